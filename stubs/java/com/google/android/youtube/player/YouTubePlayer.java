// Stand-in for the YouTube Android Player API (com.google.android.youtube.player): the player.
package com.google.android.youtube.player;

/**
 * A video player.
 */
public interface YouTubePlayer {

    /**
     * Loads the video's thumbnail, ready to play.
     */
    void cueVideo(String videoId);

    /**
     * Makes players.
     */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /**
     * Told whether a player could be made.
     */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
