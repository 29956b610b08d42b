// Stand-in for the Facebook SDK 3.x (com.facebook): the states a Session goes through.
package com.facebook;

/**
 * State of a Facebook session.
 */
public enum SessionState {
    CREATED,
    OPENING,
    OPENED,
    CLOSED_LOGIN_FAILED,
    CLOSED;

    public boolean isOpened() {
        // The SDK also treats OPENED_TOKEN_UPDATED as opened; this stub has no such state.
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED || this == CLOSED_LOGIN_FAILED;
    }
}
