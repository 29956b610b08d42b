// Stand-in for the Android support library (customtabs): CustomTabsClient.
package android.support.customtabs;

import android.content.Context;
import android.content.Intent;

/**
 * A connection to a browser's custom tabs service.
 */
public class CustomTabsClient {

    CustomTabsClient() {
    }

    /**
     * Binds to the custom tabs service of the package; false when it cannot be bound (e.g. no
     * such browser). The connection gets the client once the service is connected.
     */
    public static boolean bindCustomTabsService(Context context, String packageName,
            CustomTabsServiceConnection connection) {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService").setPackage(packageName);
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
    }

    public CustomTabsSession newSession(CustomTabsCallback callback) {
        // Always a session here; the library can return null.
        return new CustomTabsSession(callback);
    }
}
