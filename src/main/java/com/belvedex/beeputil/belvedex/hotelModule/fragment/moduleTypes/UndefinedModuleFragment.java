/*
 * Fallback module screen that shows one line of text naming the module. It inflates a fixed
 * layout, and setup fills that layout's text view from the module's name. It adds no menu options
 * and ignores menu item clicks.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexMenuObject;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;

import mx.com.elvatra.aviv.R;

public class UndefinedModuleFragment extends ModuleFragment {

    private final String TAG = "InformationModuleFragment";

    public UndefinedModuleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_module_undefined, container, false);
    }

    @Override
    protected void setup() {
        // getView must be non-null here, so setup has to run after onCreateView.
        TextView undefinedText = (TextView)getView().findViewById(R.id.hotelModule_undefinedText);
        // The module name is passed as the format argument of the undefined_module string
        // resource.
        undefinedText.setText(getActivity().getString(R.string.undefined_module, this.module.getName()));
    }

    @Override
    protected ArrayList<MenuObject> configureIndividualModuleOptions(ArrayList<MenuObject> menuObjects) {
        return menuObjects;
    }

    @Override
    protected void configureIndividualItemClick(BelveDexMenuObject belveDexMenuObject) {

    }
}
