package mx.com.elvatra.aviv;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.android.volley.Response;
import com.belvedex.beepapi.facade.BeaconFacade;
import com.belvedex.beepapi.representations.UuidRepresentation;
import com.belvedex.beeputil.BeaconRangingListener;
import com.belvedex.beeputil.MCXApplication;
import com.belvedex.beeputil.exception.BelveDexExceptionHandler;
import com.belvedex.beeputil.exception.UuidsErrorListener;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

/**
 * The app's application: keeps the application context for the classes that have no other way
 * to reach it, installs the uncaught exception handler and starts beacon detection.
 */
public class BelveDexApplication extends MCXApplication {

    private static final String TAG = "BelveDexApplication";

    /**
     * Static so that classes without a context, such as VolleySingleton, can reach it; it is null
     * until onCreate runs.
     */
    private static Context appContext;

    private BeaconRangingListener rangingListener;

    @Override
    public void onCreate() {
        // Set before the graph is built, since UserHelper reads it when it is first injected.
        appContext = getApplicationContext();
        super.onCreate();
        // Installed after super.onCreate, so exceptions thrown during the parent's setup still
        // reach the previous handler.
        Thread.setDefaultUncaughtExceptionHandler(new BelveDexExceptionHandler(this));
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Fetches the beacon UUIDs of the places and ranges a region for each; the ranging listener
     * reports the visits of the signed-in guest.
     */
    public void startBeaconDetection() {
        final BeaconManager beaconManager = BeaconManager.getInstanceForApplication(this);
        // The listener is built and registered only once; later calls only fetch the UUIDs again
        // and range again, so no notifier is added twice.
        if (rangingListener == null) {
            // Dagger builds the listener with its no-argument constructor, which leaves the
            // context null.
            rangingListener = get(BeaconRangingListener.class);
            rangingListener.setContext(this);
            beaconManager.addRangeNotifier(rangingListener);
        }
        VolleySingleton.getInstance().getRequestQueue().add(get(BeaconFacade.class).getAllUuids(this,
                new Response.Listener<UuidRepresentation[]>() {
                    @Override
                    public void onResponse(UuidRepresentation[] uuids) {
                        for (UuidRepresentation uuid : uuids) {
                            try {
                                // Each UUID names its own region and is its only identifier, so
                                // any beacon with that UUID matches; a region that fails to start
                                // is logged and the remaining ones still start.
                                beaconManager.startRangingBeaconsInRegion(
                                        new Region(uuid.getUuid(), Identifier.parse(uuid.getUuid()), null, null));
                            } catch (RemoteException e) {
                                Log.e(TAG, "Ranging not started for " + uuid.getUuid(), e);
                            }
                        }
                    }
                }, new UuidsErrorListener(TAG, this)));
    }
}
