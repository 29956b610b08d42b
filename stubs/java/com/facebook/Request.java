// Stand-in for the Facebook SDK 3.x (com.facebook): the Graph API "me" request, answered from
// the profile the session signed in as.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

/**
 * Graph request stand-in: only the "me" request, answered with the session's user.
 */
public class Request {

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    /**
     * Answers on the main looper: the signed-in user, or null when the session is not open.
     */
    public void executeAsync() {
        // Unlike the SDK, nothing goes over the network and no RequestAsyncTask is returned.
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onCompleted(session.isOpened() ? session.user : null, new Response()));
    }

    /**
     * Gets the answer of a "me" request.
     */
    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }
}
