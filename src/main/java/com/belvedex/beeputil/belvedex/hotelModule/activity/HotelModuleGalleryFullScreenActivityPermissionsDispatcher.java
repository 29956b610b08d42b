/*
 * Runs the activity's downloadPic only with the WRITE_EXTERNAL_STORAGE runtime permission held.
 * downloadPicWithCheck calls it at once when the permission is held; otherwise it stores a pending
 * request with the picture and either shows the activity's rationale dialog or asks the system
 * directly. The activity forwards permission results to onRequestPermissionsResult, which grants
 * the pending request, and so downloads the picture, or reports denial or never-ask-again, then
 * clears it. PENDING_DOWNLOADPIC holds one request at a time, so a second check before the result
 * replaces the first picture.
 */
package com.belvedex.beeputil.belvedex.hotelModule.activity;

import android.support.v4.app.ActivityCompat;

import com.belvedex.beepapi.representations.InformationPictureRepresentation;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class HotelModuleGalleryFullScreenActivityPermissionsDispatcher {
  /**
   * Request code that onRequestPermissionsResult matches; other codes are ignored.
   */
  private static final int REQUEST_DOWNLOADPIC = 0;
  private static final String[] PERMISSION_DOWNLOADPIC = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private HotelModuleGalleryFullScreenActivityPermissionsDispatcher() {
  }

  /**
   * The picture waiting for the permission result; null when nothing is pending.
   */
  private static GrantableRequest PENDING_DOWNLOADPIC;

  static void downloadPicWithCheck(HotelModuleGalleryFullScreenActivity target,
      InformationPictureRepresentation picture) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADPIC)) {
      target.downloadPic(picture);
    } else {
      PENDING_DOWNLOADPIC = new DownloadPicPermissionRequest(target, picture);
      // A rationale is due after an earlier denial; the dialog then proceeds or cancels the
      // pending request.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADPIC)) {
        target.showRationaleForStorage(PENDING_DOWNLOADPIC);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADPIC, REQUEST_DOWNLOADPIC);
      }
    }
  }

  static void onRequestPermissionsResult(HotelModuleGalleryFullScreenActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOADPIC:
      // Below API 23 permissions are granted at install, so if it is not held it is treated as
      // denied.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADPIC)) {
        target.onStorageDenied();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if(PENDING_DOWNLOADPIC != null) {
                                              PENDING_DOWNLOADPIC.grant();
                                          }
      } else {
        // No rationale after a denial means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADPIC)) {
          target.onStorageNeverAskAgain();
        } else {
          target.onStorageDenied();
        }
      }
      // Cleared after each result for this code, whatever the outcome.
      PENDING_DOWNLOADPIC = null;
        break;
      default:
        break;
    }
  }

  private static final class DownloadPicPermissionRequest implements GrantableRequest {
        /**
         * A weak reference keeps the pending request from holding a finished activity; each method
         * returns silently once it is gone.
         */
        private final WeakReference<HotelModuleGalleryFullScreenActivity> weakTarget;

        private final InformationPictureRepresentation picture;

    private DownloadPicPermissionRequest(HotelModuleGalleryFullScreenActivity target,
                InformationPictureRepresentation picture) {
      this.weakTarget = new WeakReference<>(target);
      this.picture = picture;
    }

    @Override
    public void proceed() {
      HotelModuleGalleryFullScreenActivity target = weakTarget.get();
      if (target == null) return;
      // Asks the system after the user accepted the rationale dialog.
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADPIC, REQUEST_DOWNLOADPIC);
    }

    @Override
    public void cancel() {
      HotelModuleGalleryFullScreenActivity target = weakTarget.get();
      if (target == null) return;
      target.onStorageDenied();
    }

    @Override
    public void grant() {
      HotelModuleGalleryFullScreenActivity target = weakTarget.get();
      if (target == null) return;
                    target.downloadPic(picture);

    }
  }
}
