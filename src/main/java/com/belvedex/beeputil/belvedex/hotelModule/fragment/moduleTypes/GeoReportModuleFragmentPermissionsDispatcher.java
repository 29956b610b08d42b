/*
 * Decides how the location permission gates GeoReportModuleFragment.initSetup. If the permission
 * is already granted it runs initSetup at once; if the system advises a rationale it shows the
 * fragment's dialog first; otherwise it asks the system directly. The system's answer comes back
 * through onRequestPermissionsResult, which the fragment forwards here, and leads to initSetup,
 * onGpsDenied or onGpsNeverAskAgain.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class GeoReportModuleFragmentPermissionsDispatcher {
  /**
   * Request code that ties the system's answer back to initSetup; results with any other code are
   * ignored.
   */
  private static final int REQUEST_INITSETUP = 4;
  private static final String[] PERMISSION_INITSETUP = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
  private GeoReportModuleFragmentPermissionsDispatcher() { }

  static void initSetupWithCheck(GeoReportModuleFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_INITSETUP)) {
      target.initSetup();
    } else  if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_INITSETUP)) {
      target.showRationaleForGps(new InitSetupPermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_INITSETUP, REQUEST_INITSETUP);
    }
  }

  static void onRequestPermissionsResult(GeoReportModuleFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITSETUP:
      // For an app targeting below Android M, a missing permission counts as denied without
      // reading grantResults.
      if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_INITSETUP)) {
        target.onGpsDenied();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.initSetup();
      } else  if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_INITSETUP)) {
        target.onGpsNeverAskAgain();
      } else {
        target.onGpsDenied();
      }
      break;
    }
  }

  private static final class InitSetupPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so an open dialog does not keep the fragment alive; both actions do nothing once
     * it has been collected.
     */
    private final WeakReference<GeoReportModuleFragment> weakTarget;

    private InitSetupPermissionRequest(GeoReportModuleFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      GeoReportModuleFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_INITSETUP, REQUEST_INITSETUP);
    }

    @Override
    public void cancel() {
      GeoReportModuleFragment target = weakTarget.get();
      if (target == null) return;
      target.onGpsDenied();
    }
  }
}
