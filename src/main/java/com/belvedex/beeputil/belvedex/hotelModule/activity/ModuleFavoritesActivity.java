/*
 * Hosts the favourite-modules fragment for one place. It passes on the place from the intent extra
 * keyed by PLACE, then sets up the action bar, the drawer with FAVORITES selected, and the title.
 */
package com.belvedex.beeputil.belvedex.hotelModule.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belvedex.beeputil.MCXApplication;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFavoritesFragment;

import mx.com.elvatra.aviv.R;

public class ModuleFavoritesActivity extends BeepGeneralActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Loading dependencies
        ((MCXApplication) getApplication()).inject(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment favoritesFragment = new ModuleFavoritesFragment();
        // The fragment reads the place of the favourites from its "hotel" argument.
        Bundle arguments = new Bundle();
        arguments.putSerializable("hotel", getIntent().getSerializableExtra(PLACE));
        favoritesFragment.setArguments(arguments);
        // Replace swaps out any fragment already in the container, including one the system
        // restored, so each onCreate shows a fresh fragment.
        fragmentTransaction.replace(R.id.favorite_modules_fragment, favoritesFragment, "favoriteModules");

        fragmentTransaction.commit();

        configureActionBar();
        // The drawer receives the toolbar field, read after configureActionBar has run.
        configureDrawer(toolbar, savedInstanceState, DrawerButtons.FAVORITES);
        getSupportActionBar().setTitle(R.string.favorites);
    }

    @Override
    protected void onStart() {
        // Only delegates to the base class.
        super.onStart();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_module_favorites;
    }
}
