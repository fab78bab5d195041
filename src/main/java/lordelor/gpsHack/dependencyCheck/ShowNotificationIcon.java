/*
 * Posts a notification saying mock location is on, whose tap reopens Home. Posting again under the
 * same id replaces the notification instead of adding a second one.
 */
package lordelor.gpsHack.dependencyCheck;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import lordelor.gpsHack.Home;

public class ShowNotificationIcon {

    /** Home cancels the notification under this id, its own mId. */
    private static final int mId = 1265;

    public static void showNotification(Context context) {
        PendingIntent openHome = PendingIntent.getActivity(context, 0, new Intent(context, Home.class), 0);
        // setOngoing keeps the user from swiping it away; HomeTest checks for this through the
        // notification's flags.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("GPS Hack")
                .setContentText("Mock location is on")
                .setOngoing(true)
                .setContentIntent(openHome);
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(mId, builder.build());
    }
}
