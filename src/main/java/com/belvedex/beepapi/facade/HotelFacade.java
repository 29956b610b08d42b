/*
 * Builds unsent Volley GET requests for hotels from the fixed API host. It can list hotels near a
 * position, list all hotels, or fetch one hotel by id. The two list methods add form-encoded query
 * parameters to a path taken from a string resource. getHotel adds the id as a path segment
 * instead. Every request holds the injected UserHelper and honours the caller's cache flag.
 */
package com.belvedex.beepapi.facade;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.belvedex.beepapi.representations.HotelNearByRepresentation;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

@Singleton
public class HotelFacade {
	@Inject
	UserHelper userHelper;
	
	private final String TAG = "HotelFacade";
	
	@Inject
	public HotelFacade() {
	}
		
	public GsonRequest<HotelNearByRepresentation[]> getAllNearByHotel(Context context, Response.Listener<HotelNearByRepresentation[]> successListener, Response.ErrorListener errorListener, List<NameValuePair> params, boolean setShouldCache) {

		// endpoint_hotelNearBy takes no format arguments, so only the params narrow this request.
		// Any location or radius values must arrive through params.
		String endpoint_url = "https://api.lobbyapp.example" +  context.getString(R.string.endpoint_hotelNearBy);
		// The list is UTF-8 form-encoded. For example, [("lat","19.4"),("lng","-99.1")] becomes
		// "?lat=19.4&lng=-99.1".
		endpoint_url += "?" + URLEncodedUtils.format((params), "UTF-8");

		Log.d(TAG, endpoint_url);
		GsonRequest<HotelNearByRepresentation[]> jsObjRequest = new GsonRequest<>(userHelper, Method.GET, endpoint_url, null, HotelNearByRepresentation[].class, successListener, errorListener);
		jsObjRequest.setShouldCache(setShouldCache);
		
		return jsObjRequest;
		
	}

	public GsonRequest<HotelRepresentation[]> getAllHotels(Context context, Response.Listener<HotelRepresentation[]> successListener, Response.ErrorListener errorListener, List<NameValuePair> params, boolean setShouldCache) {

		String endpoint_url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_hotels);
		// Uses the same query building as getAllNearByHotel, but against endpoint_hotels, and Gson
		// reads the reply as an array of HotelRepresentation.
		endpoint_url += "?" + URLEncodedUtils.format((params), "UTF-8");

		Log.d(TAG, endpoint_url);
		GsonRequest<HotelRepresentation[]> jsObjRequest = new GsonRequest<>(userHelper, Method.GET, endpoint_url, null, HotelRepresentation[].class, successListener, errorListener);
		jsObjRequest.setShouldCache(setShouldCache);

		return jsObjRequest;

	}

	public GsonRequest<HotelRepresentation> getHotel(Context context, Response.Listener<HotelRepresentation> successListener, Response.ErrorListener errorListener, String hotelId, boolean setShouldCache) {
	
		String endpoint_url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_hotels);
		// The id is appended as given after a '/' and no query string is added. For example,
		// hotelId "42" yields the hotels path plus "/42", and Gson reads the reply as a single
		// HotelRepresentation.
		endpoint_url += "/" + hotelId;
	
		Log.d(TAG, endpoint_url);
		GsonRequest<HotelRepresentation> jsObjRequest = new GsonRequest<>(userHelper, Method.GET, endpoint_url, null, HotelRepresentation.class, successListener, errorListener);
		jsObjRequest.setShouldCache(setShouldCache);
	
		return jsObjRequest;
	
	}
}
