// Stand-in for the AltBeacon library (org.altbeacon.beacon): told of beacons in range.
package org.altbeacon.beacon;

import java.util.Collection;

/**
 * Told, for a ranged region, of the beacons of it that are in range.
 */
public interface RangeNotifier {
    void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region);
}
