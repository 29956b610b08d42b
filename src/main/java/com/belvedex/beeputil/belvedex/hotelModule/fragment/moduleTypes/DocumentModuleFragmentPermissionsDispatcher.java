/*
 * Gates three fragment actions on storage permissions: display and share need read access, and
 * download needs write access. Each check method runs its action at once when the permission is
 * held, and otherwise asks for it under a request code of its own. The fragment forwards the
 * result to onRequestPermissionsResult, which uses that code to decide whether to run the action.
 * Only the download keeps a pending request. It holds the isPDF flag and a weak reference to the
 * fragment, so the rationale dialog or a later grant can resume it.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.Manifest;
import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class DocumentModuleFragmentPermissionsDispatcher {

    /**
     * Each action has its own request code, so a returning result can be matched to the action
     * that asked.
     */
    private static final int REQUEST_DISPLAYPDFFROMLOCALFILE = 1;

    private static final int REQUEST_SHARE = 2;

    private static final int REQUEST_DOWNLOADDOCUMENT = 3;

    private static final String[] PERMISSION_DISPLAYPDFFROMLOCALFILE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final String[] PERMISSION_SHARE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final String[] PERMISSION_DOWNLOADDOCUMENT = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The field is static and holds one pending download; a new check replaces any earlier one.
     */
    private static GrantableRequest PENDING_DOWNLOADDOCUMENT;

    private DocumentModuleFragmentPermissionsDispatcher() {
    }

    static void displayPDFFromLocalFileWithCheck(DocumentModuleFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DISPLAYPDFFROMLOCALFILE)) {
            target.displayPDFFromLocalFile();
        } else {
            target.requestPermissions(PERMISSION_DISPLAYPDFFROMLOCALFILE, REQUEST_DISPLAYPDFFROMLOCALFILE);
        }
    }

    static void shareWithCheck(DocumentModuleFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHARE)) {
            target.share();
        } else {
            target.requestPermissions(PERMISSION_SHARE, REQUEST_SHARE);
        }
    }

    static void downloadDocumentWithCheck(DocumentModuleFragment target, boolean isPDF) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOWNLOADDOCUMENT)) {
            target.downloadDocument(isPDF);
        } else {
            // The request is stored before either branch, so both the rationale dialog and the
            // system result resume with the same isPDF flag.
            PENDING_DOWNLOADDOCUMENT = new DownloadDocumentPermissionRequest(target, isPDF);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_DOWNLOADDOCUMENT)) {
                target.showRationaleForStorage(PENDING_DOWNLOADDOCUMENT);
            } else {
                target.requestPermissions(PERMISSION_DOWNLOADDOCUMENT, REQUEST_DOWNLOADDOCUMENT);
            }
        }
    }

    static void onRequestPermissionsResult(DocumentModuleFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DISPLAYPDFFROMLOCALFILE:
                // For an app targeting below API 23 that lacks the permission, nothing happens;
                // otherwise the action runs only if every grant result is granted, and a denial of
                // read access is silent.
                if (!(PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DISPLAYPDFFROMLOCALFILE))
                        && PermissionUtils.verifyPermissions(grantResults)) {
                    target.displayPDFFromLocalFile();
                }
                break;
            case REQUEST_SHARE:
                if (!(PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHARE))
                        && PermissionUtils.verifyPermissions(grantResults)) {
                    target.share();
                }
                break;
            case REQUEST_DOWNLOADDOCUMENT:
                // The same pre-API 23 condition is reported to the user as a denial.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOWNLOADDOCUMENT)) {
                    target.onStorageDenied();
                }
                else{
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_DOWNLOADDOCUMENT != null) {
                        PENDING_DOWNLOADDOCUMENT.grant();
                    }
                } else {
                    // After a denial, if a rationale would still be shown the user declined once;
                    // otherwise the user chose never to be asked again.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_DOWNLOADDOCUMENT)) {
                        target.onStorageDenied();
                    } else {
                        target.onStorageNeverAskAgain();
                    }
                }
                // The pending request is cleared after any result on this branch.
                PENDING_DOWNLOADDOCUMENT = null;
                }
                break;
            default:
                break;
        }
    }

    private static final class DownloadDocumentPermissionRequest implements GrantableRequest {

        /**
         * A weak reference keeps the static pending request from holding the fragment alive; each
         * callback does nothing once the fragment has been collected.
         */
        private final WeakReference<DocumentModuleFragment> weakTarget;
        private final boolean isPDF;

        private DownloadDocumentPermissionRequest(DocumentModuleFragment target,  boolean isPDF) {
            this.weakTarget = new WeakReference<>(target);
            this.isPDF = isPDF;
        }

        @Override
        public void proceed() {
            DocumentModuleFragment target = weakTarget.get();
            if (target == null) return;
            // The system's answer returns through the fragment to onRequestPermissionsResult under
            // the download code.
            target.requestPermissions(PERMISSION_DOWNLOADDOCUMENT, REQUEST_DOWNLOADDOCUMENT);
        }

        @Override
        public void cancel() {
            DocumentModuleFragment target = weakTarget.get();
            if (target == null) return;
            target.onStorageDenied();
        }

        @Override
        public void grant() {
            DocumentModuleFragment target = weakTarget.get();
            if (target == null) return;
            // The download runs with the flag captured when the check was first made.
            target.downloadDocument(isPDF);
        }
    }
}
