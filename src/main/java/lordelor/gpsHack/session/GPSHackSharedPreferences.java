/*
 * Stores one last-known location (latitude, longitude and an address string) in the private
 * "history" preferences file and reads it back as a map; getLastLocation reads the same three keys
 * that saveLastLocation writes.
 */
package lordelor.gpsHack.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class GPSHackSharedPreferences {

    /**
     * Returned for any key that was never saved, so before the first save all three map values are
     * "N/A".
     */
    private static final String DEFAULT = "N/A";

    public static void saveLastLocation(Context context, String lat, String lon, String address) {
        SharedPreferences prefs = context.getSharedPreferences("history", Context.MODE_PRIVATE);
        SharedPreferences.Editor edits = prefs.edit();
        // The address argument is stored under the "country" key, and getLastLocation returns it
        // under that key.
        edits.putString("country", address);
        edits.putString("latitude", lat);
        edits.putString("longitude", lon);
        // apply() writes to disk in the background, but the in-memory values change at once, so a
        // following getLastLocation call already sees them.
        edits.apply();
    }

    public static HashMap<String, String> getLastLocation(Context c) {
        HashMap<String, String> lastLocationData = new HashMap<>();
        SharedPreferences prefs = c.getSharedPreferences("history", Context.MODE_PRIVATE);
        String latitude = prefs.getString("latitude", DEFAULT);
        String longitude = prefs.getString("longitude", DEFAULT);
        String country = prefs.getString("country", DEFAULT);

        lastLocationData.put("latitude", latitude);
        lastLocationData.put("longitude", longitude);
        lastLocationData.put("country", country);
        return lastLocationData;
    }

}
