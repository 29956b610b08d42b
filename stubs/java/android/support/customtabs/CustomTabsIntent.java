// Stand-in for the Android support library (customtabs): CustomTabsIntent.
package android.support.customtabs;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * A VIEW intent with the custom tab options as extras; a browser without custom tabs just opens
 * the page.
 */
public final class CustomTabsIntent {

    public final Intent intent;

    CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    /** Opens the page. */
    public void launchUrl(Activity context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    /** Collects the toolbar colour, title, close icon and menu items into the intent. */
    public static final class Builder {

        private final Intent intent = new Intent(Intent.ACTION_VIEW);
        private final ArrayList<Bundle> menuItems = new ArrayList<>();

        /** The session is not sent: no custom tabs service runs here to use it. */
        public Builder(CustomTabsSession session) {
        }

        public Builder setToolbarColor(int color) {
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", showTitle ? 1 : 0);
            return this;
        }

        public Builder setCloseButtonIcon(Bitmap icon) {
            intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", icon);
            return this;
        }

        public Builder addMenuItem(String label, PendingIntent pendingIntent) {
            Bundle item = new Bundle();
            item.putString("android.support.customtabs.customaction.MENU_ITEM_TITLE", label);
            item.putParcelable("android.support.customtabs.customaction.PENDING_INTENT", pendingIntent);
            menuItems.add(item);
            return this;
        }

        public CustomTabsIntent build() {
            // The menu list goes in even when empty; the support library adds it only once
            // addMenuItem was called.
            intent.putParcelableArrayListExtra("android.support.customtabs.extra.MENU_ITEMS", menuItems);
            return new CustomTabsIntent(intent);
        }
    }
}
