/*
 * Shows categories as a vertical list in the NEWS style. The adapter is built in onCreate and the
 * linear layout manager is attached in onViewCreated, once the view exists.
 */
package com.belvedex.beeputil.belvedex.category.fragment.visualization;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvedex.beepapi.enums.DisplayType;
import com.belvedex.beeputil.belvedex.category.adapter.CategoryAdapter;
import com.belvedex.beeputil.belvedex.category.fragment.CategoriesRecyclerFragment;

/**
 * Display the list with a list look as News
 */
public class CategoriesNewsFragment extends CategoriesRecyclerFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so it uses whatever categoriesList and currentParent hold at
        // that point.
        adapter = new CategoryAdapter(getActivity(), categoriesList, DisplayType.NEWS, currentParent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // LinearLayoutManager is vertical by default, so there is one category per row.
        RecyclerView.LayoutManager layout = new LinearLayoutManager(view.getContext());
        categoriesListView.setLayoutManager(layout);
    }
}
