package com.belvedex.beeputil.customTabs;

import android.content.Context;
import android.content.Intent;

/**
 * Helpers for launching Custom Tabs.
 */
public class CustomTabsHelper {

    /**
     * Browsers look this extra up by its exact name, so the string must not change.
     */
    private static final String EXTRA_CUSTOM_TABS_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    /**
     * Names the app in the keep-alive extra, so a browser that honours it keeps the app's process
     * up while the tab is open. The app declares no keep-alive service, so the intent names only
     * the app's package.
     */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        Intent keepAliveIntent = new Intent().setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CUSTOM_TABS_KEEP_ALIVE, keepAliveIntent);
    }
}
