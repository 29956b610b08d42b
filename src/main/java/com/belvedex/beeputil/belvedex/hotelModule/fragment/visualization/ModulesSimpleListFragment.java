/*
 * Shows modules as a simple vertical list. onCreate creates the ModuleAdapter in SIMPLE_LIST mode,
 * and onViewCreated later gives the inherited RecyclerView a vertical LinearLayoutManager.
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

public class ModulesSimpleListFragment extends ModulesRecyclerFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made in onCreate, which needs no view, while the layout manager waits for
        // onViewCreated because it needs the view's context.
        adapter = new ModuleAdapter(getActivity(), modulesList, DisplayType.SIMPLE_LIST, parentCategory);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(view.getContext());
        modulesListView.setLayoutManager(layout);
    }

}
