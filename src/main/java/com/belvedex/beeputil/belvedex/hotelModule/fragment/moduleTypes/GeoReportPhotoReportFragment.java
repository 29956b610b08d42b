/*
 * Lets the user fill a photo-report field with up to three pictures, taken with the camera or
 * picked from the gallery, and turns them into an answer. The grid shows the images list. Its last
 * entry is an add-photo placeholder until three photos exist. Tapping a cell stores its index in
 * pos and opens a camera-or-gallery dialog. That choice goes through
 * GeoReportPhotoReportFragmentPermissionsDispatcher, which calls showCamera or showGallery once
 * the needed permission is held. onActivityResult scales the returned picture to fit 600x800,
 * stores it at pos and refreshes the grid, and getAnswer later encodes every non-placeholder image
 * as JPEG.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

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

import com.belvedex.beepapi.representations.GeoReportAnswerRepresentation;
import com.belvedex.beepapi.representations.GeoReportFieldRepresentation;
import com.belvedex.beepapi.representations.GeoReportImageRepresentation;
import com.belvedex.beepapi.representations.HotelLocationRepresentation;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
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

@RuntimePermissions
public class GeoReportPhotoReportFragment extends FieldsAbstractFragment {

    /**
     * Photos shown in the grid, in order, with plusImage as the last entry while fewer than three
     * photos exist; the update rules in onActivityResult keep it to at most three entries.
     */
    List<Bitmap> images;
    /**
     * Add-photo icon used as the empty cell; getAnswer skips entries equal to it, so this object
     * is what marks a cell as not yet filled.
     */
    Bitmap plusImage;
    PhotoReportAdapter mAdapter;
    GridView photoGrid;
    /**
     * Request codes compared in onActivityResult to tell a camera result from a gallery pick.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int RESULT_LOAD_IMAGE = 1;
    /**
     * Index of the last tapped grid cell; onActivityResult writes the returned picture there, so
     * it must be set before the camera or gallery is opened.
     */
    int pos = 0;
    /**
     * Bounding box for stored pictures: each result is scaled by one factor so that neither side
     * exceeds it, keeping its aspect ratio.
     */
    final int targetWidth = 600;
    final int targetHeight = 800;
    /**
     * File path of the last gallery pick, read from the media store and used both to decode the
     * image and to read its EXIF orientation.
     */
    private String selectedImagePath;


    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_photo_report, container, false);
    }


    /**
     * Fills the question and detail texts from the field, then starts the list with only the
     * placeholder, so the grid opens as a single add-photo cell.
     */
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        TextView messageTextView = (TextView) view.findViewById(R.id.open_question_text);
        messageTextView.setTextColor(Color.parseColor("#2E2E2E"));
        messageTextView.setText(field.getField());

        TextView messagedetail = (TextView) view.findViewById(R.id.open_detail_text);
        messagedetail.setTextColor(Color.parseColor("#585858"));
        messagedetail.setText(field.getDetails());

        images = new ArrayList<>();
        plusImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_add_photo);
        images.add(plusImage);


        photoGrid = (GridView) view.findViewById(R.id.gridPhotoreport);

        setPhotos();

        // Keeps the soft keyboard hidden while this page shows.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_HIDDEN);
    }

    //se agrega el adaptador al grid
    private void setPhotos() {
        // The adapter wraps the same images list, so later edits to the list only need
        // notifyDataSetChanged to reach the grid.
        mAdapter = new PhotoReportAdapter(getActivity(), images);

        mAdapter.notifyDataSetChanged();
        photoGrid.setAdapter(mAdapter);

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The tapped cell may be a photo to replace or the placeholder to fill; both cases
                // are handled in onActivityResult.
                pos = position;
                alert();
            }
        });
    }

    //dialogo de eleccion de galeria o camara
    private void alert() {
        // Both buttons go through the dispatcher instead of calling showCamera or showGallery
        // directly, so the permission is checked, explained or requested first.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.photo_report)
                .setMessage(R.string.select)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(R.string.camera, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull final DialogInterface dialog, final int which) {

                        GeoReportPhotoReportFragmentPermissionsDispatcher.showCameraWithCheck(GeoReportPhotoReportFragment.this);

                    }
                })
                .setNegativeButton(R.string.gallery, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull final DialogInterface dialog, final int which) {

                        GeoReportPhotoReportFragmentPermissionsDispatcher.showGalleryWithCheck(GeoReportPhotoReportFragment.this);

                    }
                })
                .setCancelable(true)
                .show();
    }

    //abrir galeria
    @NeedsPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Started on behalf of this fragment so the result is delivered to this fragment's
        // onActivityResult with RESULT_LOAD_IMAGE.
        getActivity().startActivityFromFragment(this, i, RESULT_LOAD_IMAGE);
    }

    //abrir camara
    @NeedsPermission(android.Manifest.permission.CAMERA)
    public void showCamera() {

        // No output URI is given, so the camera app returns a small bitmap in the "data" extra,
        // which onActivityResult reads.
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        getActivity().startActivityFromFragment(this, cameraIntent, CAMERA_REQUEST);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //resultado del intent de camara o galeria
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

            //setear como visible el boton next
            nextButton.setVisibility(View.VISIBLE);

            Bitmap photo = (Bitmap) data.getExtras().get("data");
            Bitmap resized = photo;

            // Both ratios are fractions, so the photo is scaled to fit 600x800 whatever its size;
            // e.g. a 160x120 thumbnail gives 3.75 and 6.67, so it becomes 600x450.
            float ratioWidth = (float) targetWidth / photo.getWidth();
            float ratioHeigth = (float) targetHeight / photo.getHeight();

            //darle tama−o a la imagen para que sea mas eficiente en memoria
            if (ratioWidth > ratioHeigth) {
                resized = resized.createScaledBitmap(
                        photo,
                        (int) (photo.getWidth() * ratioHeigth),
                        (int) (photo.getHeight() * ratioHeigth),
                        true
                );
            } else {
                resized = resized.createScaledBitmap(
                        photo,
                        (int) (photo.getWidth() * ratioWidth),
                        (int) (photo.getHeight() * ratioWidth),
                        true
                );
            }

            // Replaces the tapped cell; if it was the last one, the placeholder, a new placeholder
            // is appended. From [plus], filling 0 gives [A, plus], then filling 1 gives [A, B,
            // plus].
            images.set(pos, resized);
            if (pos == images.size() - 1) {
                images.add(plusImage);
            }

            mAdapter.notifyDataSetChanged();

            // Filling index 2 always appends a fourth entry at index 3, so removing it caps the
            // grid at three photos with no add cell. For example, [A, B, C, plus] becomes [A, B,
            // C]. Replacing the photo at index 2 later goes through the same append and remove.
            if (pos >= 2) {
                images.remove(3);
                mAdapter.notifyDataSetChanged();
            }
        }

        if (requestCode == RESULT_LOAD_IMAGE && data != null) {
            //setear como visible el boton next
            nextButton.setVisibility(View.VISIBLE);

            // Resolves the picked content URI to a file path through the media store DATA column,
            // because the decoding and EXIF reading below work on paths.
            Uri selectedImageUri = data.getData();

            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, projection,
                    null, null, null);
            int column_index = cursor.getColumnIndex(projection[0]);
            cursor.moveToFirst();
            selectedImagePath = cursor.getString(column_index);
            cursor.close();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the bounds, so the sample size can be chosen without
            // loading the full image.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(selectedImagePath, options);
            final int REQUIRED_SIZE = 200;
            int scale = 1;
            // Doubles the sample size while one more halving would keep both sides at 200 or more.
            // A 4000x3000 file passes at 2000x1500, 1000x750 and 500x375, then stops at scale 8
            // because 250x187 would put the height under 200.
            while (options.outWidth / scale / 2 >= REQUIRED_SIZE && options.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            Bitmap myBitmap = BitmapFactory.decodeFile(selectedImagePath, options);
            try {
                Bitmap resized = myBitmap;
                ExifInterface exif = new ExifInterface(selectedImagePath);
                // The file may record its orientation in EXIF instead of in rotated pixels, and
                // the matrix turns the decoded bitmap upright. Only 90, 180 and 270 rotate; any
                // other value leaves the matrix unchanged.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                Log.d("EXIF", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }
                myBitmap = Bitmap.createBitmap(
                        myBitmap,
                        0,
                        0,
                        myBitmap.getWidth(),
                        myBitmap.getHeight(),
                        matrix,
                        true
                );

                // This uses the same fit-to-600x800 rule as the camera branch, so a downsampled
                // 1600x300 panorama becomes 600x112.
                float ratioWidth = (float) targetWidth / myBitmap.getWidth();
                float ratioHeigth = (float) targetHeight / myBitmap.getHeight();
                // Continuing the 4000x3000 example, 500x375 gives ratios 1.2 and 2.13, so the
                // width ratio is used and the stored image is 600x450.
                if (ratioWidth > ratioHeigth) {
                    resized = resized.createScaledBitmap(
                            myBitmap,
                            (int) (myBitmap.getWidth() * ratioHeigth),
                            (int) (myBitmap.getHeight() * ratioHeigth),
                            true
                    );
                } else {
                    resized = resized.createScaledBitmap(
                            myBitmap,
                            (int) (myBitmap.getWidth() * ratioWidth),
                            (int) (myBitmap.getHeight() * ratioWidth),
                            true
                    );
                }
                // Same slot update and three-photo cap as the camera branch.
                images.set(pos, resized);
                if (pos == images.size() - 1) {
                    images.add(plusImage);
                }

                mAdapter.notifyDataSetChanged();

                if (pos >= 2) {
                    images.remove(3);
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // A picture that cannot be read, decoded or scaled is not added; the user is told.
                Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_LONG).show();
            }
        }

        // Hides the keyboard again after returning from the camera or gallery.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * The dialog cannot be dismissed, so the user must press OK, which lets the request go on to
     * the system prompt, or Deny, which leads to the matching denied handler.
     */
    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull final DialogInterface dialog, final int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull final DialogInterface dialog, final int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }


    /**
     * Called by the dispatcher when the system wants an explanation shown before asking for the
     * camera.
     */
    @OnShowRationale(android.Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    @OnShowRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    void showRationaleForStorage(final PermissionRequest request) {
        showRationaleDialog(R.string.permission_read_storage_rationale, request);
    }

    /**
     * Called when the camera permission is refused, including when Deny is pressed in the
     * rationale dialog.
     */
    @OnPermissionDenied(android.Manifest.permission.CAMERA)
    void onCameraDenied() {
        Toast.makeText(getActivity(), R.string.permission_camera_denied, Toast.LENGTH_LONG).show();
    }

    @OnPermissionDenied(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageDenied() {
        Toast.makeText(getActivity(), R.string.permission_read_storage_denied, Toast.LENGTH_LONG).show();
    }


    /**
     * Called when the user refused and also blocked further prompts, so only a message can be
     * shown.
     */
    @OnNeverAskAgain(android.Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        Toast.makeText(getActivity(), R.string.permission_camera_never_askagain, Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        Toast.makeText(getActivity(), R.string.permission_read_storage_never_askagain, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        // Results of requestPermissions must be passed on here; the dispatcher matches the request
        // code and opens the camera or gallery on success.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        GeoReportPhotoReportFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }




    //metodo para castear imagen a byte[]
    private byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Quality 90 JPEG; together with the 600x800 scaling this sets the size of each image
        // sent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        return os.toByteArray();
    }

    //regresar repressetation de tipo modulo foto reporte
    @Override
    public GeoReportAnswerRepresentation getAnswer() {
        // Builds two parallel lists, one JPEG image named after the field id and one field-id
        // entry in answer for each photo, so both lists have the same length and order. The
        // placeholder is skipped, so with no photos both lists are empty.
        List<Object> answer = new ArrayList<>();
        List<GeoReportImageRepresentation> imagesToSend = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (!images.get(i).equals(plusImage)) {
                Bitmap bitmap = images.get(i);
                //crear imagen
                imagesToSend.add(
                        new GeoReportImageRepresentation(
                                bitmapToByteArray(bitmap),
                                field.get_id(),
                                field.get_id() + ".jpeg",
                                "image/jpeg"
                        )
                );
                //crear answer vacio
                answer.add(field.get_id());
            }
        }
        return buildGeoreportAnswerRepresentation(answer,
              imagesToSend);
    }

    /**
     * @param field    el field con la informacion del input a llenar
     * @param module   el modulo por el cual se fue creado el fragmento
     * @param index    el orden dentro de la lista de fragmentods que estan siendo rendereados
     *                 dugerido para mostrar esta informacion en el fragmento
     * @param total    el numero de fragmentos que estan siendo renderiados
     *                 dugerido para mostrar esta informacion en el fragmento
     * @param location ubicacion
     * @return el fragmento
     */
    public static GeoReportPhotoReportFragment newInstance(
            GeoReportFieldRepresentation field,
            HotelModuleRepresentationWithPlace module,
            int index,
            int total,
            HotelLocationRepresentation location) {

        // Arguments go in a Bundle from getDefaultBundle rather than in constructor parameters,
        // because Android recreates fragments through the empty constructor and restores only
        // their arguments.
        GeoReportPhotoReportFragment fragment = new GeoReportPhotoReportFragment();
        Bundle args = getDefaultBundle(field, module, index, total, location);
        fragment.setArguments(args);
        return fragment;
    }


}
