// Stand-in for the Android support library (customtabs): CustomTabsSession.
package android.support.customtabs;

/**
 * A session with the custom tabs service; it keeps the callback that the pages' events go to.
 */
public final class CustomTabsSession {

    final CustomTabsCallback callback;

    CustomTabsSession(CustomTabsCallback callback) {
        this.callback = callback;
    }
}
