/*
 * Builds an unsent Volley PUT request that marks a message as read for a guest. The URL is the
 * fixed host plus a resource path filled with the push notification id and the guest id. The
 * request has no body and parses the reply into a MessageRepresentation. The injected UserHelper
 * is passed to the request.
 */
package com.belvedex.beepapi.facade;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.belvedex.beepapi.representations.MessageRepresentation;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.R;

/**
 * Message API interface.
 */
@Singleton
public class MessageFacade {

    private final String TAG = "MessageFacade";
    @Inject
    UserHelper userHelper;

    /**
     * Constructor.
     */
    @Inject
    public MessageFacade() {
    }

    /**
     * The ids are substituted in argument order, pushNotificationId then guestId, and the caller
     * must enqueue the returned request.
     */
    public GsonRequest<MessageRepresentation> markMessageAsRead(Context context, Response.Listener<MessageRepresentation> successListener,
                                                                Response.ErrorListener errorListener, String pushNotificationId, String guestId) {
        String url = "https://api.events-backend.example" + context.getString(R.string.endpoint_messages_unread,
                pushNotificationId, guestId);
        Log.d(TAG, url);

        // A null body is passed because the URL alone identifies the message and guest for this
        // PUT.
        GsonRequest<MessageRepresentation> jsObjRequest = new GsonRequest<MessageRepresentation>(userHelper, Request.Method.PUT, url,
                null, MessageRepresentation.class, successListener, errorListener);
        return jsObjRequest;
    }
}
