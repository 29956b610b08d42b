// Stand-in for the Yalantis context menu (com.yalantis.contextmenu.lib.interfaces): item clicks.
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

/**
 * Told which menu row was clicked.
 */
public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}
