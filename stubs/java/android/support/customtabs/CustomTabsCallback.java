// Stand-in for the Android support library (customtabs): CustomTabsCallback.
package android.support.customtabs;

import android.os.Bundle;

/**
 * Receives navigation events of the pages opened in a session's custom tab.
 */
public class CustomTabsCallback {

    public void onNavigationEvent(int navigationEvent, Bundle extras) {
    }
}
