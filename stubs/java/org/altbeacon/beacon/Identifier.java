// Stand-in for the AltBeacon library (org.altbeacon.beacon): one part of a beacon's id.
package org.altbeacon.beacon;

import java.util.Locale;

/**
 * A beacon id part (a UUID, or a major or minor number), kept as lower-case text.
 */
public final class Identifier {

    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    public static Identifier parse(String value) {
        // Accepts any text, unlike AltBeacon, which throws on a malformed id.
        return new Identifier(value.toLowerCase(Locale.ROOT));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identifier && value.equals(((Identifier) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
