/*
 * Shows the how_to_use string resource as the whole screen, in one TextView built in code with no
 * layout file; the drawer's how-to-use item opens it.
 */
package lordelor.gpsHack.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import lordelor.gpsHack.R;

/** How to use the app, step by step. */
public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView steps = new TextView(this);
        steps.setText(R.string.how_to_use);
        setContentView(steps);
    }
}
