/*
 * Builds GET requests for Uber price and time estimates. Each URL is the Uber API host plus an
 * endpoint path read from string resources, followed by the caller's parameters as a query string.
 * The injected UserHelper is handed to every UberGsonRequest, and the matching representation
 * class is used to parse the response. The requests are returned unsent with caching turned off,
 * so the caller must add them to a queue.
 */
package com.belvedex.beeputil.uber.facade;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.uber.representations.UberPriceEstimatesRepresentation;
import com.belvedex.beeputil.uber.representations.UberTimeEstimatesRepresentation;
import com.belvedex.beeputil.uber.util.UberGsonRequest;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

@Singleton
public class UberEstimatesFacade {

    @Inject
    UserHelper userHelper;

    @Inject
    public UberEstimatesFacade() {

    }

    public UberGsonRequest<UberPriceEstimatesRepresentation> getPriceEstimates(Context context,
                                                    Response.Listener<UberPriceEstimatesRepresentation> successListener,
                                                    Response.ErrorListener errorListener,
                                                    List<NameValuePair> params) {
        // The path comes from a string resource, so it must begin with "/" to join the host
        // correctly.
        String url = "https://api.uber.com" + context.getString(R.string.uber_endpoint_estimates_price);
        // Parameters are URL-encoded as UTF-8, e.g. start_latitude=19.4 gives
        // "?start_latitude=19.4"; an empty list leaves a bare trailing "?".
        url = url + "?" + URLEncodedUtils.format(params, "UTF-8");
        // A null body suits a GET; userHelper is passed so the request can reach the stored
        // session data.
        UberGsonRequest<UberPriceEstimatesRepresentation> jsObjRequest = new UberGsonRequest<UberPriceEstimatesRepresentation>(userHelper,
                Method.GET, url, null,
                UberPriceEstimatesRepresentation.class, successListener, errorListener);
        // Turning caching off makes every send go to the network, so estimates are never served
        // from a cache.
        jsObjRequest.setShouldCache(false);
        return jsObjRequest;
    }

    public UberGsonRequest<UberTimeEstimatesRepresentation> getTimeEstimates(Context context,
                                                    Response.Listener<UberTimeEstimatesRepresentation> successListener,
                                                    Response.ErrorListener errorListener,
                                                    List<NameValuePair> params) {
        String url = "https://api.uber.com" + context.getString(R.string.uber_endpoint_estimates_time);
        url = url + "?" + URLEncodedUtils.format(params, "UTF-8");
        // Only the time endpoint logs its full URL, query included.
        Log.d("URL", url);
        UberGsonRequest<UberTimeEstimatesRepresentation> jsObjRequest = new UberGsonRequest<UberTimeEstimatesRepresentation>(userHelper,
                Method.GET, url, null,
                UberTimeEstimatesRepresentation.class, successListener, errorListener);
        jsObjRequest.setShouldCache(false);
        return jsObjRequest;
    }

}
