// Stand-in for the Facebook SDK 3.x (com.facebook): a sign-in session that opens only for the
// profile a run or test has set with setLoginProfile, and is cancelled otherwise.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook session stand-in. There is no Facebook service here: openForRead opens the session
 * as the profile set with setLoginProfile, or, with none set, ends in CLOSED_LOGIN_FAILED as if
 * the user had cancelled. State changes go to the registered StatusCallbacks.
 */
public class Session {

    private static Session activeSession;
    private static GraphUser loginProfile;

    private final List<StatusCallback> callbacks = new ArrayList<>();
    private SessionState state = SessionState.CREATED;
    /** The signed-in user; Request answers the "me" request from it. */
    GraphUser user;

    /**
     * The context is ignored; the SDK reads the application ID through it.
     */
    public Session(Context context) {
    }

    /**
     * Sets the profile that the next login signs in as; null makes logins cancel.
     */
    public static void setLoginProfile(GraphUser profile) {
        loginProfile = profile;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    /**
     * Makes the session active; the callbacks registered on the previous active session move
     * to it, as the SDK's UiLifecycleHelper does on an active-session change.
     */
    public static void setActiveSession(Session session) {
        if (activeSession != null && session != null && activeSession != session) {
            session.callbacks.addAll(activeSession.callbacks);
            activeSession.callbacks.clear();
        }
        activeSession = session;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    public void addCallback(StatusCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Starts a login: OPENING at once, then (on the main looper, as after the login screen)
     * OPENED as the login profile, or CLOSED_LOGIN_FAILED when none is set.
     */
    public void openForRead(final OpenRequest request) {
        // The request is ignored and no login screen shows; unlike the SDK, opening an already
        // opened session does not throw.
        changeState(SessionState.OPENING, null);
        new Handler(Looper.getMainLooper()).post(() -> {
            user = loginProfile;
            if (user != null) {
                changeState(SessionState.OPENED, null);
            } else {
                changeState(SessionState.CLOSED_LOGIN_FAILED, new Exception("Log in attempt aborted."));
            }
        });
    }

    /**
     * Closes the session and forgets its user.
     */
    public void closeAndClearTokenInformation() {
        user = null;
        changeState(SessionState.CLOSED, null);
    }

    private void changeState(SessionState newState, Exception exception) {
        state = newState;
        for (StatusCallback callback : new ArrayList<>(callbacks)) {
            callback.call(this, newState, exception);
        }
    }

    /**
     * Told of every state change of a session.
     */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /**
     * A login request.
     */
    public static final class OpenRequest {
        public OpenRequest(Activity activity) {
        }
    }
}
