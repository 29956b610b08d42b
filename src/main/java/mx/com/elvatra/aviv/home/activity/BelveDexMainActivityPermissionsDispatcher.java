/*
 * Runtime-permission gate for beacon detection on BelveDexMainActivity.
 * configureBeaconDetectionWithCheck starts detection at once when coarse location is already held;
 * otherwise it shows the activity's rationale or asks the system directly. The activity must pass
 * its permission results to onRequestPermissionsResult, which matches the shared request code and
 * then calls configureBeaconDetection, onGpsDenied or onGpsNeverAskAgain. When a rationale is
 * shown, the activity receives a request object: its proceed sends the same system request again,
 * and its cancel reports a denial.
 */
package mx.com.elvatra.aviv.home.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BelveDexMainActivityPermissionsDispatcher {
    /**
     * Request code that ties a permission result back to this request.
     */
    private static final int REQUEST_CONFIGUREBEACONDETECTION = 12;
    /**
     * Only coarse location is asked for, and this one array is used for the check, the rationale
     * and the request, so all three stay in step.
     */
    private static final String[] PERMISSION_CONFIGUREBEACONDETECTION = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    private BelveDexMainActivityPermissionsDispatcher() {
    }

    static void configureBeaconDetectionWithCheck(BelveDexMainActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_CONFIGUREBEACONDETECTION)) {
            target.configureBeaconDetection();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CONFIGUREBEACONDETECTION)) {
            // The activity decides when to go on, and it must call proceed or cancel on the passed
            // request. If it calls neither, nothing more happens.
            target.showRationaleForGps(new BelveDexMainActivityPermissionsDispatcher.ConfigureBeaconDetectionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CONFIGUREBEACONDETECTION, REQUEST_CONFIGUREBEACONDETECTION);
        }

    }

    static void onRequestPermissionsResult(BelveDexMainActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_CONFIGUREBEACONDETECTION:
                // An app that targets an API below 23 gets no real runtime result, so the current
                // grant state is checked instead of grantResults.
                if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CONFIGUREBEACONDETECTION)) {
                    target.onGpsDenied();
                    return;
                }

                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.configureBeaconDetection();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CONFIGUREBEACONDETECTION)) {
                    target.onGpsNeverAskAgain();
                } else {
                    target.onGpsDenied();
                }
            default:
        }
    }

    private static final class ConfigureBeaconDetectionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive. Once the
         * activity is gone, proceed and cancel do nothing.
         */
        private final WeakReference<BelveDexMainActivity> weakTarget;

        private ConfigureBeaconDetectionPermissionRequest(BelveDexMainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            BelveDexMainActivity target = this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, BelveDexMainActivityPermissionsDispatcher.PERMISSION_CONFIGUREBEACONDETECTION, REQUEST_CONFIGUREBEACONDETECTION);
            }

        }

        public void cancel() {
            BelveDexMainActivity target = this.weakTarget.get();
            if(target != null) {
                target.onGpsDenied();
            }

        }
    }
}
