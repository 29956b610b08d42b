/*
 * Builds the request that fetches every beacon UUID from the platform API. The UserHelper that
 * Dagger injects is passed into the GsonRequest, and the request comes back unsent, so it runs
 * only when the caller adds it to a Volley queue.
 */
package com.belvedex.beepapi.facade;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.belvedex.beepapi.representations.UuidRepresentation;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.R;

@Singleton
public class BeaconFacade {

    private final String TAG = "BeaconFacade";

    @Inject
    UserHelper userHelper;

    @Inject
    public BeaconFacade() {
        /*empty*/
    }

    //GET
    public GsonRequest<UuidRepresentation[]> getAllUuids(Context context, Response.Listener<UuidRepresentation[]> successListener, Response.ErrorListener errorListener) {
        // The path comes from a string resource and is appended to the fixed base host.
        String url = "https://api.sample-platform.example" + context.getString(R.string.endpoint_uuids);
        Log.d(TAG, url);
        // A GET with a null body, whose response Gson parses into a UuidRepresentation array.
        GsonRequest<UuidRepresentation[]> jsObjRequest = new GsonRequest<UuidRepresentation[]>(userHelper, Method.GET, url, null, UuidRepresentation[].class,
                successListener, errorListener);
        return jsObjRequest;
    }



}
