/*
 * Messages screen. After the base setup it puts a MessagesFragment into the messages_fragment
 * container and starts notification checks and beacon detection. It then sets up the toolbar, the
 * drawer with MESSAGES selected, and the messages title.
 */
package com.belvedex.beeputil.belvedex.guest.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belvedex.beeputil.MCXApplication;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.guest.fragment.MessagesFragment;

import mx.com.elvatra.aviv.R;

public class MessagesActivity extends BeepGeneralActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MCXApplication) getApplication()).inject(this);

        //put the fragment into its container
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new MessagesFragment();
        // replace swaps out any fragment already in the container instead of stacking the new one
        // on top of it.
        fragmentTransaction.replace(R.id.messages_fragment, fragment, "messages");
        fragmentTransaction.commit();

        checkNotifications();
        startBeaconDetection();

        // getSupportActionBar below relies on the toolbar having just been made the action bar,
        // and configureDrawer receives the toolbar found here.
        configureActionBar();
        configureDrawer(toolbar, savedInstanceState, DrawerButtons.MESSAGES);
        getSupportActionBar().setTitle(R.string.messages);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_messages;
    }
}
