/*
 * Builds an unsent Volley POST request that records a visit to a push notification within a hotel.
 * The path comes from a string resource filled with the hotel and the push notification. The visit
 * is serialized to JSON as the body, and the reply is parsed into a
 * PushNotificationVisitRepresentation. The injected UserHelper goes to the request, and the caller
 * must enqueue it.
 */
package com.belvedex.beepapi.facade;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.belvedex.beepapi.representations.PushNotificationVisitRepresentation;
import com.belvedex.beeputil.network.json.GsonUtil;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.R;

/**
 * Push notification visit API interface.
 */
@Singleton
public class PushNotificationVisitFacade {

    private final String TAG = "PushNotifVisitFacade";

    /**
     * Filled by the injector after construction. It is package-visible so the adapter can assign
     * it directly.
     */
    @Inject
    UserHelper userHelper;

    /**
     * Constructor.
     */
    @Inject
    public PushNotificationVisitFacade() {
    }

    /**
     * Visit a push notification
     */
    public GsonRequest<PushNotificationVisitRepresentation> createVisit(Context context,
                                                                        Response.Listener<PushNotificationVisitRepresentation> successListener, Response.ErrorListener errorListener,
                                                                        String hotel, String pushNotification, PushNotificationVisitRepresentation visit) {
        // The hotel goes into the first placeholder and pushNotification into the second, and the
        // result follows the fixed host prefix.
        String url = "https://api.events-backend.example" + context.getString(R.string.endpoint_push_notification_visits,
                hotel, pushNotification);
        Log.d(TAG, url);
        // The body is serialized while the request is built, so later edits to visit are not sent.
        GsonRequest<PushNotificationVisitRepresentation> jsObjRequest = new GsonRequest<PushNotificationVisitRepresentation>(userHelper, Request.Method.POST, url,
                GsonUtil.convertToJson(visit), PushNotificationVisitRepresentation.class, successListener, errorListener);
        return jsObjRequest;
    }
}
