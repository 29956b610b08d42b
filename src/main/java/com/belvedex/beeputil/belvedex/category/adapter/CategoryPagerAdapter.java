/*
 * Shows categories as ViewPager pages, inflating one book-style item per position on demand.
 * instantiateItem fills the texts and colours from the category's hotel and loads the image or the
 * logo. It also sizes the image from the screen height and the hotel's header percentage, and sets
 * a click handler. That handler counts the category's subcategories with a Volley request, then
 * lets DisplayTypeUtil open a screen chosen by that count. destroyItem removes the page view, and
 * isViewFromObject compares against it directly, since instantiateItem returns the view itself.
 */
package com.belvedex.beeputil.belvedex.category.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvedex.beepapi.representations.CategoryRepresentation;
import com.belvedex.beepapi.representations.CountRepresentation;
import com.belvedex.beepapi.representations.HotelCustomizations;
import com.belvedex.beeputil.belvedex.category.fragment.CategoriesPagerFragment;
import com.belvedex.beeputil.belvedex.place.activity.PlaceActivity;
import com.belvedex.beeputil.belvedex.place.util.DisplayTypeUtil;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CategoryPagerAdapter extends PagerAdapter {

    private final CategoriesPagerFragment fragment;
    private final List<CategoryRepresentation> categories;
    /**
     * Obtained from the fragment's context in the constructor, so the fragment must be attached
     * when the adapter is built.
     */
    LayoutInflater mLayoutInflater;
    private CategoryRepresentation parent;

    public CategoryPagerAdapter(CategoriesPagerFragment fragment, List<CategoryRepresentation> categories
            , CategoryRepresentation parent) {

        this.categories = categories;
        this.fragment = fragment;
        mLayoutInflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.parent=parent;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view returned by instantiateItem, so identity comparison is
        // enough.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Not attached here; addView below adds it once it is fully set up.
        View itemView = mLayoutInflater.inflate(R.layout.item_module_or_category_book, container, false);

        final TextView title = (TextView) itemView.findViewById(R.id.module_or_category_name);
        TextView description = (TextView) itemView.findViewById(R.id.module_or_category_description);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.module_or_category_image);

        title.setText(categories.get(position).getName());
        description.setText(categories.get(position).getDescription());

        // A bare rectangle with no colour set, used as both the loading placeholder and the error
        // image.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);

        title.setTextColor(categories.get(position).getHotel().getPlaceTextColor());
        description.setTextColor(categories.get(position).getHotel().getPlaceTextColor());
        HotelCustomizations hotelCustomizations = categories.get(position).getHotel().getCustomizations();
        // A missing flag leaves the name and description visible.
        if(hotelCustomizations != null && hotelCustomizations.getShowCategoriesName() != null) {
            if (!hotelCustomizations.getShowCategoriesName()) {
                title.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
            }
        }

        /* Load image if possible, otherwise load the default one */
        String urlImgs = categories.get(position).getImage();
        if (urlImgs != null) {
            Picasso.with(fragment.getActivity())
                    .load(ImageUtil.buildCategoryImagePath(categories.get(position).getImage()))
                    .error(gd)
                    .placeholder(gd)
                    .into(imageView);
        } else {
            // Without an image the logo is shown centred inside rather than cropped.
            imageView.setImageResource(R.drawable.logo);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // The hotel's header percentage, or the place header's default when it sets none.
        int percentage = PlaceActivity.PLACE_HEIGHT_DEFAULT_PERCENTAGE;
        if (hotelCustomizations != null && hotelCustomizations.getHeaderStyle() != null
                && hotelCustomizations.getHeaderStyle().getMainImagePercentage() != null) {
            percentage = hotelCustomizations.getHeaderStyle().getMainImagePercentage();
        }

        WindowManager windowManager = fragment.getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int altoWindow = metrics.heightPixels;
        int anchoWindow = metrics.widthPixels;

        // The cast requires the image's direct parent in the book layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        // Height is the part of the window left after the header percentage, then 67% of it in
        // portrait or 80% in landscape. Integer division truncates at each step: for 1920 px tall,
        // 1080 px wide and 40%, 1920 / 100 = 19, 19 * 40 = 760, 1920 - 760 = 1160, 1160 / 100 = 11
        // and 11 * 67 = 737 px.
        if (altoWindow > anchoWindow)
            params.height = ((altoWindow - altoWindow / 100 * percentage) / 100) * 67;
        else
            params.height = ((altoWindow - altoWindow / 100 * percentage) / 100) * 80;
        imageView.setLayoutParams(params);


        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The category is looked up at click time by the captured page position.
                final CategoryRepresentation category = categories.get(position);
                RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
                List<NameValuePair> params = new ArrayList<>();
                // The count is limited to subcategories of the clicked category matching these
                // status, public and archived filters, all sent as string values.
                params.add(new BasicNameValuePair("status", "1"));
                params.add(new BasicNameValuePair("public", "1"));
                params.add(new BasicNameValuePair("archived", "0"));
                params.add(new BasicNameValuePair("parent", category.get_id()));

                // The request is scoped to the category's hotel id.
                GsonRequest<CountRepresentation> countSubcategoriesRequest =
                        fragment.categoryFacade.countCategories(
                                fragment.getActivity(),
                                new Response.Listener<CountRepresentation>() {
                                    @Override
                                    public void onResponse(CountRepresentation total) {
                                        // The subcategory total decides which activity
                                        // DisplayTypeUtil opens for the category.
                                        DisplayTypeUtil.showActivityAccordingToCount(
                                                fragment.getActivity(), category, total.getTotal());
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // As a failed page load does, the book shows its error message.
                                        fragment.getView().findViewById(R.id.common_error_message).setVisibility(View.VISIBLE);
                                    }
                                }, category.getHotel().get_id(), params, false);

                // The request runs asynchronously; one of the two listeners above runs once it
                // completes.
                requestQueue.add(countSubcategoriesRequest);

            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added to the container.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }
}
