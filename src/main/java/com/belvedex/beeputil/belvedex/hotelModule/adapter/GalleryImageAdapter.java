/*
 * Fills a grid with square thumbnails of a gallery's pictures. A click on a thumbnail starts the
 * full-screen gallery activity with the whole gallery, the place and the clicked position. A
 * gallery with only one picture opens that picture at once and finishes the hosting activity, so
 * the grid is never left on screen.
 */
package com.belvedex.beeputil.belvedex.hotelModule.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvedex.beepapi.representations.GalleryModuleRepresentation;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beepapi.representations.InformationPictureRepresentation;
import com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleGalleryFullScreenActivity;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.belvedex.beeputil.ui.image.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.elvatra.aviv.R;

public class GalleryImageAdapter extends BaseAdapter {

    private Activity activity;
    private GalleryModuleRepresentation gallery;
    private List<InformationPictureRepresentation> pictures;
    /**
     * Side length in pixels of each cell, used for both width and height.
     */
    private int imageWidth;
    private HotelRepresentation place;

    public GalleryImageAdapter(Activity activity, GalleryModuleRepresentation gallery, int imageWidth, HotelRepresentation place) {
        this.activity = activity;
        this.gallery = gallery;
        this.pictures = gallery.getPictures();
        this.imageWidth = imageWidth;
        this.place = place;
    }

    @Override
    public int getCount() {
        return this.pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return this.pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the pictures carry no id used here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call and convertView is not reused, so a cell never starts
        // with another picture's image.
        TouchImageView imageView = new TouchImageView(this.activity);
        InformationPictureRepresentation picture = pictures.get(position);
        Picasso.with(this.activity)
                .load(ImageUtil.buildPicturePath(picture.getImage()))
                .error(R.drawable.logo)
                .placeholder(R.drawable.logo)
                .into(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // AbsListView parameters because the parent is a grid-type list; an imageWidth of 300
        // gives a 300 by 300 cell, and CENTER_CROP fills it by cutting off the longer side of the
        // picture.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(imageWidth, imageWidth);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new OnImageClickListener(position));

        // With one picture the grid is skipped: the click opens the full-screen activity and this
        // activity finishes, so back returns past the grid. The grid may ask for the view again
        // while measuring and laying out; only the first call opens the picture.
        if (pictures.size() == 1 && !activity.isFinishing()) {
            imageView.callOnClick();
            // Destroy Instance
            activity.finish();
        }

        return imageView;
    }

    /**
     * Keeps the cell's position so the full-screen activity can open at that picture.
     */
    class OnImageClickListener implements View.OnClickListener {

        int position;

        // constructor
        public OnImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // on selecting grid view image
            // launch full screen activity
            Intent intent = new Intent(activity, HotelModuleGalleryFullScreenActivity.class);
            // The whole gallery is passed with the clicked index, not just the single picture,
            // under the keys "position", "gallery" and "place".
            intent.putExtra("position", position);
            intent.putExtra("gallery", gallery);
            intent.putExtra("place", place);
            activity.startActivity(intent);
        }
    }
}
