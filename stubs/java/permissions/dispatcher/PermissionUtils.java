// Stand-in for PermissionsDispatcher (permissions.dispatcher): permission checks over the
// framework's own calls.
package permissions.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The permission checks the checked-in dispatchers make.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * @return true when every result is a grant (and there is at least one)
     */
    public static boolean verifyPermissions(int... grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Checks every permission, unlike PermissionsDispatcher, which counts one the device's
            // SDK lacks as granted.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true when the activity should explain any of the permissions before asking
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
