/*
 * Shows the modules of one category of a place. onCreate reads the place and the category, from
 * the launching intent on a first start and from the saved state on recreation, and
 * onSaveInstanceState writes them back under its own keys. Only a first start builds the list
 * fragment, which is chosen by the category's display type and given both objects as arguments,
 * and only a first start calls checkNotifications and startBeaconDetection. On recreation the
 * fragment manager restores the fragment it already held. Both paths then colour the toolbar, up
 * arrow and background from the category, so category must be non-null by then.
 */
package com.belvedex.beeputil.belvedex.hotelModule.activity;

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
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesAbstractFragment;
import com.belvedex.beeputil.belvedex.place.util.DisplayTypeUtil;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import mx.com.elvatra.aviv.R;

public class ModulesActivity extends BeepGeneralActivity {

    /**
     * Intent extra keys under which a caller passes the category and the place when starting this
     * activity; both are read back with getSerializableExtra.
     */
    public static final String CURRENT_CATEGORY_PARAM = "com.belvedex.beeputil.belvedex.hotelModule.activity.ModulesActivity.CATEGORY";
    public static final String CURRENT_PLACE_PARAM = "com.belvedex.beeputil.belvedex.hotelModule.activity.ModulesActivity.PLACE";
    private static final String TAG = ModulesActivity.class.getSimpleName();
    /**
     * Bundle keys for the saved instance state, kept apart from the public intent keys above.
     */
    private static final String CATEGORY = "CATEGORY";
    private static final String CURRENT_PLACE = "CURRENT_PLACE";
    private CategoryRepresentation category;
    private HotelRepresentation currentPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MCXApplication) getApplication()).inject(this);

        configureActionBar();

        // A null bundle means a first start; on recreation the fragment added before is restored
        // by the fragment manager, so replacing it again here would rebuild the list needlessly.
        if (savedInstanceState == null) {
            currentPlace = (HotelRepresentation) getIntent().getSerializableExtra(CURRENT_PLACE_PARAM);
            category = (CategoryRepresentation) getIntent().getSerializableExtra(CURRENT_CATEGORY_PARAM);
            // Must follow the two reads above, since the fragment's arguments are built from
            // currentPlace and category.
            afterLoadingCategory();
            checkNotifications();
            startBeaconDetection();
        } else {
            currentPlace = (HotelRepresentation) savedInstanceState.getSerializable(CURRENT_PLACE);
            category = (CategoryRepresentation) savedInstanceState.getSerializable(CATEGORY);
        }
        // Runs on both paths after category is set; a category missing from the intent or the
        // bundle makes category.getName() throw.
        customizeViewForThisList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save the current place and category
        outState.putSerializable(CURRENT_PLACE, currentPlace);
        outState.putSerializable(CATEGORY, category);
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        // The home id is the up arrow enabled in customizeViewForThisList; it behaves like back
        // and returns true to mark the event handled, while other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected int getLayoutResource() {
        // Layout resource handed to the base class; the toolbar, modules_fragment container and
        // modules_background_image looked up in this class must exist in it.
        return R.layout.activity_modules;
    }

    /*
    * Manually set a custom background color to the view based on the category's selected color.
    */
    private void customizeViewForThisList() {
        // Add Back Button to this page
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(category.getName());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(category.getCategoryTextColor());
        // Tint the Back Button with the category text color
        // mutate() keeps the tint off the arrow that other screens share.
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha).mutate();
        upArrow.setColorFilter(category.getCategoryTextColor(), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // With a background image, a rectangle filled with the category background colour is shown
        // while loading and on error, so the screen has that colour either way; without one the
        // colour is set directly on the view.
        ImageView categoryBackgroundImage = (ImageView) findViewById(R.id.modules_background_image);
        if (category.getCustomizations() != null && category.getCustomizations().getBackgroundImage() != null) {
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setShape(GradientDrawable.RECTANGLE);
            placeholder.setColor(category.getCategoryBackgroundColor());

            Picasso.with(this)
                    .load(ImageUtil.buildCategoryImagePath(category.getCustomizations().getBackgroundImage()))
                    .error(placeholder)
                    .placeholder(placeholder)
                    .into(categoryBackgroundImage);
        } else {
            categoryBackgroundImage.setBackgroundColor(category.getCategoryBackgroundColor());
        }
    }

    private void afterLoadingCategory() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ModulesAbstractFragment.CURRENT_PLACE_PARAM, currentPlace);
        arguments.putSerializable(ModulesAbstractFragment.CURRENT_CATEGORY_PARAM, category);
        // The category's integer display type is turned into a DisplayType and mapped to a
        // fragment, so the list's layout follows the category.
        Fragment fragment = DisplayTypeUtil.getModulesFragment(DisplayType.getTypeFromInt(category.getDisplayType()));
        fragment.setArguments(arguments);
        // replace removes any fragment already in the container; the tag lets
        // findFragmentByTag("modules") return this fragment.
        fragmentTransaction.replace(R.id.modules_fragment, fragment, "modules");
        fragmentTransaction.commit();
    }

}
