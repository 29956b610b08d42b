// Stand-in for Materialize (com.mikepenz.materialize.util): the status bar height helper.
package com.mikepenz.materialize.util;

import android.content.Context;

/**
 * UI helpers of Materialize that the app calls.
 */
public class UIUtils {

    /**
     * @return the height of the status bar in pixels, from the framework's dimension, or 0
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
