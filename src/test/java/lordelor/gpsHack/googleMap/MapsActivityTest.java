/*
 * Points MapsActivity's geocode URL at a local HTTP server that answers with whatever the current
 * test sets. Each tap opens the map screen, sends a touch, and waits until a toast appears; a
 * toast comes on both success and failure. It then returns the saved last location for the test to
 * check, along with the database rows.
 */
package lordelor.gpsHack.googleMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;

import lordelor.gpsHack.*;
import lordelor.gpsHack.database.LocationInfo;
import lordelor.gpsHack.session.GPSHackSharedPreferences;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    /** What the test's geocoder answers: null fails with a server error. */
    static String answer, asked;

    @BeforeClass
    public static void startGeocoder() throws Exception {
        // Port 0 lets the system pick a free port; the chosen one is read back for the property.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/geocode", exchange -> {
            // Records the query, so a test can compare it with the point the app saved.
            asked = exchange.getRequestURI().getQuery();
            byte[] body = answer == null ? new byte[0] : answer.getBytes();
            // A null answer sends status 500 with an empty body, which reaches MapsActivity's
            // error listener.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set once for the class, before any MapsActivity reads it in onMapClick.
        System.setProperty("geocode.url", "http://localhost:" + server.getAddress().getPort() + "/geocode");
    }

    /** Taps the map a quarter of the way down its middle and waits for what the app says. */
    private static HashMap<String, String> tap(String geocoderAnswer) throws InterruptedException {
        answer = geocoderAnswer;
        ShadowToast.reset();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        View map = maps.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 4f, 0));
        // Volley answers on another thread and posts its callback to the main looper. Each pass
        // sleeps and then runs the looper, for at most 200 × 50 ms, which is 10 seconds.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return GPSHackSharedPreferences.getLastLocation(maps);
    }

    private static List<LocationInfo> rows() {
        return new Select().all().from(LocationInfo.class).execute();
    }

    @Test
    public void tapOnLandSavesThePointWithItsAddress() throws Exception {
        HashMap<String, String> last = tap("{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"France\"}]}");
        String point = last.get("latitude") + "," + last.get("longitude");
        // The query must carry the same latitude and longitude strings that were saved, e.g.
        // "latlng=48.85,2.35".
        assertEquals("latlng=" + point, asked);
        LocationInfo row = rows().get(0);
        assertEquals(point + " France", row.latitude + "," + row.longitude + " " + row.address);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // A new Home must show the saved address in its last-location view.
        assertEquals("France", ((TextView) home.findViewById(R.id.textView_service_lastLocation)).getText().toString());
    }

    @Test
    public void noAddressSavesNothing() throws Exception {
        // ZERO_RESULTS at sea, a body that is not a JSON object, a server error
        for (String noAddress : new String[]{"{\"status\":\"ZERO_RESULTS\",\"results\":[]}", "[]", null}) {
            // The saved last location is expected to keep its "N/A" country entry.
            assertEquals("N/A", tap(noAddress).get("country"));
            assertEquals("No address found here", ShadowToast.getTextOfLatestToast());
            // Checked after each case, so any of the three inserting a row fails the test.
            assertTrue(rows().isEmpty());
        }
    }
}
