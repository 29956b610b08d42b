/*
 * Search screen for one place. The HotelRepresentation passed under PLACE goes to a SearchFragment
 * in the search_fragment container. Notification checks and beacon detection then start, and the
 * toolbar, the drawer with SEARCH selected, and the search title are set up.
 */
package com.belvedex.beeputil.belvedex.guest.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beeputil.MCXApplication;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.guest.fragment.SearchFragment;

import mx.com.elvatra.aviv.R;

public class SearchActivity extends BeepGeneralActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MCXApplication) getApplication()).inject(this);

        //put the fragment into its container
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A SearchFragment, tagged "search", for the place of the PLACE extra: the fragment reads
        // the place's id under "messages" and the place under "hotel".
        HotelRepresentation place = (HotelRepresentation) getIntent().getSerializableExtra(PLACE);
        Bundle arguments = new Bundle();
        arguments.putString("messages", place.get_id());
        arguments.putSerializable("hotel", place);
        Fragment fragment = new SearchFragment();
        fragment.setArguments(arguments);
        // The "search" tag lets the fragment manager find this fragment again.
        fragmentTransaction.replace(R.id.search_fragment, fragment,"search");
        fragmentTransaction.commit();

        checkNotifications();
        startBeaconDetection();

        // getSupportActionBar below relies on the toolbar having just been made the action bar,
        // and configureDrawer receives the toolbar found here.
        configureActionBar();
        configureDrawer(toolbar, savedInstanceState, DrawerButtons.SEARCH);
        getSupportActionBar().setTitle(R.string.search);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }
}
