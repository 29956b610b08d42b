/*
 * Shows one category of a place. On first creation it takes the place and category from the
 * launching intent, checks notifications, starts beacon detection and adds a categories fragment
 * chosen from the parent display type extra. On re-creation it restores both objects from the
 * saved state instead. Either way it then titles and colours the toolbar, up arrow and header
 * image from the category.
 */
package com.belvedex.beeputil.belvedex.category.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.belvedex.beepapi.enums.DisplayType;
import com.belvedex.beepapi.representations.CategoryRepresentation;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beeputil.MCXApplication;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.place.util.DisplayTypeUtil;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import mx.com.elvatra.aviv.R;

/**
 * Places list Category
 *
 */
public class CategoriesActivity extends BeepGeneralActivity {
    private static final String TAG = "CategoriesActivity";
    private static final String CATEGORY_ID = "CATEGORY_ID";
    /**
     * These are saved-state keys, separate from the public intent extra keys below:
     * onSaveInstanceState writes under them, and the re-creation branch of onCreate reads them
     * back.
     */
    private static final String CURRENT_PLACE = "CURRENT_PLACE";
    public static final String CURRENT_PLACE_PARAM = "com.belvedex.beeputil.belvedex.category.activity.CategoriesActivity.PLACE";
    public static final String CURRENT_PARENT_PARAM = "com.belvedex.beeputil.belvedex.category.activity.CategoriesActivity.PARENT";
    /**
     * Key of an int extra read in afterLoadingCategory; an intent without it yields 0, and that
     * value is passed to DisplayType.getTypeFromInt.
     */
    public static final String CURRENT_PARENT_DISPLAY_TYPE = "com.belvedex.beeputil.belvedex.category.activity.CategoriesActivity.PARENT_DISPLAY_TYPE";
    private static final String CATEGORY = "CATEGORY";
    private HotelRepresentation currentPlace;
    private CategoryRepresentation category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MCXApplication) this.getApplication()).inject(this);
        this.configureActionBar();
        //Load ids from intent
        if (savedInstanceState == null) {
            //get intent extras
            currentPlace = (HotelRepresentation) getIntent().getSerializableExtra
                    (CURRENT_PLACE_PARAM);
            // The category comes from the parent extra and must be present, because
            // customizeViewForThisCategory dereferences it on every creation. The same object is
            // also handed to the fragment as its parent.
            category = (CategoryRepresentation) getIntent().getSerializableExtra
                    (CURRENT_PARENT_PARAM);
            checkNotifications();
            //start beacon detection
            startBeaconDetection();
            // Runs after both fields are read, because the fragment arguments carry currentPlace
            // and category.
            afterLoadingCategory();
        }else{
            //get Place information from last instance
            currentPlace = (HotelRepresentation) savedInstanceState.getSerializable
                    (CURRENT_PLACE);
            //get Category information from last instance
            category =   (CategoryRepresentation) savedInstanceState.getSerializable(CATEGORY);

        }
        //Customize view
        customizeViewForThisCategory();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save the current place
        savedInstanceState.putSerializable(CURRENT_PLACE, currentPlace);
        // Save the current category
        savedInstanceState.putSerializable(CATEGORY, category);
        // Both objects are stored as Serializable, so the restore branch in onCreate gets them
        // back by cast under the same keys.
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_categories;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The toolbar Up arrow is handled as Back and returns true to consume the event; every
            // other item takes the superclass result.
            case android.R.id.home: {
                //Back button functionality.
                this.onBackPressed();
                result = true;
                break;
            }
            default:
                result =  super.onOptionsItemSelected(item);
        }
        return result;
    }


    /**
     * Customize View for this specific category
     */
    private void customizeViewForThisCategory(){
        //setActionbar Title
        this.getSupportActionBar().setDisplayShowTitleEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle(category.getName());
        this.getToolbar().setTitleTextColor(category.getCategoryTextColor());
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // SRC_ATOP paints the category text colour only where the arrow image is opaque, so the
        // arrow keeps its shape and matches the title colour.
        upArrow.setColorFilter(category.getCategoryTextColor(), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        //set background Image
        final ImageView categoryBackgroundImage = (ImageView) this.findViewById(R.id.category_background_image);
        // customizations is tested first, so getBackgroundImage is never called on null. If either
        // is missing, the header is just filled with the background colour.
        if (category.getCustomizations() != null &&
                category.getCustomizations().getBackgroundImage() != null) {
            //customize Toolbar
            toolbar = (Toolbar) this.findViewById(R.id.toolbar);
            toolbar.setTitleTextColor(category.getCategoryTextColor());
            //display category background Image
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // This solid rectangle in the category background colour shows while Picasso loads the
            // image and stays if the load fails, so the header is coloured in every case.
            gradientDrawable.setColor(category.getCategoryBackgroundColor());
            Picasso.with(this).load(ImageUtil.buildCategoryImagePath(
                    category.getCustomizations().getBackgroundImage()))
                    .error(gradientDrawable).placeholder(gradientDrawable).into
                    (categoryBackgroundImage);
        } else {
            categoryBackgroundImage.setBackgroundColor(category.getCategoryBackgroundColor());
        }

    }

    /**
     * LoadNestedCategories
     */
    private void afterLoadingCategory() {
        //Add categories fragment
        Integer currentParentDisplayType = this.getIntent().getIntExtra(CURRENT_PARENT_DISPLAY_TYPE,0);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.belvedex.beeputil.belvedex.category.fragment.CategoriesAbstractFragment.PLACE", currentPlace);
        bundle.putSerializable("com.belvedex.beeputil.belvedex.category.fragment.CategoriesAbstractFragment.PARENT", category);
        // DisplayTypeUtil maps the display type to a concrete fragment, so the parent's display
        // type decides which categories fragment is shown.
        Fragment categoriesFragment =  DisplayTypeUtil.getCategoriesFragment(DisplayType.getTypeFromInt(currentParentDisplayType));
        categoriesFragment.setArguments(bundle);
        // The fragment goes into the categories_fragment container under the tag categories. This
        // runs only when savedInstanceState is null, because on re-creation the fragment manager
        // restores the fragment it already holds; adding it again would stack a second copy.
        fragmentTransaction.add(R.id.categories_fragment, categoriesFragment, "categories");
        fragmentTransaction.commit();
    }

}
