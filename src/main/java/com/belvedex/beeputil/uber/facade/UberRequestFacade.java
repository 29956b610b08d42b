/*
 * Builds Volley requests to create, fetch and cancel an Uber ride request. All three start from
 * the same endpoint resource on the Uber API host. makeRequest POSTs the ride details as JSON,
 * while getRequest and cancelRequest add the request ID as a path segment and use GET or DELETE.
 * Each returned UberGsonRequest carries the injected UserHelper, parses the reply into
 * UberRequestResponseRepresentation and has caching turned off. Nothing is sent here; the caller
 * queues the request and may store the result with UserHelper.setCurrentUberRequest.
 */
package com.belvedex.beeputil.uber.facade;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.belvedex.beeputil.network.json.GsonUtil;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.uber.representations.UberRequestRepresentation;
import com.belvedex.beeputil.uber.representations.UberRequestResponseRepresentation;
import com.belvedex.beeputil.uber.util.UberGsonRequest;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.R;

@Singleton
public class UberRequestFacade {

    @Inject
    UserHelper userHelper;

    @Inject
    public UberRequestFacade() {

    }

    public UberGsonRequest<UberRequestResponseRepresentation> makeRequest(Context context,
                                                Response.Listener<UberRequestResponseRepresentation> successListener,
                                                Response.ErrorListener errorListener,
                                                UberRequestRepresentation request) {
        // The base URL has no ID; the ride details go in the POST body instead.
        String url = "https://api.uber.com" + context.getString(R.string.uber_endpoint_request);
        Log.d("++****", url);
        // The body is the request object turned to JSON by GsonUtil.
        UberGsonRequest<UberRequestResponseRepresentation> jsObjRequest = new UberGsonRequest<UberRequestResponseRepresentation>(userHelper,
                Method.POST, url, GsonUtil.convertToJson(request),
                UberRequestResponseRepresentation.class, successListener, errorListener);
        // Caching is turned off so each ride creation really reaches the server.
        jsObjRequest.setShouldCache(false);
        return jsObjRequest;
    }

    public UberGsonRequest<UberRequestResponseRepresentation> getRequest(Context context,
                                                Response.Listener<UberRequestResponseRepresentation> successListener,
                                                Response.ErrorListener errorListener,
                                                String request_id) {
        String url = "https://api.uber.com" + context.getString(R.string.uber_endpoint_request);
        // The ID is joined without encoding, so "abc" gives ".../abc"; a null ID gives ".../null".
        url = url + "/" + request_id;
        Log.d("++****", url);
        UberGsonRequest<UberRequestResponseRepresentation> jsObjRequest = new UberGsonRequest<UberRequestResponseRepresentation>(userHelper,
                Method.GET, url, null,
                UberRequestResponseRepresentation.class, successListener, errorListener);
        // Caching is off so polling always returns the current ride status.
        jsObjRequest.setShouldCache(false);
        return jsObjRequest;
    }

    public UberGsonRequest<UberRequestResponseRepresentation> cancelRequest(Context context,
                                                                        Response.Listener<UberRequestResponseRepresentation> successListener,
                                                                        Response.ErrorListener errorListener,
                                                                        String request_id) {
        String url = "https://api.uber.com" + context.getString(R.string.uber_endpoint_request);
        // Same URL as getRequest; only the HTTP method differs.
        url = url + "/" + request_id;
        Log.d("++****", url);
        // DELETE with no body cancels the ride named by the ID in the path.
        UberGsonRequest<UberRequestResponseRepresentation> jsObjRequest = new UberGsonRequest<UberRequestResponseRepresentation>(userHelper,
                Method.DELETE, url, null,
                UberRequestResponseRepresentation.class, successListener, errorListener);
        // Caching is turned off so the cancel call is always sent to the network.
        jsObjRequest.setShouldCache(false);
        return jsObjRequest;
    }
}
