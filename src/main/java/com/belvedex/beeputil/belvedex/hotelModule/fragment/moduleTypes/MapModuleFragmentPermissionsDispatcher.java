/*
 * Decides how setupMap on MapModuleFragment is reached: directly when fine location is already
 * granted, or otherwise after a system permission request, which the fragment's rationale dialog
 * may precede. The result of that request comes back through onRequestPermissionsResult, which
 * calls setupMap on a grant and one of the fragment's denial handlers otherwise.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MapModuleFragmentPermissionsDispatcher {
  private static final String[] PERMISSION_SETUPMAP = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

  /**
   * The same request code is used when asking and when matching the result;
   * onRequestPermissionsResult ignores any other code.
   */
  private static final int REQUEST_SETUPMAP = 7;

  private MapModuleFragmentPermissionsDispatcher() {
  }

  static void setupMapWithCheck(MapModuleFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SETUPMAP)) {
      target.setupMap();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SETUPMAP)) {
        target.showRationaleForGps(new MapModuleFragmentPermissionsDispatcher.SetupMapPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_SETUPMAP, REQUEST_SETUPMAP);
      }
    }
  }

  static void onRequestPermissionsResult(MapModuleFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SETUPMAP:
          // For apps targeting below Android 6.0 the grant results alone are not relied on. The
          // actual permission state decides, and without the permission the fragment is told it
          // was denied.
          if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M  && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SETUPMAP)) {
              target.onGpsDenied();
              break;
          }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.setupMap();
        } else {
          // A refusal after which the system no longer offers a rationale counts as never ask
          // again; any other refusal is an ordinary denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SETUPMAP)) {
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

  private static final class SetupMapPermissionRequest implements PermissionRequest {
    /**
     * The fragment is held weakly, so a pending rationale dialog does not keep it alive; if it has
     * been collected, proceed and cancel do nothing.
     */
    private final WeakReference<MapModuleFragment> weakTarget;

    private SetupMapPermissionRequest(MapModuleFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    public void proceed() {
      MapModuleFragment target = this.weakTarget.get();
      if(target != null) {
        target.requestPermissions(MapModuleFragmentPermissionsDispatcher.PERMISSION_SETUPMAP, REQUEST_SETUPMAP);
      }

    }

    public void cancel() {
      MapModuleFragment target = this.weakTarget.get();
      if(target != null) {
        target.onGpsDenied();
      }
    }
  }
}
