/*
 * Main screen that turns a background location service on and off with a toggle, shows the last
 * stored location, and checks device settings before use. onCreate builds the toolbar, toggle,
 * navigation drawer, fonts and banner ad. onResume first shows at most one settings dialog, then
 * sets the toggle to match whether the MockLocation service is running. Setting the toggle fires
 * onCheckedChanged, which starts or stops the service, recolours the labels and shows or cancels
 * the status notification. The stored location is read from GPSHackSharedPreferences as a map
 * keyed "latitude", "longitude" and "country".
 */
package lordelor.gpsHack;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import lordelor.gpsHack.activities.Help;
import lordelor.gpsHack.activities.History;
import lordelor.gpsHack.backgroundService.MockLocation;
import lordelor.gpsHack.dependencyCheck.GPSEnabledCheck;
import lordelor.gpsHack.dependencyCheck.IsProcessRunning;
import lordelor.gpsHack.dependencyCheck.MockLocationCheck;
import lordelor.gpsHack.dependencyCheck.ShowNotificationIcon;
import lordelor.gpsHack.googleMap.MapsActivity;
import lordelor.gpsHack.session.GPSHackSharedPreferences;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class Home extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    Toolbar mToolBar;
    DrawerLayout mDrawerLayout;
    NavigationView mNavigationView;
    ActionBarDrawerToggle actionBarDrawerToggle;
    ToggleButton mToggleButton;
    TextView lastLocationTextView, selectLocation, deactivate, history;
    /**
     * Id used to cancel the status notification in dissmissNotification; the icon is only removed
     * if ShowNotificationIcon posted it under this same id.
     */
    private static final int mId = 1265 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        // Must run before setUpNavigationDrawer, because the drawer toggle is attached to
        // mToolBar.
        setUpToolBar();
        setUpToggleButton();
        setUpNavigationDrawer();
        // Also looks up the four labels that onCheckedChanged recolours, so it must run before any
        // toggle change can arrive.
        setUpTypeFace();
        setUpAd();
    }
    private void setUpAd()
    {
        // Loads a banner with a default request each time the activity is created.
        AdView mAdView = (AdView) findViewById(R.id.adView_home);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    private void setUpTypeFace() {

        lastLocationTextView = (TextView) findViewById(R.id.textView_service_lastLocation);
        selectLocation = (TextView)findViewById(R.id.textView_home_selectLocation);
        history = (TextView)findViewById(R.id.textView_home_history);
        deactivate = (TextView)findViewById(R.id.textView_home_deactivate);

        // The font is loaded from the app's assets and applied to all four home labels.
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/dense.otf");

        selectLocation.setTypeface(myCustomFont);
        history.setTypeface(myCustomFont);
        lastLocationTextView.setTypeface(myCustomFont);
        deactivate.setTypeface(myCustomFont);

    }

    private void setUpNavigationDrawer() {

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationView = (NavigationView) findViewById(R.id.navigation_view);
        /** listener for menu items.*/
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // Consumes the selection and only marks the item as checked; it neither navigates nor
            // closes the drawer.
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {


                menuItem.setChecked(true);
                return true;
            }
        });

        // Ties the drawer to the toolbar's navigation icon; the open and close overrides only call
        // super.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolBar,
                R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Brings the toolbar icon in line with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    /**
     * The checks run in order and only the first failing one shows a dialog. Because this runs in
     * onResume, the checks repeat when the user comes back from a settings screen. Example: mock
     * location is on and GPS is off, so only the GPS dialog appears.
     */
    private void checkMockLocationStatus() {

        boolean isMockLocationEnabled = MockLocationCheck.isMockSettingsON(this);

        if (!isMockLocationEnabled) {
            // This dialog cannot be cancelled, so the only way out is the button that opens
            // developer settings.
            new MaterialDialog.Builder(this).title("Tinder Hacks").
                    content("Mock Location is Disabled !").positiveText("Enable").
                    cancelable(false).callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }).show();
        } else if (!GPSEnabledCheck.isGPSEnabled(this)) {
            new MaterialDialog.Builder(this).title("GPS Hack").
                    content("GPS is Disabled !").positiveText("Enable").
                    cancelable(false).callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }).show();
        } else if (GPSEnabledCheck.isNetworkLocationEnabled(this)) {
            // Unlike the two dialogs above, this one can be cancelled, so the user may dismiss it
            // and carry on with network location still enabled.
            new MaterialDialog.Builder(this).title("GPS Hack").
                    content("This App only works with GPS Location.\n" +
                            "Please disable WLAN & mobile network Location source.").
                    positiveText("Disable").
                    callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    }).show();
        }
    }

    private void setUpToggleButton() {

        mToggleButton = (ToggleButton) findViewById(R.id.toggle_button);
        // The activity itself is the listener, so every checked-state change, whether from a tap
        // or from setChecked, goes to onCheckedChanged.
        mToggleButton.setOnCheckedChangeListener(this);
    }

    private void setUpToolBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolBarHome);
        setSupportActionBar(mToolBar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Only the share item is handled here; every other item falls through to super.
        switch (id) {
            case R.id.action_share:
                String message = "GPS Hack. https://play.google.com/store/apps/details?id=lordelor.gpsHack";
                // Sends plain text through a chooser, so the user picks the receiving app.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(share, "Share GPS Hack With Friends"));
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Checked means start the service with the stored location. Unchecked means stop the
        // service if it is running and cancel the notification.
        if (isChecked) {
            HashMap<String,String> locationData = GPSHackSharedPreferences.getLastLocation(this);
            String latitude = locationData.get("latitude");
            String longitude =locationData.get("longitude");
            // The service is only started when the stored coordinates are not both "N/A". If both
            // are "N/A", the toggle stays checked but the colours, service and notification stay
            // unchanged.
            if (!latitude.equals("N/A") || !longitude.equals("N/A")) {
                mToggleButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.toggle_on));
                lastLocationTextView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                selectLocation.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                history.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
                deactivate.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
                Intent serviceIntent = new Intent(getApplicationContext(), MockLocation.class);
                // The stored strings are parsed into doubles for the service. Example: stored
                // "48.85" and "2.35" become extras lat=48.85 and lng=2.35.
                serviceIntent.putExtra("lat", Double.valueOf(latitude));
                serviceIntent.putExtra("lng", Double.valueOf(longitude));
                startService(serviceIntent);
                ShowNotificationIcon.showNotification(getApplicationContext());

            }

        } else {
            mToggleButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.toggle_off));
            lastLocationTextView.setTextColor(ContextCompat.getColor(this, R.color.serviceOnOffTextColor));
            selectLocation.setTextColor(ContextCompat.getColor(this, R.color.serviceOnOffTextColor));
            deactivate.setTextColor(ContextCompat.getColor(this,R.color.serviceOnOffTextColor));
            history.setTextColor(ContextCompat.getColor(this,R.color.serviceOnOffTextColor));

            // stopService is only called when the service is actually running. The labels and
            // notification are reset in either case.
            if (IsProcessRunning.isMyServiceRunning(MockLocation.class, this)) {
                Intent serviceIntent = new Intent(getApplicationContext(), MockLocation.class);
                stopService(serviceIntent);
            }
            dissmissNotification();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The settings check runs first. The toggle sync that follows may start or stop the
        // service through onCheckedChanged.
        checkMockLocationStatus();
        checkMockLocationServiceStatus();
        setLastLocationTextView();
    }

    /**
     * Reads the same view already held in lastLocationTextView and shows the stored country, not
     * the coordinates.
     */
    private void setLastLocationTextView() {

        HashMap<String,String> lastLocationDetails = GPSHackSharedPreferences.getLastLocation(this);
        String country = lastLocationDetails.get("country");

        TextView lastSetLocation = (TextView) findViewById(R.id.textView_service_lastLocation);
        lastSetLocation.setText(country);

    }

    /**
     * CompoundButton only calls the listener when the state actually changes. If the service is
     * found running while the toggle is off, setChecked(true) re-enters onCheckedChanged, which
     * starts the service again with the stored location and shows the notification.
     */
    private void checkMockLocationServiceStatus() {
        boolean status = IsProcessRunning.isMyServiceRunning(MockLocation.class, this);

        if (status) {
            mToggleButton.setChecked(true);
        } else {
            mToggleButton.setChecked(false);
        }

    }

    /**
     * onclick items for ui interaction*
     */
    public void goToMap(View view) {
        // Public with a single View parameter, the form Android requires for a method named in a
        // layout's onClick attribute.
        startActivity(new Intent(this, MapsActivity.class));
    }

    public void showHistory(View view) {
        startActivity(new Intent(getApplicationContext(), History.class));
    }

    /**
     * Opens the system location source settings in a new task.
     */
    public void GoToLocationAccess(MenuItem item) {
        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Opens developer settings, where the mock location setting lives.
     */
    public void goToDeveloperSettings(MenuItem item) {
        Intent j = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(j);
    }

    public void goToHowToUSe(MenuItem item) {
        startActivity(new Intent(this, Help.class));
    }

    /**
     * Deactivate stops the service if it is running and then opens developer settings. It does not
     * touch the toggle or the notification here. When the user returns, onResume finds the service
     * stopped, unchecks the toggle, and onCheckedChanged then resets the colours and cancels the
     * notification.
     */
    public void deActivateService(View view) {

        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/dense.otf");

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.material_dialog_custom_view_deactivate, true)
                .positiveText("Deactivate")
                .negativeText("Cancel")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (IsProcessRunning.isMyServiceRunning(MockLocation.class, Home.this)) {
                            Intent serviceIntent = new Intent(getApplicationContext(), MockLocation.class);
                            stopService(serviceIntent);
                        }

                        Intent j = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                        j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(j);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);

                    }

                }).build();

        // If the custom view has no view with this id, the cast result is null. The exception is
        // caught, and the dialog still shows with the default font.
        try {
            TextView t = (TextView) dialog.findViewById(R.id.custom_dialog_deactivate);
            t.setTypeface(myCustomFont);
        }catch(Exception e){
            e.printStackTrace();
        }


        dialog.show();

    }
    private void dissmissNotification(){
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancelling an id that has no active notification does nothing.
        mNotifyMgr.cancel(mId);
    }

}
