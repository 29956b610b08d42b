/*
 * Builds unsent Volley requests for a place's favorite modules. Two GET methods list the
 * favorites, with caller-supplied query parameters and a caching switch. The second GET adds
 * populate=true and parses the reply into the filled representation. Marking and unmarking share
 * one URL built from place, module and guest, and they differ only in the HTTP method. Each
 * request carries the injected UserHelper, and the caller must enqueue it.
 */
package com.belvedex.beepapi.facade;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.belvedex.beepapi.representations.ModuleFavoritesFilledRepresentation;
import com.belvedex.beepapi.representations.ModuleFavoritesRepresentation;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Module favorites retrieval and manipulation API interface.
 */
@Singleton
public class ModuleFavoriteFacade {

    private final String TAG = "ModuleFavoritesFacade";
    /**
     * Assigned by the injector after construction, and passed to every request this class builds.
     */
    @Inject
    UserHelper userHelper;

    /**
     * Constructor.
     */
    @Inject
    public ModuleFavoriteFacade() {
    }

    /**
     * Return all the favorite modules of a place.
     */
    public GsonRequest<ModuleFavoritesRepresentation[]> getAllFavorites(Context context, Response.Listener<ModuleFavoritesRepresentation[]> successListener,
                                                                        Response.ErrorListener errorListener, String place, List<NameValuePair> params,
                                                                        boolean setShouldCache) {
        // The place fills the resource's placeholder, and the result is appended to the fixed host
        // prefix.
        String url = "https://api.events-backend.example" + context.getString(R.string.endpoint_favorite_modules, place);
        // Parameters are form-encoded in list order as UTF-8, so [(a,1),(b,"x y")] gives
        // "?a=1&b=x+y". An empty list still leaves a trailing "?".
        url += "?" + URLEncodedUtils.format(params, "UTF-8");
        Log.d(TAG, url);

        GsonRequest<ModuleFavoritesRepresentation[]> jsObjRequest = new GsonRequest<ModuleFavoritesRepresentation[]>(userHelper, Request.Method.GET, url,
                null, ModuleFavoritesRepresentation[].class, successListener, errorListener);
        // Passes the caller's flag straight to Volley's response cache, so false makes each run
        // fetch from the network.
        jsObjRequest.setShouldCache(setShouldCache);
        return jsObjRequest;
    }

    /**
     * Return all the favorite modules of a place including the full object of the modules.
     */
    public GsonRequest<ModuleFavoritesFilledRepresentation[]> getAllFavoritesFilled(Context context, Response.Listener<ModuleFavoritesFilledRepresentation[]> successListener,
                                                                                    Response.ErrorListener errorListener, String place, List<NameValuePair> params,
                                                                                    boolean setShouldCache) {
        // This appends to the caller's list, so the list must support add. Reusing one list across
        // calls adds another populate=true each time, for example "?populate=true&populate=true"
        // on the second call.
        params.add(new BasicNameValuePair("populate", "true"));
        String url = "https://api.events-backend.example" + context.getString(R.string.endpoint_favorite_modules, place);
        url += "?" + URLEncodedUtils.format(params, "UTF-8");
        Log.d(TAG, "++++++++++++++++++++++++++++++++++++++++");
        Log.d(TAG, url);

        GsonRequest<ModuleFavoritesFilledRepresentation[]> jsObjRequest = new GsonRequest<ModuleFavoritesFilledRepresentation[]>(userHelper, Request.Method.GET, url,
                null, ModuleFavoritesFilledRepresentation[].class, successListener, errorListener);
        // The caching rule is the same as in getAllFavorites, with the flag passed through
        // unchanged.
        jsObjRequest.setShouldCache(setShouldCache);
        return jsObjRequest;
    }

    /**
     * Mark a module as liked for an specific guest.
     */
    public GsonRequest<ModuleFavoritesRepresentation> markModuleAsFavorite(Context context, Response.Listener<ModuleFavoritesRepresentation> successListener,
                                                                           Response.ErrorListener errorListener, String place, String module, String guest) {
        // place, module and guest fill the placeholders in that order. unmarkModuleAsFavorite
        // builds the same URL.
        String url = "https://api.events-backend.example" + context.getString(R.string.endpoint_favorite_modules_mark_unmark,
                place, module, guest);
        Log.d(TAG, url);

        // PUT with no body marks the favorite, and the same URL with DELETE removes it.
        GsonRequest<ModuleFavoritesRepresentation> jsObjRequest = new GsonRequest<ModuleFavoritesRepresentation>(userHelper, Request.Method.PUT, url,
                null, ModuleFavoritesRepresentation.class, successListener, errorListener);
        return jsObjRequest;
    }

    /**
     * Unmark a module as liked for an specific guest.
     */
    public GsonRequest<ModuleFavoritesRepresentation> unmarkModuleAsFavorite(Context context, Response.Listener<ModuleFavoritesRepresentation> successListener,
                                                                             Response.ErrorListener errorListener, String place, String module, String guest) {
        String url = "https://api.events-backend.example" + context.getString(R.string.endpoint_favorite_modules_mark_unmark, place, module, guest);
        Log.d(TAG, url);

        // DELETE is the only difference from markModuleAsFavorite. The reply is still parsed as a
        // ModuleFavoritesRepresentation.
        GsonRequest<ModuleFavoritesRepresentation> jsObjRequest = new GsonRequest<ModuleFavoritesRepresentation>(userHelper, Request.Method.DELETE, url,
                null, ModuleFavoritesRepresentation.class, successListener, errorListener);
        return jsObjRequest;
    }
}
