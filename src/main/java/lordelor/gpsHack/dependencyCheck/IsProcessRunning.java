/*
 * Reports whether a service is running. It scans every service the ActivityManager lists as
 * running and compares each class name with the given class's fully qualified name.
 */
package lordelor.gpsHack.dependencyCheck;

import android.app.ActivityManager;
import android.content.Context;

public class IsProcessRunning {

    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
