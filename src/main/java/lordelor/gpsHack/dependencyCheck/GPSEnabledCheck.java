/*
 * Asks the system LocationManager whether the GPS or the network location provider is turned on.
 * Both public checks share one private lookup that differs only in the provider name.
 */
package lordelor.gpsHack.dependencyCheck;

import android.content.Context;
import android.location.LocationManager;

public class GPSEnabledCheck {

    public static boolean isGPSEnabled(Context context) {
        return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkLocationEnabled(Context context) {
        return isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
    }

    private static boolean isProviderEnabled(Context context, String provider) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(provider);
    }
}
