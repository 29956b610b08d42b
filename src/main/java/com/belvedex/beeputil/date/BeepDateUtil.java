/*
 * Shifts a date's epoch milliseconds by the device zone's offset at that instant; for example,
 * UTC-6 subtracts 21,600,000 ms.
 */
package com.belvedex.beeputil.date;

import java.util.Date;
import java.util.TimeZone;

public class BeepDateUtil {

    public static Long convertDateTimeToLocalTime(Date input) {
        long result;
        TimeZone tz = TimeZone.getDefault();

        result = input.getTime() + tz.getOffset(input.getTime());

        return result;
    }
}
