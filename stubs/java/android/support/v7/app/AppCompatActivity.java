// Stand-in for the Android support library (appcompat-v7): AppCompatActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

/**
 * A fragment-hosting activity whose action bar is a toolbar from its layout. It runs on a theme
 * without a window action bar and puts the toolbar in place through the framework action bar API.
 */
public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar set from the toolbar, or null before setSupportActionBar. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // New wrapper each call; the library reuses one.
        return bar == null ? null : new ActionBar(bar);
    }
}
