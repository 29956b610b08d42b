/*
 * Shows a hotel module's gallery images in a three-column grid. setup finds the grid in the
 * inflated view, sizes the columns from the screen width, then attaches a GalleryImageAdapter
 * built from the module's gallery and hotel. It adds no menu options of its own and does nothing
 * on item clicks.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belvedex.beeputil.AppUtils;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.GalleryImageAdapter;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexMenuObject;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;

import mx.com.elvatra.aviv.R;

public class GalleryModuleFragment extends ModuleFragment {

    private final String TAG = "GalleryModuleFragment";
    private GridView gridView;
    private GalleryImageAdapter adapter;

    // Gridview image padding
    public static final int GRID_PADDING = 8; // in dp

    private int columnWidth;

    // Number of columns
    public static final int NUM_OF_COLUMNS = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_module_gallery, container,
                false);
    }

    @Override
    protected void setup() {
        // getView must be non-null, so setup only works after onCreateView has inflated the
        // layout.
        gridView = (GridView) getView().findViewById(R.id.grid_view);
        // Sizing comes before the adapter is built because the adapter receives columnWidth.
        initializeGridLayout();
        adapter = new GalleryImageAdapter(getActivity(),
                module.getGallery(), columnWidth, module.getHotel());

        gridView.setAdapter(adapter);
    }

    private void initializeGridLayout() {
        Resources r = getResources();
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                GRID_PADDING, r.getDisplayMetrics());

        Point size = AppUtils.getScreenSize(getActivity());
        int screenWidth = size.x;

        // Three columns share the width left after four padding gaps. For example, a 1080px screen
        // at density 3 gives 24px padding: (1080 - 96) / 3 = 328, minus 5 gives 323.
        columnWidth = (int) ((screenWidth - ((NUM_OF_COLUMNS + 1) * padding)) / NUM_OF_COLUMNS) - 5;

        gridView.setNumColumns(NUM_OF_COLUMNS);
        // The grid cell gets the 5px back (328 in the example), so images are 5px narrower than
        // their cell.
        gridView.setColumnWidth(columnWidth + 5);
        // Spreads any leftover width evenly into the spacing between columns.
        gridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        gridView.setPadding((int) padding, (int) padding, (int) padding,
                (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
        // Tints the padding and gaps with the hotel's place color.
        gridView.setBackgroundColor(module.getHotel().getPlaceColor());
    }

    @Override
    protected ArrayList<MenuObject> configureIndividualModuleOptions(ArrayList<MenuObject> menuObjects) {
        // Passes the shared menu through unchanged.
        return menuObjects;
    }

    @Override
    protected void configureIndividualItemClick(BelveDexMenuObject belveDexMenuObject) {

    }


}
