// Stand-in for the Android support library (support-v4): ActivityCompat.
package android.support.v4.app;

import android.app.Activity;

/**
 * Helpers over the framework Activity API.
 */
public class ActivityCompat {

    /** Asks the system for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Needs Android 6; the library also serves older versions.
        activity.requestPermissions(permissions, requestCode);
    }
}
