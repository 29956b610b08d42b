/*
 * Receives the Custom Tabs client once the service connects, and notice of disconnection.
 */
package com.belvedex.beeputil.customTabs;

import android.support.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {
    void onServiceConnected(CustomTabsClient client);
    void onServiceDisconnected();
}
