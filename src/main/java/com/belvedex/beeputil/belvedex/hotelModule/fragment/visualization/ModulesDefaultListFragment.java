/*
 * Shows a category's modules as a plain vertical list. onCreate builds a ModuleAdapter in
 * DEFAULT_LIST mode from the inherited module list and parent category. onViewCreated then gives
 * the inherited RecyclerView a linear layout manager once a view exists.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvedex.beepapi.enums.DisplayType;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.ModuleAdapter;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesRecyclerFragment;

public class ModulesDefaultListFragment extends ModulesRecyclerFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ModuleAdapter(getActivity(), modulesList, DisplayType.DEFAULT_LIST, parentCategory);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A LinearLayoutManager built from only a context lays items out vertically, one per row.
        RecyclerView.LayoutManager layout = new LinearLayoutManager(view.getContext());
        modulesListView.setLayoutManager(layout);
    }

}
