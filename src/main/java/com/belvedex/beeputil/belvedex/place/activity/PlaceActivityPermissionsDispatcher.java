/*
 * Handles the coarse location permission that PlaceActivity needs for beacon detection. The check
 * method starts detection if the permission is held, shows the activity's rationale dialog when
 * Android advises it, or asks the system directly. onRequestPermissionsResult turns the system's
 * answer into configureBeaconDetection, onGpsDenied or onGpsNeverAskAgain. The rationale's request
 * object holds the activity only weakly, so a dialog answered after the activity is gone does
 * nothing.
 */
package com.belvedex.beeputil.belvedex.place.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// Generated code. Do not modify!
final class PlaceActivityPermissionsDispatcher {
    /**
     * Only results that carry this code are handled in onRequestPermissionsResult; PlaceActivity
     * passes every result code through.
     */
    private static final int REQUEST_CONFIGUREBEACONDETECTION = 10;

    private static final String[] PERMISSION_CONFIGUREBEACONDETECTION = new String[] {"android.permission.ACCESS_COARSE_LOCATION"};

    private PlaceActivityPermissionsDispatcher() {
    }

    static void configureBeaconDetectionWithCheck(PlaceActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CONFIGUREBEACONDETECTION)) {
            target.configureBeaconDetection();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CONFIGUREBEACONDETECTION)) {
            target.showRationaleForGps(new ConfigureBeaconDetectionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CONFIGUREBEACONDETECTION, REQUEST_CONFIGUREBEACONDETECTION);
        }
    }

    static void onRequestPermissionsResult(PlaceActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CONFIGUREBEACONDETECTION:
            // For apps targeting below API 23 the real permission state is checked instead of
            // grantResults, and a missing permission is reported as denied.
            if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CONFIGUREBEACONDETECTION)) {
                target.onGpsDenied();
                return;
            }
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.configureBeaconDetection();
            } else {
                // A denial with no rationale to show means the user chose not to be asked again;
                // otherwise it is an ordinary denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CONFIGUREBEACONDETECTION)) {
                    target.onGpsNeverAskAgain();
                } else {
                    target.onGpsDenied();
                }
            }
            break;
            default:
            break;
        }
    }

    private static final class ConfigureBeaconDetectionPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending dialog does not keep a destroyed activity alive; both
         * callbacks return quietly once it has been collected.
         */
        private final WeakReference<PlaceActivity> weakTarget;

        private ConfigureBeaconDetectionPermissionRequest(PlaceActivity target) {
            this.weakTarget = new WeakReference<PlaceActivity>(target);
        }

        @Override
        public void proceed() {
            PlaceActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CONFIGUREBEACONDETECTION, REQUEST_CONFIGUREBEACONDETECTION);
        }

        @Override
        public void cancel() {
            PlaceActivity target = weakTarget.get();
            if (target == null) return;
            target.onGpsDenied();
        }
    }
}
