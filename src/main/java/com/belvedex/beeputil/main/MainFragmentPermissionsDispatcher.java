/*
 * Runs MainFragment's location-gated list loading through Android's runtime permission flow.
 * setupListWithCheck calls setupList at once when fine location is already granted. Otherwise it
 * shows the fragment's rationale or asks the system directly. The fragment must forward the answer
 * to onRequestPermissionsResult, which picks it out by its request code. The rationale dialog gets
 * a SetupListPermissionRequest that holds the fragment only weakly, so it does not keep the
 * fragment alive and does nothing once the fragment is collected.
 */
package com.belvedex.beeputil.main;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class MainFragmentPermissionsDispatcher {
    
    private static final int REQUEST_SETUPLIST = 11;

    private static final String[] PERMISSION_SETUPLIST = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

    private MainFragmentPermissionsDispatcher() {}
    
    static void setupListWithCheck(MainFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SETUPLIST)) {
            target.setupList();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SETUPLIST)) {
                target.showRationaleForGps(new SetupListPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_SETUPLIST, REQUEST_SETUPLIST);
            }
        }
    }
    
    static void onRequestPermissionsResult(MainFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SETUPLIST:
                // Below target SDK 23 the grant array is not used; the permission is checked
                // directly, and a missing grant counts as a denial.
                if ((PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SETUPLIST))) {
                    target.onGpsDenied();
                    return;
                }
                // verifyPermissions decides from the returned grant array whether setupList runs.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.setupList();
                } else {
                    // After a denial, no further rationale means the user chose never ask again;
                    // otherwise it is a plain denial, which still loads the list.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SETUPLIST)) {
                        target.onGpsNeverAskAgain();
                    } else {
                        target.onGpsDenied();
                    }
                }
                break;
            // Answers with other request codes are ignored.
            default:
                break;
        }
    }
    
    private static final class SetupListPermissionRequest implements PermissionRequest {
        private final WeakReference<MainFragment> weakTarget;
        
        private SetupListPermissionRequest(MainFragment target) {
            this.weakTarget = new WeakReference<MainFragment>(target);
        }
        
        @Override
        public void proceed() {
            MainFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_SETUPLIST, REQUEST_SETUPLIST);
        }
        
        @Override
        public void cancel() {
            MainFragment target = weakTarget.get();
            if (target == null) return;
            target.onGpsDenied();
        }
    }
}
