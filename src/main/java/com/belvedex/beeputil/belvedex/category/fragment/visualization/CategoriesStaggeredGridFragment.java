package com.belvedex.beeputil.belvedex.category.fragment.visualization;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.belvedex.beepapi.enums.DisplayType;
import com.belvedex.beeputil.belvedex.category.adapter.CategoryAdapter;
import com.belvedex.beeputil.belvedex.category.fragment.CategoriesRecyclerFragment;

/**
 * Display the categories in two vertical columns of uneven heights (display type STAGGERED_GRID),
 * so each cell keeps the height of its own image and texts.
 */
public class CategoriesStaggeredGridFragment extends CategoriesRecyclerFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, which provides the categories list and the parent.
        adapter = new CategoryAdapter(getActivity(), categoriesList, DisplayType.STAGGERED_GRID, currentParent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated has looked up categoriesListView.
        categoriesListView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }
}
