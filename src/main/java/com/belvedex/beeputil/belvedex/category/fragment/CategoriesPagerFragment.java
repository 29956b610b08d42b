/*
 * Shows the place's categories as swipeable pages with a circle indicator. onCreateView and
 * onViewCreated inflate the layout and find the pager and indicator. onActivityCreated sets up the
 * status views and the activity's background image. Every onStart reloads the first page through
 * setupList, and each successful load replaces the pager adapter with one built from that page
 * alone.
 */
package com.belvedex.beeputil.belvedex.category.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belvedex.beepapi.representations.CategoryRepresentation;
import com.belvedex.beeputil.belvedex.category.adapter.CategoryPagerAdapter;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.belvedex.beeputil.ui.widget.footer.LoadMoreFooterView;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import mx.com.elvatra.aviv.R;

public class CategoriesPagerFragment extends CategoriesAbstractFragment {

    protected CategoryPagerAdapter adapter;
    protected ViewPager categoriesPagerView;
    protected LoadMoreFooterView loadMoreFooterView;
    private ProgressBar commonProgressBar;
    private TextView commonErrorMessage;
    private CirclePageIndicator pageIndicator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoriesPagerView = (ViewPager) view.findViewById(R.id.module_or_category_pager);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator_pager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the layout that onCreateView inflated, so these lookups work from this
        // callback on.
        commonProgressBar = (ProgressBar) getView().findViewById(R.id.common_progress_bar);
        commonErrorMessage = (TextView) getView().findViewById(R.id.common_error_message);
        commonErrorMessage.setVisibility(View.GONE);
        // The background image belongs to the hosting activity's layout, not to this fragment's
        // view.
        ImageView categoryBackgroundImage = (ImageView) getActivity().findViewById(R.id.category_background_image);
        categoryBackgroundImage.setVisibility(View.VISIBLE);
        // The place's background image is loaded only at the top level, when there is no parent
        // category and the place customizes one.
        if (currentParent == null
                && currentPlace.getCustomizations() != null
                && currentPlace.getCustomizations().getBackgroundImage() != null) {

            // A transparent rectangle is shown both while the image loads and when loading fails,
            // so nothing visible stands in for the image.
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setShape(GradientDrawable.RECTANGLE);
            placeholder.setColor(getResources().getColor(android.R.color.transparent));
            Picasso.with(getActivity())
                    .load(ImageUtil.buildPlaceImagePath(currentPlace.getCustomizations().getBackgroundImage()))
                    .error(placeholder)
                    .placeholder(placeholder)
                    .into(categoryBackgroundImage);
        }

        // The indicator dots take the place's text color.
        pageIndicator.setFillColor(currentPlace.getPlaceTextColor());
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so returning to the fragment refetches from offset 0.
        setupList();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setupList() {
        super.setupList();
    }

    @Override
    protected void onSuccessLoadPage(List<CategoryRepresentation> newCategories) {
        commonErrorMessage.setVisibility(View.GONE);

        // A new adapter is built from the current parent and this page's categories. The indicator
        // is then rebound to the pager so its dots match the new page count.
        adapter = new CategoryPagerAdapter(this, newCategories, currentParent);
        categoriesPagerView.setAdapter(adapter);
        pageIndicator.setViewPager(categoriesPagerView);

    }

    @Override
    protected void onErrorLoadPage(VolleyError error) {
        // The book has no load-more footer: a failed load shows the error message instead.
        commonErrorMessage.setVisibility(View.VISIBLE);
    }

}
