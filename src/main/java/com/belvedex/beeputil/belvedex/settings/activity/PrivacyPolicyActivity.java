/*
 * Shows the privacy policy page in a WebView, under an action bar with an up arrow and no title;
 * the layout comes from getLayoutResource.
 */
package com.belvedex.beeputil.belvedex.settings.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.belvedex.beeputil.belvedex.common.activity.BaseActivity;

import mx.com.elvatra.aviv.R;

public class PrivacyPolicyActivity extends BaseActivity {
    private static final String TAG = "PrivacyPolicyActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureActionBar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);

        // Loading happens in onStart, so the page is fetched again each time the activity comes
        // back to the foreground.
        WebView webView = (WebView)findViewById(R.id.privacy_policy_webView);
        webView.loadUrl("http://privacy-policy.example/");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_privacy_policy;
    }
}
