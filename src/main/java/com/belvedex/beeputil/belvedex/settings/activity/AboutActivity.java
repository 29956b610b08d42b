/*
 * Builds the about screen from getLayoutResource's layout, fills the version line and returns to
 * the previous screen when the up arrow is tapped.
 */
package com.belvedex.beeputil.belvedex.settings.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.belvedex.beeputil.AppUtils;
import com.belvedex.beeputil.belvedex.common.activity.BaseActivity;

import mx.com.elvatra.aviv.R;

/**
 * Shows the app's name and version under a back-arrow action bar.
 */
public class AboutActivity extends BaseActivity {
    private static final String TAG = "AboutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureActionBar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView versionTextView = (TextView) findViewById(R.id.about_version_textView);
        // The current version fills the format argument of the shell_about_version string.
        versionTextView.setText(getString(R.string.shell_about_version, AppUtils.getCurrentVersion()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The back-arrow icon is set on each start, after BaseActivity's own onStart.
        setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home and is handled as back; other items go to
        // BaseActivity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about;
    }
}
