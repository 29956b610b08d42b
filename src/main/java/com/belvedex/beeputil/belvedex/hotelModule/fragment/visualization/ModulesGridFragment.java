/*
 * Shows modules in a grid whose adapter mode and column count both follow the inherited
 * displayType value. onCreate picks the mode and onViewCreated picks the columns, so both methods
 * read the same field and stay in step.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.belvedex.beepapi.enums.DisplayType;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.ModuleAdapter;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesRecyclerFragment;

public class ModulesGridFragment extends ModulesRecyclerFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only values 1 and 3 assign an adapter here; any other value leaves adapter as the
        // superclass call left it.
        if( displayType == 1){//DEFAULT_GRID
            adapter = new ModuleAdapter(getActivity(), modulesList, DisplayType.DEFAULT_GRID, parentCategory);
        } else if (displayType == 3){//TWO_COLUMNS_GRID
            adapter = new ModuleAdapter(getActivity(), modulesList, DisplayType.TWO_COLUMNS_GRID, parentCategory);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to three columns and drops to two only for displayType 3, so value 1
        // (DEFAULT_GRID) gets 3 columns and value 3 gets 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(),3);
        if (displayType == 3){//TWO_COLUMNS_GRID
            gridLayoutManager = new GridLayoutManager(view.getContext(),2);
        }
        modulesListView.setLayoutManager(gridLayoutManager);    }
}
