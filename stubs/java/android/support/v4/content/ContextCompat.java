// Stand-in for the Android support library (support-v4): ContextCompat.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Helpers over the framework Context API.
 */
public class ContextCompat {

    /** The drawable for this id, themed by the context. */
    public static Drawable getDrawable(Context context, int id) {
        // Needs API 21; the library falls back on older versions.
        return context.getDrawable(id);
    }
}
