/*
 * Visits screen. After the base setup it puts a VisitsFragment into the visits_fragment container
 * and starts notification checks and beacon detection. The drawer then selects NOTIFICATIONS and
 * the title is the notifications string, so the screen presents itself as notifications.
 */
package com.belvedex.beeputil.belvedex.guest.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belvedex.beeputil.MCXApplication;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.guest.fragment.VisitsFragment;

import mx.com.elvatra.aviv.R;

public class VisitsActivity extends BeepGeneralActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MCXApplication) getApplication()).inject(this);

        //put the fragment into its container
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new VisitsFragment();
        // replace swaps out any fragment already in the container, and the "visits" tag lets the
        // fragment manager find it again.
        fragmentTransaction.replace(R.id.visits_fragment, fragment, "visits");
        fragmentTransaction.commit();

        checkNotifications();
        startBeaconDetection();

        // getSupportActionBar below relies on the toolbar having just been made the action bar,
        // and configureDrawer receives the toolbar found here.
        configureActionBar();
        configureDrawer(toolbar, savedInstanceState, DrawerButtons.NOTIFICATIONS);
        getSupportActionBar().setTitle(R.string.notifications);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_visits;
    }
}
