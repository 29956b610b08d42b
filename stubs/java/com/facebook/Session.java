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
    private List<String> permissions = new ArrayList<>();
    /** The signed-in user; Request answers the "me" request from it. */
    GraphUser user;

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

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    /**
     * @return the permissions granted to the open session
     */
    public List<String> getPermissions() {
        return isOpened() ? permissions : new ArrayList<String>();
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
        if (request.callback != null) {
            addCallback(request.callback);
        }
        permissions = request.permissions;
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
     * What a login asks for: the read permissions and a callback for its outcome.
     */
    public static final class OpenRequest {
        private List<String> permissions = new ArrayList<>();
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
