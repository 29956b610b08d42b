// Stand-in for the Android support library (support-v4): the support FragmentActivity.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that hosts support fragments: it moves its {@link FragmentManager} along its own
 * lifecycle, saves the fragments in its state and makes them again when recreated, adds the
 * fragments' options menus to its own, and hands activity and permission results to the fragment
 * that asked for them.
 */
public class FragmentActivity extends Activity {

    private final FragmentManager fragments = new FragmentManager(this, null);
    /** Fragments waiting for a result, by the slot kept in the upper 16 bits of the request code. */
    private final SparseArray<Fragment> requests = new SparseArray<>();
    private int nextSlot = 1;

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fragments.retained = (List<Fragment>) getLastNonConfigurationInstance();
            fragments.restore(savedInstanceState.getParcelableArrayList(FragmentManager.FRAGMENTS));
        }
        fragments.dispatch(FragmentManager.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(FragmentManager.ACTIVITY_CREATED);
        fragments.dispatch(FragmentManager.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatch(FragmentManager.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(FragmentManager.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatch(FragmentManager.ACTIVITY_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(FragmentManager.INITIALIZING);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(FragmentManager.FRAGMENTS, fragments.save());
    }

    /** The retained fragments, for the activity made again after a configuration change. */
    @Override
    public final Object onRetainNonConfigurationInstance() {
        // Subclasses get no onRetainCustomNonConfigurationInstance here, unlike the library.
        List<Fragment> retained = new ArrayList<>();
        for (Fragment f : fragments.added) {
            if (f.retain) {
                retained.add(f);
            }
        }
        return retained;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (Fragment f : fragments.all()) {
            f.onConfigurationChanged(newConfig);
        }
    }

    /** The activity's own options menu plus the items of fragments that have one. */
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean show = super.onCreatePanelMenu(featureId, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            for (Fragment f : fragments.all()) {
                if (f.hasMenu) {
                    f.onCreateOptionsMenu(menu, getMenuInflater());
                    show = true;
                }
            }
        }
        return show;
    }

    /** An item the activity does not handle goes to the fragments with menus, in order. */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            for (Fragment f : fragments.all()) {
                if (f.hasMenu && f.onOptionsItemSelected(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts an activity whose result goes to the fragment's onActivityResult. */
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode == -1 ? -1 : track(fragment, requestCode));
    }

    /** Keeps the fragment and returns a request code that names it in its upper bits. */
    int track(Fragment fragment, int requestCode) {
        int slot = nextSlot;
        // Wraps from 0x7fff to 1 and may overwrite a slot still waiting; the library picks a free
        // one.
        nextSlot = nextSlot % 0x7fff + 1;
        requests.put(slot, fragment);
        // A code above 0xffff loses its upper bits; the library throws IllegalArgumentException
        // instead.
        return (slot << 16) | (requestCode & 0xffff);
    }

    private Fragment untrack(int requestCode) {
        Fragment f = requests.get(requestCode >>> 16);
        requests.remove(requestCode >>> 16);
        return f;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment f = untrack(requestCode);
        if (f != null) {
            f.onActivityResult(requestCode & 0xffff, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment f = untrack(requestCode);
        if (f != null) {
            f.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
        }
    }
}
