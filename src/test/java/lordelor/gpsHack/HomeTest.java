/*
 * Drives the Home screen under Robolectric by changing shadowed system services, such as location
 * providers, app-ops, running services and notifications. It then checks which dialog, started
 * activity or started or stopped service results. Each test may start Home several times; shadow
 * state and the latest dialog carry over between starts within one test.
 */
package lordelor.gpsHack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.LocationManager;
import android.os.Process;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Collections;

import lordelor.gpsHack.session.GPSHackSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private Home home;

    /**
     * setup runs the activity through create, start and resume, so checks made on resume have
     * already run.
     */
    private Home start() {
        return home = Robolectric.buildActivity(Home.class).setup().get();
    }

    /** The action, or else the class. */
    private static String name(Intent intent) {
        // For example a component for lordelor.gpsHack.activities.Help gives ".activities.Help",
        // because the short name drops the package prefix.
        return intent.getAction() != null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    private String started() {
        // Taking the next started activity consumes it, so each call returns the one after.
        return name(shadowOf(home).getNextStartedActivity());
    }

    private void serviceRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        // The name must equal MockLocation's class name, because IsProcessRunning matches on
        // exactly that.
        info.service = new ComponentName(app, "lordelor.gpsHack.backgroundService.MockLocation");
        // Replaces the shadow's list of running services, so Home then sees MockLocation as
        // running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    private void assertDialogOpens(String content, String action) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's text sits in its content view or, if it was built with a custom view, in
        // that view.
        TextView text = dialog.getContentView() != null ? dialog.getContentView() : (TextView) dialog.getCustomView();
        assertTrue(text.getText().toString().startsWith(content));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(action, started());
    }

    @Test
    public void resumeShowsTheFirstFailingCheck() {
        start();
        // With Robolectric's default providers and app-ops, every check passes and no dialog is
        // expected.
        assertNull(ShadowDialog.getLatestDialog());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Network on with GPS still on is expected to bring up the GPS-only warning.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        start();
        assertDialogOpens("This App only works with GPS", Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start();
        // With GPS off and network still on, the GPS-disabled dialog is expected instead of the
        // GPS-only one.
        assertDialogOpens("GPS is Disabled", Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        start();
        // With mock location refused as well, the mock-location dialog is expected; any mode but
        // MODE_ALLOWED makes MockLocationCheck report it as off.
        assertDialogOpens("Mock Location is Disabled", Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
    }

    @Test
    public void toggleStartsAndStopsMockLocationAtTheSavedPoint() {
        start().mToggleButton.performClick();
        // With no point saved yet, the first click must not start the service.
        assertNull(shadowOf(home).getNextStartedService());
        home.mToggleButton.performClick();
        GPSHackSharedPreferences.saveLastLocation(app, "48.85", "2.35", "France");
        // Only this third click, after a point is saved, is expected to start the service.
        home.mToggleButton.performClick();
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(".backgroundService.MockLocation", name(service));
        // The saved strings "48.85" and "2.35" must arrive as the double extras that MockLocation
        // reads.
        assertEquals(48.85, service.getDoubleExtra("lat", 0), 0);
        assertEquals(2.35, service.getDoubleExtra("lng", 0), 0);
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), home.history.getCurrentTextColor());
        // The ongoing notification under id 1265, ShowNotificationIcon's id, carries a nonzero
        // flag.
        assertTrue(shadowOf(notifications).getNotification(1265).flags != 0);

        serviceRunning();
        // With the service reported as running, this click is expected to stop it and cancel the
        // notification.
        home.mToggleButton.performClick();
        assertEquals(".backgroundService.MockLocation", name(shadowOf(home).getNextStoppedService()));
        assertNull(shadowOf(notifications).getNotification(1265));
    }

    @Test
    public void deactivateStopsMockLocationAndOpensDeveloperSettings() {
        serviceRunning();
        start().deactivate.performClick();
        // The positive button must open developer settings, and the service must have been
        // stopped.
        assertDialogOpens("Deactivate stops", Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        assertEquals(".backgroundService.MockLocation", name(shadowOf(home).getNextStoppedService()));
    }

    @Test
    public void drawerShareAndLinksOpenTheirScreens() {
        start();
        Menu drawer = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        drawer.performIdentifierAction(R.id.drawer_location_access, 0);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started());
        drawer.performIdentifierAction(R.id.drawer_developer_settings, 0);
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, started());
        drawer.performIdentifierAction(R.id.drawer_how_to_use, 0);
        assertEquals(".activities.Help", started());
        home.selectLocation.performClick();
        assertEquals(".googleMap.MapsActivity", started());
        home.history.performClick();
        assertEquals(".activities.History", started());
        shadowOf(home).clickMenuItem(R.id.action_share);
        // The share menu starts a chooser; the intent to share travels inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=lordelor.gpsHack"));
    }
}
