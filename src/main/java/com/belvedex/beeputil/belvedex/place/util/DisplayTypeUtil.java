/*
 * Chooses which screen shows a category's contents, and in what layout. getCategoriesFragment and
 * getModulesFragment each turn a DisplayType into a newly built fragment, one for subcategories
 * and one for modules. showActivityAccordingToCount uses the number of subcategories to decide
 * whether to open the categories activity or the modules activity, and packs the category into the
 * intent extras. The two fragment factories list their cases in the same order, so a display type
 * picks the matching layout in both.
 */
package com.belvedex.beeputil.belvedex.place.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belvedex.beepapi.enums.DisplayType;
import com.belvedex.beepapi.representations.CategoryRepresentation;
import com.belvedex.beeputil.belvedex.category.activity.CategoriesActivity;
import com.belvedex.beeputil.belvedex.category.fragment.CategoriesPagerFragment;
import com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesDefaultListFragment;
import com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesGridFragment;
import com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesNewsFragment;
import com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesSimpleListFragment;
import com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesStaggeredGridFragment;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModulesActivity;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesPagerFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesDefaultListFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesGridFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesNewsFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesSimpleListFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesStaggeredGridFragment;

public class DisplayTypeUtil {

    /**
     * Returns a new fragment on every call, never a shared one. DEFAULT_GRID and TWO_COLUMNS_GRID
     * both give CategoriesGridFragment, and any constant not listed falls to the default list. A
     * null displayType throws NullPointerException at the switch.
     */
    public static Fragment getCategoriesFragment(DisplayType displayType) {
        Fragment fragment;

        switch (displayType) {
            case DEFAULT_LIST:
                fragment = new CategoriesDefaultListFragment();
                break;
            case DEFAULT_GRID:
                fragment = new CategoriesGridFragment();
                break;
            case SIMPLE_LIST:
                fragment = new CategoriesSimpleListFragment();
                break;
            case TWO_COLUMNS_GRID:
                fragment = new CategoriesGridFragment();
                break;
            case STAGGERED_GRID:
                fragment = new CategoriesStaggeredGridFragment();
                break;
            case BOOK:
                fragment = new CategoriesPagerFragment();
                break;
            case NEWS:
                fragment = new CategoriesNewsFragment();
                break;
            default:
                fragment = new CategoriesDefaultListFragment();
                break;
        }

        return fragment;
    }

    /**
     * This method determine the fragment that must be displayed for the modules in a category. Taking in
     * count the kind of visualization (DisplayType)
     * @param displayType visualization kind for the modules
     * @return The fragment depending on the visualization needed
     */
    public static Fragment getModulesFragment(DisplayType displayType) {
        Fragment fragment;

        // Same mapping as getCategoriesFragment, with the modules counterparts. Keep the two
        // switches in step when adding a DisplayType, or one screen would fall back to the default
        // list while the other gets the new layout.
        switch (displayType) {
            case DEFAULT_LIST:
                fragment = new ModulesDefaultListFragment();
                break;
            case DEFAULT_GRID:
                fragment = new ModulesGridFragment();
                break;
            case SIMPLE_LIST:
                fragment = new ModulesSimpleListFragment();
                break;
            case TWO_COLUMNS_GRID:
                fragment = new ModulesGridFragment();
                break;
            case STAGGERED_GRID:
                fragment = new ModulesStaggeredGridFragment();
                break;
            case BOOK:
                fragment = new ModulesPagerFragment();
                break;
            case NEWS:
                fragment = new ModulesNewsFragment();
                break;
            default:
                fragment = new ModulesDefaultListFragment();
                break;
        }

        return fragment;
    }

    /**
     * Any count above zero opens CategoriesActivity, and zero or a negative count opens
     * ModulesActivity. For example, 3 subcategories go to the categories screen along with the
     * parent's display type, while 0 goes straight to the category's modules. parentCategory must
     * not be null, because its display type is read first.
     */
    public static void showActivityAccordingToCount(Context context, CategoryRepresentation parentCategory, int totalSubcategories) {
        Intent intent;
        // fall back to the display type resolved for an unknown value
        Integer parentDisplayType = DisplayType.getTypeFromInt(-1).getValue();

        // A stored display type is passed through getTypeFromInt and back to an int, so the extra
        // holds the value that lookup resolves to rather than the raw field.
        if (parentCategory.getDisplayType() != null) {
            parentDisplayType = DisplayType.getTypeFromInt(parentCategory.getDisplayType()).getValue();
        }

        if(totalSubcategories > 0){
            intent = new Intent(context, CategoriesActivity.class);
            // The extra keys are plain strings that the receiving activity must read under the
            // same names. Only the categories branch sends a display type.
            intent.putExtra("com.belvedex.beeputil.belvedex.category.activity.CategoriesActivity.PLACE", parentCategory.getHotel());
            intent.putExtra("com.belvedex.beeputil.belvedex.category.activity.CategoriesActivity.PARENT", parentCategory);
            intent.putExtra("com.belvedex.beeputil.belvedex.category.activity.CategoriesActivity.PARENT_DISPLAY_TYPE", parentDisplayType);
            context.startActivity(intent);
        }else{
            intent = new Intent(context, ModulesActivity.class);
            intent.putExtra("com.belvedex.beeputil.belvedex.hotelModule.activity.ModulesActivity.PLACE", parentCategory.getHotel());
            intent.putExtra("com.belvedex.beeputil.belvedex.hotelModule.activity.ModulesActivity.CATEGORY", parentCategory);
            context.startActivity(intent);
        }
    }
}
