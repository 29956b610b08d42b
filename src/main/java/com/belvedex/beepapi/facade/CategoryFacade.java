/*
 * Builds GET requests for a place's categories: the full list, a count, and a single category by
 * id. Each method formats the place id into a resource path on the fixed base host, logs the URL,
 * and returns an unsent GsonRequest that carries the injected UserHelper. Every method lets the
 * caller choose whether Volley caches the response.
 */
package com.belvedex.beepapi.facade;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.belvedex.beepapi.representations.CategoryRepresentation;
import com.belvedex.beepapi.representations.CountRepresentation;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import mx.com.elvatra.aviv.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class CategoryFacade implements Serializable {

    private final String TAG = "CategoryFacade";

    @Inject
    UserHelper userHelper;

    @Inject
    public CategoryFacade() {
        /*
         * empty
		 */
    }

    // GET
    public GsonRequest<CategoryRepresentation[]> getAllCategories(Context context,
                                                                  Response.Listener<CategoryRepresentation[]> successListener, Response.ErrorListener errorListener,
                                                                  String placeId, List<NameValuePair> queryParams, boolean shouldCache) {
        // The placeId fills the placeholder in the categories path resource.
        String url = "https://api.sample-platform.example"
                + context.getString(R.string.endpoint_categories, placeId);
        // The query pairs are form-encoded into name=value joined by '&', so a list holding one
        // pair, limit=10, gives "?limit=10"; an empty list leaves a bare '?'.
        url += "?" + URLEncodedUtils.format(queryParams, "UTF-8");
        Log.d(TAG, url);
        GsonRequest<CategoryRepresentation[]> jsObjRequest = new GsonRequest<CategoryRepresentation[]>(
                userHelper, Method.GET, url, null, CategoryRepresentation[].class,
                successListener, errorListener);
        jsObjRequest.setShouldCache(shouldCache);
        return jsObjRequest;
    }

    // GET
    public GsonRequest<CountRepresentation> countCategories(Context context,
                                                            Response.Listener<CountRepresentation> successListener, Response.ErrorListener errorListener,
                                                            String placeId, List<NameValuePair> queryParams, boolean shouldCache) {
        // Uses a separate count resource, while the query string is encoded the same way as in
        // getAllCategories; the response is parsed as one CountRepresentation.
        String url = "https://api.sample-platform.example"
                + context.getString(R.string.endpoint_categories_count, placeId);
        url += "?" + URLEncodedUtils.format(queryParams, "UTF-8");
        Log.d(TAG, url);
        GsonRequest<CountRepresentation> jsObjRequest = new GsonRequest<CountRepresentation>(
                userHelper, Method.GET, url, null, CountRepresentation.class,
                successListener, errorListener);
        jsObjRequest.setShouldCache(shouldCache);
        return jsObjRequest;
    }

    // GET
    public GsonRequest<CategoryRepresentation> getCategory(Context context,
                                                           Response.Listener<CategoryRepresentation> successListener, Response.ErrorListener errorListener,
                                                           String placeId, String categoryId, boolean shouldCache) {
        String url = "https://api.sample-platform.example"
                + context.getString(R.string.endpoint_categories, placeId);
        // A single category is addressed by appending its id to the list path with no query
        // string, so /{categoryId} follows the formatted categories path.
        url += "/" + categoryId;
        Log.d(TAG, url);
        GsonRequest<CategoryRepresentation> jsObjRequest = new GsonRequest<CategoryRepresentation>(
                userHelper, Method.GET, url, null, CategoryRepresentation.class,
                successListener, errorListener);
        jsObjRequest.setShouldCache(shouldCache);
        return jsObjRequest;
    }

}
