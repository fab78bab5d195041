package lordelor.gpsHack;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start (not a test): launches the app as Android does and prints what Home shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        System.out.println("Last location: " + ((TextView) home.findViewById(R.id.textView_service_lastLocation)).getText());
        System.out.println("Toggle: " + ((ToggleButton) home.findViewById(R.id.toggle_button)).getText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof MaterialDialog) {
            System.out.println("Dialog: " + ((MaterialDialog) dialog).getTitleView().getText());
        }
    }
}
