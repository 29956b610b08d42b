package com.belvedex.beeputil.customTabs;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * Connection to the Custom Tabs service that passes the connected client, and the loss of it, on
 * to a {@link ServiceConnectionCallback}. The callback (a fragment) is held weakly so a lingering
 * binding does not keep it alive.
 */
public class ServiceConnection extends CustomTabsServiceConnection {

    private final WeakReference<ServiceConnectionCallback> callback;

    public ServiceConnection(ServiceConnectionCallback callback) {
        this.callback = new WeakReference<ServiceConnectionCallback>(callback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        ServiceConnectionCallback target = callback.get();
        // A collected callback means the fragment is gone; the client is then dropped unused.
        if (target != null) {
            target.onServiceConnected(client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceConnectionCallback target = callback.get();
        if (target != null) {
            target.onServiceDisconnected();
        }
    }
}
