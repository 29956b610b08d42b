// Stand-in for the YouTube Android Player API (com.google.android.youtube.player): why a player
// could not be made.
package com.google.android.youtube.player;

/**
 * Reason a player failed to initialize.
 */
public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID
}
