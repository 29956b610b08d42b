// Stand-in for the Android support library (support-v4): MenuItemCompat.
package android.support.v4.view;

import android.view.MenuItem;
import android.view.View;

/**
 * Helpers over the framework MenuItem API.
 */
public class MenuItemCompat {

    /** The item's action view (e.g. a SearchView from actionViewClass), or null. */
    public static View getActionView(MenuItem item) {
        return item.getActionView();
    }
}
