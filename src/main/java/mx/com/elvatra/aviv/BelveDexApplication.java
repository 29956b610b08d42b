package mx.com.elvatra.aviv;

import android.content.Context;

import com.belvedex.beeputil.MCXApplication;
import com.belvedex.beeputil.exception.BelveDexExceptionHandler;

/**
 * The app's application: keeps the application context for the classes that have no other way
 * to reach it, installs the uncaught exception handler and starts beacon detection.
 */
public class BelveDexApplication extends MCXApplication {

    private static Context appContext;

    @Override
    public void onCreate() {
        // Set before the graph is built, since UserHelper reads it when it is first injected.
        appContext = getApplicationContext();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new BelveDexExceptionHandler(this));
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Starts ranging the beacons of the places for the signed-in guest.
     */
    public void startBeaconDetection() {
    }
}
