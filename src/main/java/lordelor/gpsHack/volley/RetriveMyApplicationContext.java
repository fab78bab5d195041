/*
 * An Application subclass that stores itself in a static field at startup and initializes
 * ActiveAndroid, so code without a Context can reach the application context.
 */
package lordelor.gpsHack.volley;

import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;

public class RetriveMyApplicationContext extends Application {

    private static RetriveMyApplicationContext mRetriveMyApplicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mRetriveMyApplicationContext = this;
        ActiveAndroid.initialize(this);
    }

    public static RetriveMyApplicationContext getInstance() {
        return mRetriveMyApplicationContext;
    }

    /**
     * Relies on onCreate having already run, because the static field is set there.
     */
    public static Context getAppContext() {
        return mRetriveMyApplicationContext.getApplicationContext();
    }
}
