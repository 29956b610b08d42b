/*
 * Gates the fragment's showCamera and showGallery behind the CAMERA and READ_EXTERNAL_STORAGE
 * runtime permissions. Each WithCheck call runs the action at once if the permission is held.
 * Otherwise it shows the fragment's rationale dialog when the system asks for one, or it requests
 * the permission directly. Results come back through onRequestPermissionsResult, where the request
 * code selects the action or the denied or never-ask-again handler. Answers to the rationale
 * dialog arrive through the two PermissionRequest classes, which hold the fragment weakly.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class GeoReportPhotoReportFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_SHOWGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Each request code ties a requestPermissions call to its branch in
     * onRequestPermissionsResult, so the two codes must stay distinct.
     */
    private static final int REQUEST_SHOWGALLERY = 5;
    private static final String[] PERMISSION_SHOWCAMERA = new String[] {"android.permission.CAMERA"};
    private static final int REQUEST_SHOWCAMERA = 6;

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private GeoReportPhotoReportFragmentPermissionsDispatcher() {
    }

    static void showGalleryWithCheck(GeoReportPhotoReportFragment target) {
        if(PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWGALLERY)) {
            target.showGallery();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWGALLERY)) {
            target.showRationaleForStorage(new GeoReportPhotoReportFragmentPermissionsDispatcher.ShowGalleryPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_SHOWGALLERY, REQUEST_SHOWGALLERY);
        }
    }

    static void showCameraWithCheck(GeoReportPhotoReportFragment target) {
        if(PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCAMERA)) {
            target.showCamera();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWCAMERA)) {
            target.showRationaleForCamera(new GeoReportPhotoReportFragmentPermissionsDispatcher.ShowCameraPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }
    }

    static void onRequestPermissionsResult(GeoReportPhotoReportFragment target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_SHOWGALLERY:
                // When the app targets a version below M and the permission is still missing, it
                // is reported as denied at once, before the grant array is examined.
                if(PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWGALLERY)) {
                    target.onStorageDenied();
                    return;
                }

                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.showGallery();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWGALLERY)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;
            case REQUEST_SHOWCAMERA:
                if(PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCAMERA)) {
                    target.onCameraDenied();
                    return;
                }

                // Same three outcomes as the gallery case: open the camera, never-ask-again, or
                // denied.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCamera();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWCAMERA)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
        }

    }

    /**
     * Handed to the rationale dialog: proceed requests the storage permission, and cancel reports
     * a denial.
     */
    private static final class ShowGalleryPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that an open dialog does not keep the fragment alive; once the fragment
         * is collected, proceed and cancel do nothing.
         */
        private final WeakReference<GeoReportPhotoReportFragment> weakTarget;

        private ShowGalleryPermissionRequest(GeoReportPhotoReportFragment target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            GeoReportPhotoReportFragment target = this.weakTarget.get();
            if(target != null) {
                target.requestPermissions(GeoReportPhotoReportFragmentPermissionsDispatcher.PERMISSION_SHOWGALLERY, REQUEST_SHOWGALLERY);
            }

        }

        public void cancel() {
            GeoReportPhotoReportFragment target = this.weakTarget.get();
            if(target != null) {
                target.onStorageDenied();
            }

        }
    }


    /**
     * Camera counterpart of ShowGalleryPermissionRequest, with the same weak hold on the fragment.
     */
    private static final class ShowCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<GeoReportPhotoReportFragment> weakTarget;

        private ShowCameraPermissionRequest(GeoReportPhotoReportFragment target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            GeoReportPhotoReportFragment target = this.weakTarget.get();
            if(target != null) {
                target.requestPermissions(GeoReportPhotoReportFragmentPermissionsDispatcher.PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
            }

        }

        public void cancel() {
            GeoReportPhotoReportFragment target = this.weakTarget.get();
            if(target != null) {
                target.onCameraDenied();
            }

        }
    }


}
