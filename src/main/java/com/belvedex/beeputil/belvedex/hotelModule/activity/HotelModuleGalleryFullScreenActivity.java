/*
 * Full-screen pager over a gallery's pictures that downloads a chosen picture into the public
 * Downloads folder and then shares it. onCreate reads the start position, gallery and place from
 * the intent and builds the pager adapter, whose share click goes through the permissions
 * dispatcher, so downloadPic runs once storage write permission is held. downloadPic enqueues a
 * DownloadManager request named after the last path segment of the picture URL and registers a
 * receiver that, when that same download completes successfully, calls share; share rebuilds the
 * same file name and offers the file in a chooser. The receiver is kept in onComplete and
 * unregistered in onStop, so a download that finishes after the activity stops no longer triggers
 * share.
 */
package com.belvedex.beeputil.belvedex.hotelModule.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belvedex.beepapi.representations.GalleryModuleRepresentation;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beepapi.representations.InformationPictureRepresentation;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.GalleryFullscreenAdapter;
import com.belvedex.beeputil.ui.image.ImageUtil;

import java.io.File;

import mx.com.elvatra.aviv.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HotelModuleGalleryFullScreenActivity extends Activity {

    private GalleryFullscreenAdapter adapter;
    /**
     * Receiver for the latest download; null when none is registered.
     */
    private BroadcastReceiver onComplete;
    private ProgressBar progressBar;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_module_gallery_fullscreen);

        viewPager = (ViewPager) findViewById(R.id.pager);
        progressBar = (ProgressBar) findViewById(R.id.common_progress_bar);

        Intent intent = getIntent();
        // Without a position extra the pager opens on the first picture.
        int position = intent.getIntExtra("position", 0);
        GalleryModuleRepresentation gallery = (GalleryModuleRepresentation) intent.getSerializableExtra("gallery");
        HotelRepresentation place = (HotelRepresentation) intent.getSerializableExtra("place");

        adapter = new GalleryFullscreenAdapter(this, gallery, place, new GalleryFullscreenAdapter.GalleryShareItemClickListener() {
            @Override
            public void onItemClick(InformationPictureRepresentation pic) {
                // Goes through the dispatcher so downloadPic runs only with the storage permission
                // held, asking for it first when needed.
                HotelModuleGalleryFullScreenActivityPermissionsDispatcher.downloadPicWithCheck(HotelModuleGalleryFullScreenActivity.this, pic);
            }
        });

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    /**
     * Called by the dispatcher, either directly or once the permission request is granted.
     */
    @NeedsPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void downloadPic(final InformationPictureRepresentation picture) {
        // The progress bar stays visible until share runs or the receiver reports a failure.
        progressBar.setVisibility(View.VISIBLE);
        String url = ImageUtil.buildPicturePath(picture.getImage());
        String fileName = url;
        String[] fileNameParts = fileName.split("/");
        // The file name is the last segment of the URL, for example a path ending in /img/pic.jpg
        // gives pic.jpg; share computes the same name at 414, so both must use the same rule.
        fileName = fileNameParts[fileNameParts.length - 1];

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription(picture.getDescription());
        request.setTitle(picture.getName());

        // allowScanningByMediaScanner and setNotificationVisibility only exist from Honeycomb on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        final DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The id returned here is captured by the receiver to match the completion broadcast.
        final long downloadId = manager.enqueue(request);

        // Each download registers a new receiver in the same field; the previous one is
        // unregistered first, so only the last picture is shared and onStop can unregister it.
        if (onComplete != null) {
            unregisterReceiver(onComplete);
        }
        // Only this request's download triggers share, and only when it succeeded.
        onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // ACTION_DOWNLOAD_COMPLETE is broadcast for every download, so broadcasts for
                // other ids are ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Cursor download = manager.query(new DownloadManager.Query().setFilterById(downloadId));
                // moveToFirst is false when the download is no longer known to the manager, which
                // is treated as a failure like any status other than successful.
                if (download.moveToFirst() && download.getInt(download.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    // When we share, we look into the download folder
                    share(picture);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(HotelModuleGalleryFullScreenActivity.this, R.string.error, Toast.LENGTH_LONG).show();
                }
                download.close();
            }
        };

        // The receiver stays registered until the next download or onStop.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onStop() {

        super.onStop();

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // such as when no download was started; it is logged and onComplete keeps its value.
        try {
            unregisterReceiver(onComplete);
            onComplete = null;
        } catch (IllegalArgumentException e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Hides the progress started in downloadPic and shares the file from the Downloads folder,
     * where the download was saved.
     */
    private void share(InformationPictureRepresentation picture) {
        progressBar.setVisibility(View.GONE);

        String[] fileNameParts = ImageUtil.buildPicturePath(picture.getImage()).split("/");
        String fileName = fileNameParts[fileNameParts.length - 1];
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        File fileToShare = new File(filePath, fileName);

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.document) + " " + getString(R.string.shared_from) + " " + getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, picture.getName());
        // The file is passed as a file URI with an image type so receiving apps can open it.
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileToShare));
        sharingIntent.setType("image/*");

        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run the pending download or report a denial.
        HotelModuleGalleryFullScreenActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForStorage(final PermissionRequest request) {
        // Shown when the system says a rationale is due after an earlier denial.
        showRationaleDialog(R.string.permission_storage_rationale, request);
    }

    @OnPermissionDenied(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageDenied() {
        Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        Toast.makeText(this, R.string.permission_storage_never_askagain, Toast.LENGTH_LONG).show();
    }

    /**
     * The dialog cannot be dismissed, so the user must choose, and the request always ends in
     * proceed or cancel.
     */
    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }
}
