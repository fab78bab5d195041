/*
 * Checks the History screen against rows saved straight through LocationInfo. It covers
 * newest-first order, the row text, delete from both list and database, and the interstitial
 * request. Each test expects the database to be empty at its start.
 */
package lordelor.gpsHack.activities;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.util.List;

import lordelor.gpsHack.R;
import lordelor.gpsHack.database.LocationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static RecyclerView list() {
        // Sets up a new History activity on every call, so the list reflects the rows saved so
        // far.
        return (RecyclerView) Robolectric.setupActivity(History.class).findViewById(R.id.recyclerView_LocationHistory_ViewHolder);
    }

    /** Saves Paris, then Rome. */
    private static void saveTwo() {
        // Paris is saved first, so with newest-first order Rome appears at position 0.
        for (String address : new String[]{"Paris", "Rome"}) {
            LocationInfo location = new LocationInfo();
            location.address = address;
            location.latitude = "48.85";
            location.longitude = "2.35";
            location.save();
        }
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSavedLocationsNewestFirst() {
        // Nothing has been saved yet, so the list must be empty.
        assertEquals(0, list().getAdapter().getItemCount());
        saveTwo();
        RecyclerView list = list();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Rome", text(list, 0, R.id.textView_history_address));
        // Matches the "latitude, longitude" text that HistoryAdapter builds.
        assertEquals("48.85, 2.35", text(list, 0, R.id.textView_history_coordinates));
        assertEquals("Paris", text(list, 1, R.id.textView_history_address));
    }

    @Test
    public void deleteRemovesTheRowFromDatabaseAndList() {
        saveTwo();
        RecyclerView list = list();
        // Position 0 is Rome, so only Paris may remain in both the adapter and the table.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_history_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        List<LocationInfo> rows = new Select().all().from(LocationInfo.class).execute();
        assertEquals(1, rows.size());
        assertEquals("Paris", rows.get(0).address);
    }

    @Test
    public void interstitialIsRequestedAndTheScreenClosesOffline() {
        ActivityController<History> controller = Robolectric.buildActivity(History.class).setup();
        // The ad must already be loading after setup.
        assertTrue(controller.get().mInterstitialAd.isLoading());
        // Runs the rest of the lifecycle, which must finish without an exception while the ad is
        // still loading and no network is there.
        controller.pause().stop().destroy();
    }
}
