/*
 * Supplies the pages of a swipeable full-screen gallery, one page per picture of the gallery
 * module, each showing the picture's name, description and large image over the place colour. The
 * close button finishes the hosting activity, and the share button hands that page's picture to
 * the listener given at construction. The picture list is taken once in the constructor, and the
 * page count follows that list.
 */
package com.belvedex.beeputil.belvedex.hotelModule.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvedex.beepapi.representations.GalleryModuleRepresentation;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beepapi.representations.InformationPictureRepresentation;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.elvatra.aviv.R;

public class GalleryFullscreenAdapter extends PagerAdapter {

    private Activity activity;
    private List<InformationPictureRepresentation> pictures;
    private LayoutInflater inflater;
    private GalleryModuleRepresentation gallery;
    private HotelRepresentation place;
    /**
     * Receives the picture of the page whose share button was pressed; it must be non-null, since
     * the click calls it without a check.
     */
    private GalleryShareItemClickListener shareListener;

    public GalleryFullscreenAdapter(
            Activity activity,
            GalleryModuleRepresentation gallery,
            HotelRepresentation place,
            GalleryShareItemClickListener shareListener) {
        this.activity = activity;
        this.gallery = gallery;
        this.pictures = gallery.getPictures();
        this.place = place;
        this.shareListener = shareListener;
    }

    @Override
    public int getCount() {
        return this.pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, which instantiateItem returns; the cast means
        // the page layout's root must be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again for each page. Inflating with attachToRoot false keeps the
        // container's layout parameters but leaves adding the view to this method.
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewLayout = inflater.inflate(R.layout.activity_module_gallery_fullscreen_image, container, false);

        viewLayout.setBackgroundColor(place.getPlaceColor());

        TextView photoTitle = (TextView) viewLayout.findViewById(R.id.hotelModule_gallery_photoTitle);
        TextView photoDescription = (TextView) viewLayout.findViewById(R.id.hotelModule_gallery_photoDescription);
        ImageView imageDisplay = (ImageView) viewLayout.findViewById(R.id.hotelModule_gallery_imgDisplay);
        Button btnClose = (Button) viewLayout.findViewById(R.id.hotelModule_gallery_btnClose);
        Button btnShare = (Button) viewLayout.findViewById(R.id.hotelModule_gallery_btnShare);

        // Final so both click listeners capture this page's picture; for example, the share button
        // on page 2 always sends pictures.get(2).
        final InformationPictureRepresentation picture = pictures.get(position);
        photoTitle.setText(picture.getName());
        photoDescription.setText(picture.getDescription());
        Picasso.with(activity)
                .load(ImageUtil.buildPictureLargePath(picture.getImage()))
                .error(R.drawable.logo)
                .placeholder(R.drawable.logo)
                .into(imageDisplay);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing ends the whole hosting activity, not just the current page.
                activity.finish();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onItemClick(picture);
            }
        });

        // PagerAdapter leaves adding the page to the adapter; destroyItem removes this same view
        // when the pager drops the page.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    /**
     * Callback that communicates there has been a click on the share button
     * of a picture.
     */
    public interface GalleryShareItemClickListener {
        void onItemClick(InformationPictureRepresentation picture);
    }
}
