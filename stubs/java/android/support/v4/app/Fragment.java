// Stand-in for the Android support library (support-v4): the support Fragment.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of a screen hosted by a {@link FragmentActivity}. Its {@link FragmentManager} drives the
 * lifecycle callbacks below and puts the view from {@link #onCreateView} into the container view.
 * Activity and permission results come back here through the activity (see
 * {@link FragmentActivity#startActivityFromFragment}).
 */
public class Fragment {

    /** Lifecycle state, one of the FragmentManager state constants. */
    int state;
    int containerId;
    String tag;
    Bundle args;
    /** State saved by a previous instance; handed to the creation callbacks, then dropped. */
    Bundle savedState;
    boolean hasMenu;
    /** Set by setRetainInstance; reattached is set while a new activity takes this instance back. */
    boolean retain, reattached;
    FragmentActivity activity;
    FragmentManager fm;
    FragmentManager childFm;
    Fragment parent;
    View view;

    public void setArguments(Bundle args) {
        this.args = args;
    }

    public final Bundle getArguments() {
        return args;
    }

    /** The hosting activity, or null before onCreate and after onDestroy. */
    public final FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final Resources getResources() {
        // Without a host activity this throws NullPointerException; the library throws
        // IllegalStateException instead.
        return activity.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public View getView() {
        return view;
    }

    public final FragmentManager getFragmentManager() {
        return fm;
    }

    /** The manager of the fragments nested in this one; their lifecycle follows this fragment. */
    public final FragmentManager getChildFragmentManager() {
        if (childFm == null) {
            childFm = new FragmentManager(null, this);
            childFm.state = state;
        }
        return childFm;
    }

    public final Fragment getParentFragment() {
        return parent;
    }

    /** Adds this fragment's items to the activity's options menu when true. */
    public void setHasOptionsMenu(boolean hasMenu) {
        if (this.hasMenu != hasMenu) {
            this.hasMenu = hasMenu;
            if (activity != null) {
                activity.invalidateOptionsMenu();
            }
        }
    }

    /**
     * When true (for a fragment of an activity, not a nested one), a configuration change keeps
     * this instance: onDestroy and onCreate are skipped and the activity made again takes it back,
     * with its saved state for the view callbacks; its nested fragments are made again from theirs.
     */
    public void setRetainInstance(boolean retain) {
        this.retain = retain;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityFromFragment(this, intent, requestCode);
    }

    /** Asks for permissions; the answer comes to this fragment's onRequestPermissionsResult. */
    public final void requestPermissions(String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, activity.track(this, requestCode));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /** Takes the view out of its container when the manager tears the view down. */
    void destroyView() {
        // No onDestroyView callback is made, unlike the library.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
