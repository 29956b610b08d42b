/*
 * Shows categories in a grid whose item style and column count follow displayType. Value 1 gives
 * DEFAULT_GRID items in three columns, and value 3 gives TWO_COLUMNS_GRID items in two columns.
 */
package com.belvedex.beeputil.belvedex.category.fragment.visualization;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.belvedex.beepapi.enums.DisplayType;
import com.belvedex.beeputil.belvedex.category.adapter.CategoryAdapter;
import com.belvedex.beeputil.belvedex.category.fragment.CategoriesRecyclerFragment;

/**
 * Display the list with a Categories look or Collection
 */
public class CategoriesGridFragment extends CategoriesRecyclerFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any displayType other than 1 or 3 leaves adapter as it was before this method ran, but
        // the grid still gets three columns below.
        if (displayType == 1) {
            adapter = new CategoryAdapter(getActivity(), categoriesList, DisplayType.DEFAULT_GRID, currentParent);
        } else if (displayType == 3) {
            adapter = new CategoryAdapter(getActivity(), categoriesList, DisplayType.TWO_COLUMNS_GRID, currentParent);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Three columns is the default. Only displayType 3 swaps in a two-column manager, so
        // displayType 1 lays items out 3 per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 3);
        if (displayType == 3) {
            gridLayoutManager = new GridLayoutManager(view.getContext(), 2);
        }
        categoriesListView.setLayoutManager(gridLayoutManager);
    }
}
