package com.belvedex.beeputil.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belvedex.beepapi.representations.GuestDeviceRepresentation;
import com.belvedex.beepapi.representations.GuestRepresentation;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.security.UserSessionCallback;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;

import java.util.ArrayList;

/**
 * Follows the Facebook session of an activity (whose lifecycle calls it forwards here). When the
 * session opens it reads the user's profile, keeps it as the temporal current user and tells the
 * callback onLogin, which signs that guest up and in; when the session closes it calls onLogout.
 */
public class FbLoginDelegate {

    private static final String TAG = "FbLoginDelegate";

    private final UserHelper userHelper;
    private final UiLifecycleHelper uiHelper;
    private UserSessionCallback userSessionCallback;

    /**
     * @param permissions the read permissions; the login button asks for them, so they must be
     *                    the same as the button's
     */
    public FbLoginDelegate(UserHelper userHelper, Activity activity, Bundle savedInstanceState,
                           String... permissions) {
        this.userHelper = userHelper;
        // The owning activity must forward onResume, onActivityResult, onSaveInstanceState,
        // onPause, onStop and onDestroy to this delegate. Otherwise the helper never sees the
        // login result and never reports state changes.
        uiHelper = new UiLifecycleHelper(activity, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                onSessionStateChange(session, state);
            }
        });
        // Must run during the activity's onCreate, with its saved state, so the helper can restore
        // an open session.
        uiHelper.onCreate(savedInstanceState);
    }

    public void setUserSessionCallback(UserSessionCallback userSessionCallback) {
        this.userSessionCallback = userSessionCallback;
    }

    /**
     * An opened session asks for the profile and hands it on; a closed one ends the session.
     */
    private void onSessionStateChange(Session session, SessionState state) {
        // This runs for every opened state the session reports, and each one sends its own profile
        // request. As a result, onLogin can be called more than once per session.
        if (state.isOpened()) {
            Request.newMeRequest(session, new Request.GraphUserCallback() {
                @Override
                public void onCompleted(GraphUser user, Response response) {
                    // A failed profile request delivers a null user. Nothing is stored then and
                    // onLogin is not called.
                    if (user == null) {
                        Log.w(TAG, "no Facebook profile");
                        return;
                    }
                    // The guest has no password: the Facebook id stands for the account.
                    GuestRepresentation guest = new GuestRepresentation(user.getName(),
                            user.getFirstName(), user.getLastName(),
                            (String) user.getProperty("email"), null, user.getId(), null,
                            new ArrayList<GuestDeviceRepresentation>());
                    // Stored before onLogin because the callback reads this guest to sign it up
                    // and in.
                    userHelper.setTemporalCurrentUser(guest);
                    // The callback is read when the request completes, so one set after login
                    // began is still used.
                    if (userSessionCallback != null) {
                        userSessionCallback.onLogin();
                    }
                }
            }).executeAsync();
        } else if (state.isClosed() && userSessionCallback != null) {
            // Without a callback set, a closed session changes nothing here.
            userSessionCallback.onLogout();
        }
    }

    public void onResume() {
        uiHelper.onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void onSaveInstanceState(Bundle outState) {
        uiHelper.onSaveInstanceState(outState);
    }

    public void onPause() {
        uiHelper.onPause();
    }

    public void onStop() {
        uiHelper.onStop();
    }

    public void onDestroy() {
        uiHelper.onDestroy();
    }
}
