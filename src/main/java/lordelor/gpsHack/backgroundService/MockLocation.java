/*
 * Runs as a started service that replaces the GPS provider with a test provider and feeds it one
 * fixed point. Each start command builds a new Location from the "lat" and "lng" extras and
 * restarts a loop on the main-thread Handler that reports the point now and again every second.
 * Destroying the service stops the loop and removes the test provider.
 */
package lordelor.gpsHack.backgroundService;

import android.app.Service;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

/** Feeds the point from the "lat" and "lng" extras to the GPS test provider every second. */
public class MockLocation extends Service {

    private final Handler handler = new Handler();
    private LocationManager locationManager;
    private Location location;

    /**
     * Reposts itself each run, so one run starts an endless one-second chain that only
     * removeCallbacks ends.
     */
    private final Runnable updateLocation = new Runnable() {
        @Override
        public void run() {
            // Fresh timestamps keep the location complete and current; the platform rejects a test
            // location that has no time or elapsed realtime.
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, location);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The flags say no network, satellite, cell or cost is needed and altitude, speed and
        // bearing are supported. The call throws SecurityException unless this app may mock
        // locations.
        locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false, false, false, false,
                true, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
        locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        location = new Location(LocationManager.GPS_PROVIDER);
        // Missing extras fall back to 0.
        location.setLatitude(intent.getDoubleExtra("lat", 0));
        location.setLongitude(intent.getDoubleExtra("lng", 0));
        location.setAccuracy(1);
        // Without this, a second start would add another chain, and the point would be fed twice a
        // second.
        handler.removeCallbacks(updateLocation);
        updateLocation.run();
        // If the process is killed, the system restarts the service with this same intent, so the
        // same point resumes.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(updateLocation);
        locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
