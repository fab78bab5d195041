/*
 * Lets the user tap a point on the map, asks the geocoding service for its address, and on success
 * stores it both as the last location and as a new history row. onCreate requests the map
 * asynchronously, and taps are handled only once onMapReady has set the click listener. Each tap
 * sends one request on this activity's own Volley queue. Every outcome except status "OK" with at
 * least one result ends in a "No address found here" toast, and nothing is saved.
 */
package lordelor.gpsHack.googleMap;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import lordelor.gpsHack.R;
import lordelor.gpsHack.database.LocationInfo;
import lordelor.gpsHack.session.GPSHackSharedPreferences;
import lordelor.gpsHack.volley.GpsHackVolleyRequest;
import lordelor.gpsHack.volley.RetriveMyApplicationContext;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /** The system property geocode.url overrides it. */
    private static final String GEOCODE_URL = "https://maps.googleapis.com/maps/api/geocode/json";

    private GoogleMap mMap;
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Creates a new queue, with its own worker threads, for each activity; onDestroy stops it.
        mRequestQueue = Volley.newRequestQueue(RetriveMyApplicationContext.getAppContext());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(this);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clears the previous marker, so only the latest tap is marked.
        mMap.clear();
        mMap.addMarker(new MarkerOptions().position(latLng));
        final String lat = String.valueOf(latLng.latitude);
        final String lng = String.valueOf(latLng.longitude);
        // For example a tap at 48.85, 2.35 gives the base URL plus "?latlng=48.85,2.35";
        // MapsActivityTest uses the property to send this to a local server.
        String url = System.getProperty("geocode.url", GEOCODE_URL) + "?latlng=" + lat + "," + lng;
        mRequestQueue.add(new GpsHackVolleyRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A status such as ZERO_RESULTS skips the save. A missing key, or an empty
                    // results array at getJSONObject(0), throws JSONException and also ends in
                    // showNoAddress.
                    if (response.getString("status").equals("OK")) {
                        saveLocation(lat, lng, response.getJSONArray("results").getJSONObject(0)
                                .getString("formatted_address"));
                        // Returns so that the no-address toast further down is shown only on
                        // failure.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showNoAddress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and error HTTP statuses, such as a 500, end here.
                showNoAddress();
            }
        }));
    }

    private void saveLocation(String lat, String lng, String address) {
        // The preferences hold the one last point, for Home to show. The LocationInfo row adds an
        // entry to the History list, so each successful tap adds a new row.
        GPSHackSharedPreferences.saveLastLocation(this, lat, lng, address);
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.latitude = lat;
        locationInfo.longitude = lng;
        locationInfo.address = address;
        locationInfo.save();
        Toast.makeText(this, address, Toast.LENGTH_LONG).show();
    }

    private void showNoAddress() {
        Toast.makeText(this, "No address found here", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's threads, so that each visit does not leave another set running.
        mRequestQueue.stop();
        super.onDestroy();
    }
}
