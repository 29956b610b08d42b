package com.belvedex.beeputil.ui.kbv;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView that shows non-PDF documents; callers use only the plain WebView API. Inflated from
 * layouts by its class name.
 */
public class ObservableWebView extends WebView {

    /**
     * Layout inflation needs this (Context, AttributeSet) constructor.
     */
    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
