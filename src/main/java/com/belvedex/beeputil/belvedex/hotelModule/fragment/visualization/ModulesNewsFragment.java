/*
 * Shows modules as a vertical news-style feed. onCreate builds a ModuleAdapter in NEWS mode from
 * the inherited module list and parent category, leaving how each row looks to the adapter.
 * onViewCreated attaches a linear layout manager to the inherited RecyclerView.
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

public class ModulesNewsFragment extends ModulesRecyclerFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ModuleAdapter(getActivity(), modulesList, DisplayType.NEWS, parentCategory);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout matches the default and simple list fragments; only the DisplayType passed to
        // the adapter differs between them.
        RecyclerView.LayoutManager layout = new LinearLayoutManager(view.getContext());
        modulesListView.setLayoutManager(layout);

    }
}
