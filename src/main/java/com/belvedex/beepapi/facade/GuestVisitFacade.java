/*
 * Builds unsent Volley GET requests for a guest's beacon visits from the fixed API host, returning
 * either the visit list or its count. Both methods format the endpoint_guest_visits resource with
 * the guest id and append the params as a form-encoded query. Each wraps the URL in a GsonRequest
 * that holds the injected UserHelper, the caller's listeners and a cache flag. Gson parses the
 * response into the class passed as the fifth constructor argument.
 */
package com.belvedex.beepapi.facade;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.belvedex.beepapi.representations.BeaconVisitRepresentation;
import com.belvedex.beepapi.representations.CountRepresentation;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

@Singleton
public class GuestVisitFacade {
	@Inject
	UserHelper userHelper;
	
	private final String TAG = "GuestVisitFacade";
	
	@Inject
	public GuestVisitFacade() {
	}
		
	public GsonRequest<BeaconVisitRepresentation[]> getAllVisits(Context context, Response.Listener<BeaconVisitRepresentation[]> successListener, Response.ErrorListener errorListener, String guestId, List<NameValuePair> params, boolean setShouldCache) {

		String endpoint_url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_guest_visits, guestId);
		// URLEncodedUtils encodes each pair as UTF-8 and joins the pairs with '&'. For example,
		// [("from","1"),("to","9")] becomes "?from=1&to=9".
		endpoint_url += "?" + URLEncodedUtils.format((params), "UTF-8");

		Log.d(TAG, endpoint_url);
		GsonRequest<BeaconVisitRepresentation[]> jsObjRequest = new GsonRequest<>(userHelper, Method.GET, endpoint_url, null, BeaconVisitRepresentation[].class, successListener, errorListener);
		jsObjRequest.setShouldCache(setShouldCache);
		
		return jsObjRequest;
		
	}

	public GsonRequest<CountRepresentation> countVisits(Context context, Response.Listener<CountRepresentation> successListener, Response.ErrorListener errorListener, String guestId, List<NameValuePair> params, boolean setShouldCache) {

		String endpoint_url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_guest_visits, guestId);
		// Putting "/count" before the '?' targets the count path while keeping the same filters.
		// The response therefore has to be one CountRepresentation rather than an array.
		endpoint_url += "/count?" + URLEncodedUtils.format((params), "UTF-8");

		Log.d(TAG, endpoint_url);
		GsonRequest<CountRepresentation> jsObjRequest = new GsonRequest<>(userHelper, Method.GET, endpoint_url, null, CountRepresentation.class, successListener, errorListener);
		jsObjRequest.setShouldCache(setShouldCache);

		return jsObjRequest;

	}
	
}
