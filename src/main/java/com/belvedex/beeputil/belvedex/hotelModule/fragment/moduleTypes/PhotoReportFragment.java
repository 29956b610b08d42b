/*
 * Lets the user attach at most three photos to a survey question, taken with the camera or picked
 * from the gallery, and sends them as JPEG images with the answer. The grid starts with one
 * add-photo placeholder. Tapping any cell stores its index in pos and opens a camera-or-gallery
 * dialog. Each source is gated by a runtime permission through the generated PermissionsDispatcher
 * class, whose rationale, denial and never-ask callbacks are the annotated methods here.
 * onActivityResult scales the returned picture to fit 600x800, writes it into slot pos, and
 * appends a new placeholder when the last cell was filled. getAnswer turns every non-placeholder
 * bitmap into an image to send.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.SurveyAnswerRepresentation;
import com.belvedex.beepapi.representations.SurveyImageRepresentation;
import com.belvedex.beepapi.representations.SurveyQuestionRepresentation;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.PhotoReportAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Esta clase nos permite crear objetos de tipo PhotoReportFragment con la función newInstance,
 * y al heredar de QuestionAbstractFragment, esta implementa las preguntas de reporte fotográfico.
 */

@RuntimePermissions
public class PhotoReportFragment extends QuestionAbstractFragment {
    /**
     * These request codes tell onActivityResult which of the two intents is returning.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int RESULT_LOAD_IMAGE = 1;
    PhotoReportAdapter mAdapter;
    GridView photoGrid;
    List<Bitmap> images;
    /**
     * The placeholder bitmap. This same object is put into the grid and is later skipped by
     * getAnswer.
     */
    Bitmap plusImage;
    private String selectedImagePath;
    /**
     * Index of the tapped cell. It is set before the dialog opens and read when the result
     * arrives, so the picture lands in that cell.
     */
    int pos = 0;
    /**
     * Bounding box that every added picture is scaled to fit, keeping its aspect ratio.
     */
    final int targetWidth = 600;
    final int targetHeight = 800;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView messageTextView = (TextView) view.findViewById(R.id.open_question_text);
        messageTextView.setTextColor(Color.parseColor("#2E2E2E"));
        messageTextView.setText(question.getQuestion());
        TextView messagedetail =(TextView) view.findViewById(R.id.open_detail_text);
        messagedetail.setTextColor(Color.parseColor("#585858"));
        messagedetail.setText(question.getDetails());

        // photo grid, starting with the add-photo placeholder
        images = new ArrayList<>();
        plusImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_add_photo);
        images.add(plusImage);
        photoGrid = (GridView)view.findViewById(R.id.gridPhotoreport);
        setPhotos();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * Binds the grid to a new adapter over images and routes every cell tap, on a photo or on the
     * placeholder, to the source dialog.
     */
    private void setPhotos(){
        mAdapter = new PhotoReportAdapter(getContext(), images);
        mAdapter.notifyDataSetChanged();
        photoGrid.setAdapter(mAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                pos=position;
                alert();
            }
        });


    }

    /**
     * The positive button is the camera and the negative button is the gallery. Both go through
     * the dispatcher's WithCheck methods, which call showCamera or showGallery once the permission
     * is granted and otherwise request it first.
     */
    private void alert(){
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.photo_report)
                .setMessage(R.string.select)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(R.string.camera, new DialogInterface.OnClickListener() {
                    @Override public void onClick(@NonNull DialogInterface dialog, int which) {
                        PhotoReportFragmentPermissionsDispatcher.showCameraWithCheck(PhotoReportFragment.this);
                    }
                })
                .setNegativeButton(R.string.gallery, new DialogInterface.OnClickListener() {
                    @Override public void onClick(@NonNull DialogInterface dialog, int which) {
                        PhotoReportFragmentPermissionsDispatcher.showGalleryWithCheck(PhotoReportFragment.this);
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * The dispatcher reaches this only with READ_EXTERNAL_STORAGE granted. The pick returns under
     * RESULT_LOAD_IMAGE.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getActivity().startActivityFromFragment(PhotoReportFragment.this, i, RESULT_LOAD_IMAGE);
    }

    /**
     * The dispatcher reaches this only with CAMERA granted. The capture returns under
     * CAMERA_REQUEST.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    public void showCamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        getActivity().startActivityFromFragment(PhotoReportFragment.this, cameraIntent, CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera branch needs RESULT_OK. Without EXTRA_OUTPUT, the capture intent hands back
        // only a thumbnail bitmap in the "data" extra.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            nextButton.setVisibility(View.VISIBLE);
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // Float ratios: a 300x400 thumbnail gives 2 and 2 and doubles to 600x800; a 1200x900
            // photo gives 0.5 and 0.89 and shrinks to 600x450.
            float ratioWidth = (float) targetWidth / photo.getWidth();
            float ratioHeigth = (float) targetHeight / photo.getHeight();
            Bitmap resized;
            // The smaller of the two ratios is used, so both sides end up within 600x800.
            if (ratioWidth > ratioHeigth) {
                resized = Bitmap.createScaledBitmap(photo, (int) (photo.getWidth()  * ratioHeigth), (int) (photo.getHeight()  * ratioHeigth), true);
            } else {
                resized = Bitmap.createScaledBitmap(photo, (int) (photo.getWidth()  * ratioWidth), (int) (photo.getHeight()  * ratioWidth), true);
            }
            // Replaces the tapped cell. When that cell was the trailing placeholder, a new
            // placeholder is appended after it, so [plus] becomes [p1, plus].
            images.set(pos, resized);
            if (pos == images.size() - 1) {
                images.add(plusImage);
            }
            mAdapter.notifyDataSetChanged();

            // Caps the grid at three photos. Filling slot 2 of [p1, p2, plus] gives [p1, p2, p3,
            // plus], and removing index 3 drops the new placeholder, leaving [p1, p2, p3].
            if(pos >= 2 ){
                images.remove(3);
                mAdapter.notifyDataSetChanged();
            }

        }

        // A gallery pick that returns no intent data is ignored.
        if(requestCode == RESULT_LOAD_IMAGE) {
            if(data != null){
                nextButton.setVisibility(View.VISIBLE);

                Uri selectedImageUri = data.getData();

                // Asks the media store for the file path, because decodeFile and ExifInterface
                // below both take a path rather than a URI.
                String[] projection = {MediaStore.MediaColumns.DATA};

                Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, projection, null, null, null);

                int column_index = cursor.getColumnIndex(projection[0]);
                cursor.moveToFirst();
                selectedImagePath = cursor.getString(column_index);
                cursor.close();

                BitmapFactory.Options options = new BitmapFactory.Options();

                // This first pass reads only the dimensions, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(selectedImagePath, options);
                final int REQUIRED_SIZE = 200;
                int scale = 1;
                // Keeps doubling scale while both sides would still be at least 200 after another
                // halving. For 3000x4000, scale goes 2, 4, 8 and then stops, because 3000/8/2 is
                // 187. The image therefore decodes at about 375x500.
                while (options.outWidth / scale / 2 >= REQUIRED_SIZE
                        && options.outHeight / scale / 2 >= REQUIRED_SIZE)
                    scale *= 2;
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;
                Bitmap myBitmap = BitmapFactory.decodeFile(selectedImagePath, options);

                try {
                    // Decoded pixels ignore the EXIF orientation tag, so the matrix turns them
                    // upright. Any other orientation leaves the identity matrix, and createBitmap
                    // then makes a plain copy.
                    ExifInterface exif = new ExifInterface(selectedImagePath);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    Log.d("EXIF", "Exif: " + orientation);
                    Matrix matrix = new Matrix();
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        matrix.postRotate(90);
                    }
                    else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        matrix.postRotate(180);
                    }
                    else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        matrix.postRotate(270);
                    }
                    myBitmap = Bitmap.createBitmap(myBitmap, 0, 0,myBitmap.getWidth(),myBitmap.getHeight(), matrix, true);

                    // Uses the same fit-inside scaling as the camera branch. The 375x500 example
                    // gives ratios of 1.6 and 1.6 and becomes 600x800.
                    float ratioWidth = (float) targetWidth / myBitmap.getWidth();
                    float ratioHeigth = (float) targetHeight / myBitmap.getHeight();
                    Bitmap resized;
                    if (ratioWidth > ratioHeigth) {
                        resized = Bitmap.createScaledBitmap(myBitmap, (int) (myBitmap.getWidth()  * ratioHeigth), (int) (myBitmap.getHeight()  * ratioHeigth), true);
                    } else {
                        resized = Bitmap.createScaledBitmap(myBitmap, (int) (myBitmap.getWidth()  * ratioWidth), (int) (myBitmap.getHeight()  * ratioWidth), true);
                    }
                    // Uses the same slot, append and three-photo cap logic as the camera branch.
                    images.set(pos, resized);
                    if (pos == images.size() - 1) {
                        images.add(plusImage);
                    }

                    mAdapter.notifyDataSetChanged();
                    if(pos >= 2 ){
                        images.remove(3);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A picture that cannot be read, decoded or scaled is not added; the user is told.
                    Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_LONG).show();
                }
            }
        }
        // The soft keyboard is hidden after every result, whichever branch ran.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * setCancelable(false) forces a choice. OK lets the pending permission request go ahead, and
     * Deny cancels it.
     */
    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    /**
     * Each permission gets its own rationale message before the system prompt is shown again.
     */
    @OnShowRationale({Manifest.permission.CAMERA})
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE})
    void showRationaleForStorage(PermissionRequest request) {
        showRationaleDialog(R.string.permission_read_storage_rationale, request);
    }

    /**
     * Shown when the user refuses the system prompt. Tapping a cell again opens the dialog and can
     * ask once more.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA})
    void onCameraDenied() {
        Toast.makeText(getActivity(), R.string.permission_camera_denied, Toast.LENGTH_LONG).show();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageDenied() {
        Toast.makeText(getActivity(), R.string.permission_read_storage_denied, Toast.LENGTH_LONG).show();
    }

    /**
     * Called instead of the plain denial message when the user has also chosen not to be asked
     * again.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        Toast.makeText(getActivity(), R.string.permission_camera_never_askagain, Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        Toast.makeText(getActivity(), R.string.permission_read_storage_never_askagain, Toast.LENGTH_LONG).show();
    }

    /**
     * Forwards the result so the dispatcher can call showCamera, showGallery or the matching
     * denial callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PhotoReportFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Compresses to JPEG at quality 90. Every call compresses afresh, so each getAnswer call
     * repeats this work for every photo.
     */
    private byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        return os.toByteArray();
    }

    @Override
    public SurveyAnswerRepresentation getAnswer() {
        // answer and imagesToSend grow together, one entry each per photo.
        List<Object> answer = new ArrayList<>();
        List<SurveyImageRepresentation> imagesToSend = new ArrayList<>();

        for (int i=0; i< images.size(); i++){
            // The placeholder is skipped, so a grid holding only [plus] sends no images and an
            // empty answer list.
            if(!images.get(i).equals(plusImage)){
                Bitmap bitmap = images.get(i);
                // Every image is filed under the question id and named with the id plus ".jpeg".
                // Two photos therefore give two images with the same name and two identical ids in
                // the answer.
                imagesToSend.add(new SurveyImageRepresentation(
                        bitmapToByteArray(bitmap),
                        question.get_id(),
                        question.get_id()+".jpeg",
                        "image/jpeg"));
                answer.add(question.get_id());
            }
        }
        return buildSurveyAnswerRepresentation(answer, imagesToSend);
    }

    /**
     * The question, module, number and total travel in the arguments bundle through
     * getDefaultBundle, like the other question types.
     */
    public static PhotoReportFragment newInstance(SurveyQuestionRepresentation question,HotelModuleRepresentationWithPlace module, int number, int totalQuestions){
        PhotoReportFragment fragment = new PhotoReportFragment();

        fragment.setArguments(getDefaultBundle(question, module, number, totalQuestions));

        return fragment;
    }

}
