package com.belvedex.beeputil.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * A WebChromeClient that lets web videos go full screen: the page's full-screen video view is
 * shown in videoLayout while nonVideoLayout (holding the WebView) is hidden, and the swap is undone
 * when the page leaves full screen. A {@link ToggledFullscreenCallback} hears of each change so the
 * screen can adjust its window flags.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    /** Told when the video enters or leaves full screen. */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * @param webView the WebView this client serves; accepted for the callers' signature.
     */
    public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    /** Moves the page's full-screen video view into videoLayout and hides the normal layout. */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE keeps the WebView's layout space, so leaving full screen does not trigger a
        // relayout.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    /** Removes the video view, shows the normal layout again and tells the page it is done. */
    @Override
    public void onHideCustomView() {
        // Guards against a hide call with no video shown, or a second hide for the same video, so
        // onCustomViewHidden is not reported twice.
        if (videoView == null) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        // The view is removed before the normal layout shows again, so the video never appears
        // over the page.
        videoLayout.removeView(videoView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        videoView = null;
        if (videoViewCallback != null) {
            // This tells the WebView that the full-screen view has been let go.
            videoViewCallback.onCustomViewHidden();
        }
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    /** The view shown while a video loads. */
    @Override
    public View getVideoLoadingProgressView() {
        return loadingView;
    }
}
