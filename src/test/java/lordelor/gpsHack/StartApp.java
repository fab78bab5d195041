package lordelor.gpsHack;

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
        // setup runs create, start and resume, as a launch does.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        System.out.println("Last location: " + home.lastLocationTextView.getText());
        System.out.println("Toggle: " + home.mToggleButton.getText());
        // Null when Home opened no dialog, as when every check passes.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + (dialog == null ? "none" : dialog.getTitleView().getText()));
    }
}
