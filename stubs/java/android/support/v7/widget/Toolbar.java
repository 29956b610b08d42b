// Stand-in for the Android support library (appcompat-v7): the support Toolbar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support toolbar, a framework Toolbar (inflated from layouts).
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
