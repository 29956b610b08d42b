package com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.belvedex.beepapi.enums.DisplayType;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.ModuleAdapter;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesRecyclerFragment;

/**
 * Shows the modules in two vertical columns of uneven heights (display type STAGGERED_GRID), so
 * each row keeps the height of its own image and texts.
 */
public class ModulesStaggeredGridFragment extends ModulesRecyclerFragment {
    /**
     * The adapter is built once per fragment instance, while the layout manager is set anew each
     * time a view is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter renders items in the STAGGERED_GRID style, using the list and parent
        // category from the base class.
        adapter = new ModuleAdapter(getActivity(), modulesList, DisplayType.STAGGERED_GRID, parentCategory);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Two columns, as the two-column grid; set after super.onViewCreated has provided
        // modulesListView.
        modulesListView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }
}
