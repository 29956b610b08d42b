// Stand-in for the YouTube Android Player API (com.google.android.youtube.player): the player
// fragment, a plain view that shows the video it was given.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Player fragment stand-in: there is no YouTube service here, so its view is a text naming the
 * cued video. initialize answers on the main looper once the view exists: a failure for an
 * empty developer key, else a player that cues into that view.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String developerKey;
    private YouTubePlayer.OnInitializedListener listener;
    private TextView view;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.developerKey = developerKey;
        this.listener = listener;
        if (view != null) {
            handler.post(this::answer);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(inflater.getContext());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler.post(this::answer);
    }

    private void answer() {
        YouTubePlayer.OnInitializedListener pending = listener;
        listener = null;
        if (pending == null) {
            return;
        }
        if (developerKey == null || developerKey.isEmpty()) {
            pending.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
        } else {
            // wasRestored is always false; the real player reports true when restored from saved
            // state.
            pending.onInitializationSuccess(this, videoId -> view.setText("YouTube: " + videoId), false);
        }
    }
}
