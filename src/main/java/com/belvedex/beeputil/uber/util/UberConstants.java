/*
 * Maps a ride status string to four user-interface choices: a label string resource, whether to
 * show an error message, an optional animation resource, and whether to show driver details. Three
 * of the helpers switch on the same eight status values, and getAnimationFromStatus switches on
 * only two. Unknown values fall back to the processing label, to false, or to null. The class also
 * holds the OAuth authorize endpoint and the space-separated scope list.
 */
package com.belvedex.beeputil.uber.util;

import mx.com.elvatra.aviv.R;

public class UberConstants {

    public static final String UBER_AUTHORIZE_URL = "https://login.uber.com/oauth/v2/authorize";

    public static final String UBER_SCOPES = "profile history_lite history request";

    /**
     * Unknown statuses get the same label as processing. A null status throws NullPointerException
     * from the String switch, so callers must pass a non-null value.
     */
    public static int getUberStatusText(String status) {
        switch (status) {
            case "processing":
                return R.string.uber_processing;
            case "no_drivers_available":
                return R.string.uber_no_drivers_available;
            case "accepted":
                return R.string.uber_accepted;
            case "driver_canceled":
                return R.string.uber_driver_canceled;
            case "rider_canceled":
                return R.string.uber_rider_canceled;
            case "arriving":
                return R.string.uber_arriving;
            case "in_progress":
                return R.string.uber_in_progress;
            case "completed":
                return R.string.uber_completed;
        }
        return R.string.uber_processing;
    }

    /**
     * Returns true for the end states no_drivers_available, driver_canceled, rider_canceled and
     * completed. In-flight states and unknown values return false.
     */
    public static boolean shouldShowErrorMessageFromUberStatus(String status) {
        switch (status) {
            case "processing":
                return false;
            case "no_drivers_available":
                return true;
            case "accepted":
                return false;
            case "driver_canceled":
                return true;
            case "rider_canceled":
                return true;
            case "arriving":
                return false;
            case "in_progress":
                return false;
            case "completed":
                return true;
        }
        return false;
    }

    /**
     * The return type is a boxed Integer so that statuses without an animation can return null.
     * For example, accepted gives the bounce animation and processing gives null, so callers must
     * null-check before using the result as a resource id.
     */
    public static Integer getAnimationFromStatus(String status) {
        switch (status) {
            case "accepted":
                return R.anim.bounce_animation;
            case "arriving":
                return R.anim.blink_animation;
            default:
                return null;
        }
    }

    /**
     * Returns true only for accepted, arriving and in_progress. Every other status, including
     * completed and unknown values, returns false.
     */
    public static boolean shouldShowUberDriverFromStatus(String status) {
        switch (status) {
            case "processing":
                return false;
            case "no_drivers_available":
                return false;
            case "accepted":
                return true;
            case "driver_canceled":
                return false;
            case "rider_canceled":
                return false;
            case "arriving":
                return true;
            case "in_progress":
                return true;
            case "completed":
                return false;
        }
        return false;
    }

}
