/*
 * Builds Volley requests for guest accounts: listing guests, signing up and logging in, logging
 * out, attaching a device, and saving an unregistered guest. Each method appends a resource path
 * to the fixed base host and serializes any payload with a default Gson instance. It then returns
 * a GsonRequest carrying the injected UserHelper, which the caller must queue. These methods do
 * not log their URLs.
 */
package com.belvedex.beepapi.facade;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.belvedex.beepapi.representations.CredentialsRepresentation;
import com.belvedex.beepapi.representations.GuestDeviceRepresentation;
import com.belvedex.beepapi.representations.GuestLoginRepresentation;
import com.belvedex.beepapi.representations.GuestLogoutRepresentation;
import com.belvedex.beepapi.representations.GuestRepresentation;
import com.belvedex.beepapi.representations.UnregisteredGuest;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.google.gson.GsonBuilder;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.R;

@Singleton
public class GuestFacade {

    @Inject
    UserHelper userHelper;

    @Inject
    public GuestFacade() {
        /*empty*/
    }

    //GET
    public GsonRequest<GuestRepresentation[]> getAllGuests(Context context, Response.Listener<GuestRepresentation[]> successListener, Response.ErrorListener errorListener, boolean shouldCache){
        // Only this GET lets the caller set caching; the other requests keep Volley's default
        // setting.
        String url = "https://api.sample-platform.example" + context.getString(R.string.endpoint_guest);

        GsonRequest<GuestRepresentation[]> jsObjRequest = new GsonRequest<GuestRepresentation[]>(userHelper, Request.Method.GET, url, null, GuestRepresentation[].class,
                successListener, errorListener);

        jsObjRequest.setShouldCache(shouldCache);
        return jsObjRequest;
    }

    //POST
    public GsonRequest<GuestLoginRepresentation> createGuestAndLogin(Context context, Response.Listener<GuestLoginRepresentation> successListener, Response.ErrorListener errorListener, GuestRepresentation guestRepresentation) {

        String url = "https://api.sample-platform.example" + context.getString(R.string.endpoint_guest_account);

        // A fresh default Gson serializes the guest, and fields that are null are left out of the
        // body; the server's answer is parsed as a GuestLoginRepresentation.
        GsonRequest<GuestLoginRepresentation> jsObjRequest = new GsonRequest<GuestLoginRepresentation>(userHelper, Request.Method.POST, url,
                new GsonBuilder().create().toJson(guestRepresentation), GuestLoginRepresentation.class, successListener,
                errorListener);
        return jsObjRequest;
    }

    //POST
    public GsonRequest<GuestLoginRepresentation> login(Context context, Response.Listener<GuestLoginRepresentation> successListener, Response.ErrorListener errorListener, CredentialsRepresentation credentialsRepresentation) {
        // Login and logout share the session endpoint and differ only in method, POST here and PUT
        // in logout.
        String url = "https://api.sample-platform.example" + context.getString(R.string.endpoint_guest_session);
        GsonRequest<GuestLoginRepresentation> jsObjRequest = new GsonRequest<GuestLoginRepresentation>(userHelper, Request.Method.POST, url,
                new GsonBuilder().create().toJson(credentialsRepresentation), GuestLoginRepresentation.class, successListener,
                errorListener);
        return jsObjRequest;
    }

    //PUT
    public GsonRequest<GuestRepresentation> logout(Context context, Response.Listener<GuestRepresentation> successListener, Response.ErrorListener errorListener,
                                                            GuestLogoutRepresentation credentialsRepresentation) {

        String url = "https://api.sample-platform.example" + context.getString(R.string.endpoint_guest_session);
        // The logout payload is sent as the PUT body, and the reply is parsed as a
        // GuestRepresentation rather than a login result.
        GsonRequest<GuestRepresentation> jsObjRequest = new GsonRequest<GuestRepresentation>(userHelper, Request.Method.PUT, url,
                new GsonBuilder().create().toJson(credentialsRepresentation), GuestRepresentation.class, successListener,
                errorListener);
        return jsObjRequest;

    }




    //POST
    public GsonRequest<GuestRepresentation> addDeviceToGuest(Context context, Response.Listener<GuestRepresentation> successListener, Response.ErrorListener errorListener, String guestId,
                                                             GuestDeviceRepresentation guestDeviceRepresentation) {
        // The guestId is formatted into the devices path, so the device is attached to that guest.
        String url = "https://api.sample-platform.example" + context.getString(R.string.endpoint_guest_devices,guestId);

        GsonRequest<GuestRepresentation> jsObjRequest = new GsonRequest<GuestRepresentation>(userHelper, Request.Method.POST, url,
                new GsonBuilder().create().toJson(guestDeviceRepresentation), GuestRepresentation.class, successListener,
                errorListener);
        return jsObjRequest;
    }




    //POST
    public GsonRequest<UnregisteredGuest> saveUnregisteredGuest(Context context, Response.Listener<UnregisteredGuest> successListener, Response.ErrorListener errorListener, String accountId,
                                                                UnregisteredGuest unregisteredGuest) {

        // The accountId fills the placeholder in the unregistered-guest path.
        String url = "https://api.sample-platform.example" + context.getString(R.string.endpoint_guest_unregistered, accountId);

        // The response is parsed back into the same UnregisteredGuest type that was sent.
        GsonRequest<UnregisteredGuest> jsObjRequest = new GsonRequest<UnregisteredGuest>(userHelper, Request.Method.POST, url, new GsonBuilder().create().toJson(unregisteredGuest), UnregisteredGuest.class,
                successListener, errorListener);
        return jsObjRequest;
    }

}
