// Stand-in for the AltBeacon library (org.altbeacon.beacon): the beacon scanner. There is no
// Bluetooth here; a run or test puts beacons in range with putInRange.
package org.altbeacon.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Beacon scanner stand-in: keeps the regions being ranged and the range notifiers; each
 * putInRange hands every ranged region's matching beacons to the notifiers on the main looper.
 */
public class BeaconManager {

    private static BeaconManager instance;
    private static Context application;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RangeNotifier> rangeNotifiers = new ArrayList<>();
    private final Map<String, Region> rangedRegions = new LinkedHashMap<>();

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        // One manager per application, as one per process on a device.
        if (instance == null || application != context.getApplicationContext()) {
            // A new application context gets a fresh manager here, unlike AltBeacon, which keeps
            // its first instance.
            instance = new BeaconManager();
            application = context.getApplicationContext();
        }
        return instance;
    }

    public void addRangeNotifier(RangeNotifier notifier) {
        rangeNotifiers.add(notifier);
    }

    /**
     * Ranges the region, in place of any ranged region with the same unique id.
     */
    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.put(region.getUniqueId(), region);
    }

    public Collection<Region> getRangedRegions() {
        return new ArrayList<>(rangedRegions.values());
    }

    /**
     * Device hook for runs and tests: the beacons now in range, reported (on the main looper)
     * to every notifier for each ranged region, with those of them the region matches.
     */
    public void putInRange(final Beacon... beacons) {
        handler.post(() -> {
            for (Region region : getRangedRegions()) {
                List<Beacon> matching = new ArrayList<>();
                for (Beacon beacon : beacons) {
                    if (region.matchesBeacon(beacon)) {
                        matching.add(beacon);
                    }
                }
                for (RangeNotifier notifier : new ArrayList<>(rangeNotifiers)) {
                    notifier.didRangeBeaconsInRegion(matching, region);
                }
            }
        });
    }
}
