/*
 * Shows a page of a place's modules in a ViewPager with a circle page indicator, using the loading
 * logic of ModulesAbstractFragment. Views are looked up once the view and the activity exist, the
 * activity's background image is shown and may be loaded, and every onStart reloads the list
 * through setupList. Each successful load replaces the pager adapter with one built from the new
 * page, while a failure shows the error message.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment;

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
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.ModulePagerAdapter;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.belvedex.beeputil.ui.widget.footer.LoadMoreFooterView;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import mx.com.elvatra.aviv.R;

public class ModulesPagerFragment extends ModulesAbstractFragment {

    protected ModulePagerAdapter adapter;
    protected ViewPager modulesPagerView;
    private TextView commonErrorMessage;
    protected LoadMoreFooterView loadMoreFooterView;
    private CirclePageIndicator pageIndicator;
    private ProgressBar commonProgressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        modulesPagerView = (ViewPager) view.findViewById(R.id.module_or_category_pager);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator_pager);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        commonProgressBar = (ProgressBar) getView().findViewById(R.id.common_progress_bar);
        commonErrorMessage = (TextView) getView().findViewById(R.id.common_error_message);
        // Stays hidden until a load fails; onSuccessLoadPage hides it again.
        commonErrorMessage.setVisibility(View.GONE);
        // Looked up in the activity's layout, not this fragment's, so the hosting activity must
        // contain this view.
        ImageView categoryBackgroundImage = (ImageView) getActivity().findViewById(R.id.category_background_image);
        categoryBackgroundImage.setVisibility(View.VISIBLE);
        // A place background is loaded only at the top level, with no parent category, and only
        // when the place has customizations with an image.
        if (parentCategory == null && currentPlace.getCustomizations() != null && currentPlace.getCustomizations().getBackgroundImage() != null) {
            // A transparent rectangle shows while the image loads and stays in place if the load
            // fails.
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setShape(GradientDrawable.RECTANGLE);
            placeholder.setColor(getResources().getColor(android.R.color.transparent));
            Picasso.with(getActivity())
                    .load(ImageUtil.buildPlaceImagePath(currentPlace.getCustomizations().getBackgroundImage()))
                    .error(placeholder)
                    .placeholder(placeholder)
                    .into(categoryBackgroundImage);
        }
        if (parentCategory != null) {
            // The indicator dots take the category's text color.
            pageIndicator.setFillColor(parentCategory.getCategoryTextColor());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start fetches from offset 0 again, so returning to the fragment reloads the first
        // page.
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
    protected void onSuccessLoadPage(List<HotelModuleRepresentationWithPlace> newModules) {
        commonErrorMessage.setVisibility(View.GONE);
        // The new adapter is built from this page alone, not from modulesList. Since this class
        // loads only through setupList, that is the first page, requested with a limit of 20.
        adapter = new ModulePagerAdapter(this, newModules, parentCategory);
        modulesPagerView.setAdapter(adapter);
        pageIndicator.setViewPager(modulesPagerView);
    }

    @Override
    protected void onErrorLoadPage(VolleyError error) {
        // The book has no load-more footer: a failed load shows the error message instead.
        commonErrorMessage.setVisibility(View.VISIBLE);
    }


}
