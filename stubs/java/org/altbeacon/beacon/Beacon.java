// Stand-in for the AltBeacon library (org.altbeacon.beacon): a beacon in range.
package org.altbeacon.beacon;

/**
 * A beacon seen by the device: its three ids, its calibrated power at 1 m and the signal
 * strength received. A run or test makes them with the Builder.
 */
public class Beacon {

    private Identifier id1;
    private Identifier id2;
    private Identifier id3;
    private int txPower;
    private int rssi;

    public Identifier getId1() {
        return id1;
    }

    public Identifier getId2() {
        return id2;
    }

    public Identifier getId3() {
        return id3;
    }

    public int getTxPower() {
        return txPower;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * @return the distance in metres estimated from the signal loss (free-space path loss)
     */
    public double getDistance() {
        // Plain path-loss formula, unlike AltBeacon's device-fitted model; e.g. txPower -59, rssi
        // -79 gives 10 m.
        return Math.pow(10, (txPower - rssi) / 20.0);
    }

    @Override
    public String toString() {
        return "id1: " + id1 + " id2: " + id2 + " id3: " + id3;
    }

    /**
     * Makes a beacon.
     */
    public static class Builder {
        private final Beacon beacon = new Beacon();

        public Builder setId1(String id1) {
            beacon.id1 = Identifier.parse(id1);
            return this;
        }

        public Builder setId2(String id2) {
            beacon.id2 = Identifier.parse(id2);
            return this;
        }

        public Builder setId3(String id3) {
            beacon.id3 = Identifier.parse(id3);
            return this;
        }

        public Builder setTxPower(int txPower) {
            beacon.txPower = txPower;
            return this;
        }

        public Builder setRssi(int rssi) {
            beacon.rssi = rssi;
            return this;
        }

        public Beacon build() {
            return beacon;
        }
    }
}
