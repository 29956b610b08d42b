package com.belvedex.beeputil.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView that plays embedded (Vimeo) videos; its {@link VideoEnabledWebChromeClient} moves a
 * video that goes full screen into a separate layout. Inflated from layouts by its class name.
 */
public class VideoEnabledWebView extends WebView {

    /**
     * Layouts inflate the view through this two-argument constructor, so it must stay for
     * inflation to work.
     */
    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
