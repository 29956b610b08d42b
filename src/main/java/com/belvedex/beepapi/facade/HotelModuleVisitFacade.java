/*
 * Builds a Volley POST request that records a visit to a hotel module and returns it unsent, so
 * the caller must add it to a request queue. The path comes from a string resource filled with the
 * hotel and module. The visit object becomes the JSON body, and the injected UserHelper goes to
 * the request.
 */
package com.belvedex.beepapi.facade;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.belvedex.beepapi.representations.HotelModuleVisitRepresentation;
import com.belvedex.beeputil.network.json.GsonUtil;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.R;

/**
 * Hotel Module API interface.
 */
@Singleton
public class HotelModuleVisitFacade {

    private final String TAG = "HotelModuleVisitFacade";

    /**
     * Set by the injector after construction, so an instance made with plain new hands a null
     * helper to each request. It is package-visible so the adapter in this package can assign it.
     */
    @Inject
    UserHelper userHelper;

    /**
     * Constructor.
     */
    @Inject
    public HotelModuleVisitFacade() {
    }

    /**
     * Visit a hotel module
     */
    public GsonRequest<HotelModuleVisitRepresentation> createVisit(Context context, Response.Listener<HotelModuleVisitRepresentation> successListener,
                                                                   Response.ErrorListener errorListener, String hotel, String module,
                                                                   HotelModuleVisitRepresentation visit) {
        // getString fills the resource's format placeholders with hotel first and module second,
        // and the result is appended to the fixed host prefix.
        String url = "https://api.events-backend.example" +
                context.getString(R.string.endpoint_hotel_module_visits, hotel, module);
        Log.d(TAG, url);
        // Serializing before the request is built means the body is a snapshot, so later changes
        // to visit do not reach the request.
        String requestBody = GsonUtil.convertToJson(visit);
        GsonRequest<HotelModuleVisitRepresentation> jsObjRequest = new GsonRequest<HotelModuleVisitRepresentation>(userHelper, Request.Method.POST, url,
                requestBody, HotelModuleVisitRepresentation.class, successListener, errorListener);

        return jsObjRequest;
    }
}
