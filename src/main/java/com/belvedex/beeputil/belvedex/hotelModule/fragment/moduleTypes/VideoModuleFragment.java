/*
 * Shows a module's video either with the YouTube player library or with the Vimeo web player
 * inside a WebView, picked by matching the video URL against two regular expressions. onCreateView
 * picks the layout and setup fills it. When the video data is incomplete, no view is created and
 * setup closes the activity with an error toast. The Vimeo page is blanked on pause, reloaded on
 * the next resume through isBlank, and its fullscreen callback is dropped on stop. A share option
 * sends the video URL as plain text.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexMenuObject;
import com.belvedex.beeputil.ui.view.VideoEnabledWebChromeClient;
import com.belvedex.beeputil.ui.view.VideoEnabledWebView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;

import mx.com.elvatra.aviv.R;

/**
 * Module fragment that plays a YouTube video or a Vimeo video inside a WebView.
 */
public class VideoModuleFragment extends ModuleFragment {

    private final String TAG = "VideoModuleFragment";

    private VideoEnabledWebView webView;
    /**
     * Built on each Vimeo setup. onStop clears its callback and drops the reference, and the
     * reload in onResume builds a new one.
     */
    private VideoEnabledWebChromeClient webChromeClient;
    private YouTubePlayerSupportFragment youTubePlayerFragment;
    /**
     * Set by onPause only for Vimeo URLs, after blanking the WebView. It tells onResume to rebuild
     * the player and is then cleared.
     */
    private boolean isBlank;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // Both layouts need a non-empty URL and a non-null id, because the id is also used as the
        // Vimeo video number. Returning null here leaves the fragment without a view, and setup
        // then finishes the activity.
        if (module.getVideo() != null
                && module.getVideo().getUrl() != null
                && !module.getVideo().getUrl().isEmpty()
                && module.getVideo().getYoutubeId() != null) {

            String url = module.getVideo().getUrl();

            // The YouTube test runs first, so any URL that fails it, Vimeo or not, gets the Vimeo
            // WebView layout.
            if (isYoutubeVideo(url)) {
                view = inflater.inflate(R.layout.fragment_module_video, container, false);
            } else {
                view = inflater.inflate(R.layout.fragment_module_video_vimeo, container, false);
            }

        }

        return view;
    }

    @Override
    protected void setup() {
        if (module.getVideo() != null
                && module.getVideo().getUrl() != null
                && !module.getVideo().getUrl().isEmpty()
                && module.getVideo().getYoutubeId() != null) {

            String url = module.getVideo().getUrl();

            // A URL matching neither pattern passes the check above but gets no player here.
            if (isYoutubeVideo(url))
                setupYoutubeVideo();
            else if (isVimeoVideo(url))
                setupVimeoVideo();
        } else {
            Toast.makeText(getActivity(), R.string.error_loading_web, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    private void setupVimeoVideo() {
        // Views are found through the activity, so the fragment's layout must already be attached
        // to the activity's hierarchy when this runs.
        this.webView = (VideoEnabledWebView) getActivity().findViewById(R.id.webView);
        View nonVideoLayout = getActivity().findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) getActivity().findViewById(R.id.videoLayout);
        View loadingView = getActivity().getLayoutInflater().inflate(R.layout.view_loading_video, null);
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
        {
            // Overridden with an empty body, so progress changes trigger nothing here.
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    // Video is fullscreen
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    // The flags are OR-ed into the current attributes so other window flags stay
                    // as they were, and the screen stays on during fullscreen playback.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // Low-profile mode dims the system bars; the version check guards the call
                        // on older platforms.
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    // Video is not fullscreen
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    // AND-NOT removes only these two flags, undoing exactly what the fullscreen
                    // branch set.
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new InsideWebViewClient());

        // The stored id, not the page URL, becomes the last path segment of the player address;
        // for example, id 123456 loads the player for video 123456.
        String vimeoPlayerUrl = "https://player.vimeo.com/video/" + module.getVideo().getYoutubeId();
        webView.loadUrl(vimeoPlayerUrl);
    }

    private void setupYoutubeVideo() {
        youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // The player fragment goes into the layout's container before initialize. commit is
        // asynchronous, so the transaction may run after this method returns.
        getChildFragmentManager().beginTransaction().replace(R.id.youtube_fragment, youTubePlayerFragment).commit();

        youTubePlayerFragment.initialize(getString(R.string.google_server_key), new YouTubePlayer.OnInitializedListener() {
            // A player restored from saved state keeps its previous video, so cueing only happens
            // on a fresh player. cueVideo loads the video without starting playback.
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // do any work here to cue video, play video, etc.
                if (! wasRestored)
                    player.cueVideo(module.getVideo().getYoutubeId());
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // The failure is logged and shown to the user, with no retry.
                Log.d(TAG, youTubeInitializationResult.toString());
                Toast.makeText(getActivity(), "Failured to Initialize!", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only onPause sets isBlank, and only for Vimeo URLs, so this reloads the blanked Vimeo
        // player with a fresh chrome client.
        if (isBlank) {
            isBlank = false;
            String url = module.getVideo().getUrl();
            if (isYoutubeVideo(url))
                setupYoutubeVideo();
            else if (isVimeoVideo(url))
                setupVimeoVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After setup() refused the module (no view) there is nothing to pause; with isBlank left
        // false onResume has nothing to reload.
        if (getView() == null) return;
        String url = module.getVideo().getUrl();
        if (isVimeoVideo(url)) {
            // Loading a blank page stops the embedded player, so its playback does not continue
            // while the fragment is paused.
            webView.loadUrl("about:blank");
            isBlank = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webChromeClient != null) {
            // Detaching the callback keeps fullscreen toggles from changing the activity window
            // after the fragment stops.
            webChromeClient.setOnToggledFullscreen(null);
            webChromeClient = null;
        }
    }

    private boolean isVimeoVideo(String url) {
        String pattern = "(https?:\\/\\/)?(www.)?(player.)?vimeo.com\\/([a-z]*\\/)*([0-9]{6,11})[?]?.*";

        return parseVideo(pattern, url);
    }

    private boolean isYoutubeVideo(String url) {
        // Matches when the URL contains youtu.be/, v/, /u/x/, embed/ or watch?, followed by an id
        // that stops at #, & or ?. For example, watch?v=abc matches via watch?, then v=, then abc.
        String pattern = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/\\w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";

        return parseVideo(pattern, url);
    }

    private boolean parseVideo(String pattern, String url) {
        // String.matches anchors the pattern to the entire URL, not to a substring.
        if (url.matches(pattern))
            return true;
        else
            return false;
    }

    private class InsideWebViewClient extends WebViewClient {
        @Override
        // Force links to be opened inside WebView and not in Default Browser
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL in this same view cancels the default handling
            // of the original navigation.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected ArrayList<MenuObject> configureIndividualModuleOptions(ArrayList<MenuObject> menuObjects) {
        // Appends a share entry to the options the base class passed in and returns that same
        // list.
        BelveDexMenuObject share = new BelveDexMenuObject(getString(R.string.options_share), OPTION_SHARE);
        share.setResource(R.drawable.options_share);

        menuObjects.add(share);

        return menuObjects;
    }

    @Override
    protected void configureIndividualItemClick(BelveDexMenuObject belveDexMenuObject) {
        // Items other than share fall to default and do nothing.
        switch (belveDexMenuObject.getId()) {
            // Aquí agregar los registros de los items
            case OPTION_SHARE:
                share();
                break;

            default:
                break;
        }
    }

    private void share() {
        // The subject is Video followed by the shared-from and app-name strings, and the body is
        // the raw video URL.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String contentToShare = module.getVideo().getUrl();

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Video " + getString(R.string.shared_from) + " " + getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, contentToShare);

        // The chooser shows the app picker every time instead of using a default sharing app.
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
    }
}
