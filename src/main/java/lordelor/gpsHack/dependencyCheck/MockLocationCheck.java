/*
 * Reports whether this app may feed mock locations, which the test provider in MockLocation needs.
 */
package lordelor.gpsHack.dependencyCheck;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

public class MockLocationCheck {

    /** From Android 6 the app picked as mock location app is allowed the MOCK_LOCATION app-op. */
    public static boolean isMockSettingsON(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            return appOps.checkOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(),
                    context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        // Before Android 6 a system-wide secure setting decides. Any value but "0", including no
        // value (null), counts as on.
        return !"0".equals(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION));
    }
}
