/*
 * Builds Volley requests for beacon visits: creating one for a specific beacon, querying visits
 * with filters, and a PUT against a single visit. Each method joins the fixed base host to a
 * resource path, logs the URL, and wraps it in a GsonRequest carrying the injected UserHelper.
 * None of them sends anything, so the caller must queue the returned request.
 */
package com.belvedex.beepapi.facade;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.belvedex.beepapi.representations.BeaconVisitRepresentation;
import com.belvedex.beeputil.network.json.GsonUtil;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

@Singleton
public class BeaconVisitFacade {

    private final String TAG = "BeaconVisitFacade";

    @Inject
    UserHelper userHelper;

    @Inject
    public BeaconVisitFacade() {
        /*empty*/
    }

    //POST
    public GsonRequest<BeaconVisitRepresentation> createVisit(Context context, Response.Listener<BeaconVisitRepresentation> successListener, Response.ErrorListener errorListener, String uuid, String major,
                                                              String minor, BeaconVisitRepresentation beaconVisitRepresentation) {
        // The resource string is formatted with uuid, major and minor filled into its placeholders
        // in that order, so the order of these arguments has to match the order of the
        // placeholders.
        String url = "https://api.sample-platform.example" + context.getString(R.string.endpoint_beacon_visits, uuid, major, minor);
        Log.d(TAG, url);
        // The visit is serialized to JSON as the POST body, and the response is parsed back into a
        // single BeaconVisitRepresentation.
        GsonRequest<BeaconVisitRepresentation> jsObjRequest = new GsonRequest<BeaconVisitRepresentation>(userHelper, Method.POST, url,
                GsonUtil.convertToJson(beaconVisitRepresentation), BeaconVisitRepresentation.class, successListener, errorListener);
        return jsObjRequest;
    }

    //GET
    public GsonRequest<BeaconVisitRepresentation[]> getAnyVisits(Context context, Response.Listener<BeaconVisitRepresentation[]> successListener, Response.ErrorListener errorListener,
                                                                 List<NameValuePair> queryParams, boolean shouldCache) {
        String url = "https://api.sample-platform.example" + context.getString(R.string.endpoint_beacon_visits_any);
        // The pairs are form-encoded and joined with '&'; for example, page=2 and q="a b" give
        // "?page=2&q=a+b". An empty list still leaves a trailing '?'.
        url += "?" + URLEncodedUtils.format(queryParams, "UTF-8");
        Log.d(TAG, url);
        GsonRequest<BeaconVisitRepresentation[]> jsObjRequest = new GsonRequest<BeaconVisitRepresentation[]>(userHelper, Method.GET, url, null, BeaconVisitRepresentation[].class,
                successListener, errorListener);
        // Turns Volley's response caching on or off for this request only.
        jsObjRequest.setShouldCache(shouldCache);
        return jsObjRequest;
    }

    //PUT
    public GsonRequest<BeaconVisitRepresentation> markVisitAsRead(Context context, Response.Listener<BeaconVisitRepresentation> successListener, Response.ErrorListener errorListener, String id) {
        // The id is appended without any encoding, so the path becomes the visits base path, then
        // /{id}/unread; for example, id 42 gives .../42/unread.
        String url = "https://api.sample-platform.example" + context.getString(R.string.endpoint_beacon_visits_any) + "/" + id + "/unread";
        Log.d(TAG, url);
        // The PUT sends a null body and expects the updated visit back.
        GsonRequest<BeaconVisitRepresentation> jsObjRequest = new GsonRequest<BeaconVisitRepresentation>(userHelper, Method.PUT, url, null, BeaconVisitRepresentation.class, successListener,
                errorListener);
        return jsObjRequest;
    }

}
