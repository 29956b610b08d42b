/*
 * Builds pager pages on demand: instantiateItem inflates and fills a page, adds it to the
 * container and returns that same view as the page key. isViewFromObject compares against that key
 * by identity, and destroyItem removes it. The fragment supplies the activity for the inflater,
 * Picasso, the screen metrics and the ModuleActivity launch. It must therefore be attached to an
 * activity when the adapter is built and whenever pages are created. Whether parent is null
 * decides where styling and the place extra come from.
 */
package com.belvedex.beeputil.belvedex.hotelModule.adapter;

import android.content.Context;
import android.content.Intent;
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

import com.belvedex.beepapi.representations.CategoryCustomizations;
import com.belvedex.beepapi.representations.CategoryRepresentation;
import com.belvedex.beepapi.representations.HotelCustomizations;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesPagerFragment;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.elvatra.aviv.R;

/**
 * Pager over the given modules, one page per module showing its name, description and image, with
 * text colour and name visibility taken from the parent category, or from the module's place when
 * there is none. Tapping a page opens ModuleActivity for that module.
 */
public class ModulePagerAdapter extends PagerAdapter {

    /**
     * Obtained once in the constructor from the fragment's activity and reused for every page.
     */
    LayoutInflater mLayoutInflater;

    private final List<HotelModuleRepresentationWithPlace> modules;
    private final ModulesPagerFragment fragment;
    private CategoryRepresentation parent;


    /**
     * parent may be null, in which case each module's own place is used instead; getActivity() is
     * called here, so the fragment must already be attached.
     */
    public ModulePagerAdapter(ModulesPagerFragment fragment, List<HotelModuleRepresentationWithPlace> modules, CategoryRepresentation parent) {
        this.modules = modules;
        this.fragment = fragment;
        mLayoutInflater = (LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.parent = parent;

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // The cast assumes the root of item_module_or_category_book is a RelativeLayout, matching
        // the view returned by instantiateItem.
        container.removeView((RelativeLayout) view);
    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }

    @Override
    public int getCount() {
        // Reads the list size each time, so the page count follows whatever the modules list holds
        // now.
        return modules.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // just before returning.
        View itemView = mLayoutInflater.inflate(R.layout.item_module_or_category_book, container, false);

        TextView title = (TextView) itemView.findViewById(R.id.module_or_category_name);
        TextView description = (TextView) itemView.findViewById(R.id.module_or_category_description);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.module_or_category_image);

        title.setText(modules.get(position).getName());
        description.setText(modules.get(position).getDescription());

        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.RECTANGLE);


        // With a parent category its text colour and module-name setting apply; otherwise the
        // module's place gives them, as in ModuleAdapter.
        int textColor;
        // Boxed so that a missing customizations object leaves null, meaning no setting.
        Boolean showNames;
        if (parent != null) {
            textColor = parent.getCategoryTextColor();
            CategoryCustomizations customizations = parent.getCustomizations();
            showNames = customizations != null ? customizations.getShowModulesName() : null;
        } else {
            HotelRepresentation place = modules.get(position).getHotel();
            textColor = place.getPlaceTextColor();
            HotelCustomizations customizations = place.getCustomizations();
            // In the place branch the flag comes from the place's categories-name setting.
            showNames = customizations != null ? customizations.getShowCategoriesName() : null;
        }
        title.setTextColor(textColor);
        description.setTextColor(textColor);

        // Only an explicit false hides the text; null or true leaves both the name and the
        // description visible.
        if (showNames != null && !showNames) {
            title.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
        }


        String moduleImage = modules.get(position).getImage();
        // Only a null image falls back to the bundled logo; otherwise the plain rectangle
        // placeholder shows while loading and on error.
        if (moduleImage != null) {
            Picasso.with(fragment.getActivity()).load(ImageUtil.buildModuleImagePath(modules.get(position).getImage())).
                    error(placeholder).placeholder(placeholder).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.logo);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // Size the image relative to the screen height, depending on orientation
        WindowManager windowManager = fragment.getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (height > width) {
            // Integer division truncates before each multiply. For example, a portrait height of
            // 1920 gives 1920/100*8 = 152, then (1920-152)/100*70 = 17*70 = 1190. A landscape
            // height of 1080 gives 1080/100*8 = 80, then 1000/100*80 = 800.
            params.height = ((height - (height / 100 * 8)) / 100 * 70);
        } else {
            params.height = ((height - (height / 100 * 8)) / 100 * 80);
        }

        imageView.setLayoutParams(params);
        // The module is read again from the list at click time using the captured position. The
        // place extra is the parent's hotel when there is a parent, otherwise the module's own.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HotelModuleRepresentationWithPlace module = modules.get(position);
                Intent intent = new Intent(fragment.getActivity(), ModuleActivity.class);
                intent.putExtra(ModuleActivity.CURRENT_PLACE_PARAM, parent != null ? parent.getHotel() : module.getHotel());
                intent.putExtra(ModuleActivity.CURRENT_MODULE_PARAM, module);
                intent.putExtra("Mark_As_Favorite", true);
                fragment.startActivity(intent);
            }
        });
        container.addView(itemView);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check against the view that instantiateItem returned as the key.
        return view == ((RelativeLayout) object);
    }

}
