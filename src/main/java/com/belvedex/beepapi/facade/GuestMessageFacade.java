/*
 * Builds Volley GET requests that read a guest's messages from the fixed API host, either as a
 * full array or as a single count. Each method formats the endpoint_messages string resource with
 * the guest id and appends the URL-encoded query parameters. It then wraps the URL in a
 * GsonRequest that holds the injected UserHelper and the caller's two listeners. The requests are
 * returned without being sent, so the caller must add them to a request queue.
 */
package com.belvedex.beepapi.facade;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.belvedex.beepapi.representations.CountRepresentation;
import com.belvedex.beepapi.representations.MessageRepresentation;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

@Singleton
public class GuestMessageFacade {
	@Inject
	UserHelper userHelper;
	
	private final String TAG = "GuestMessageFacade";
	
	@Inject
	public GuestMessageFacade() {
	}
		
	public GsonRequest<MessageRepresentation[]> getAllMessages(Context context, Response.Listener<MessageRepresentation[]> successListener, Response.ErrorListener errorListener, String guestId, List<NameValuePair> params, boolean setShouldCache) {

		String endpoint_url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_messages, guestId);
		// The params list is form-encoded as UTF-8 and joined with '&'. For example,
		// [("page","2"),("q","a b")] gives the suffix "?page=2&q=a+b".
		endpoint_url += "?" + URLEncodedUtils.format((params), "UTF-8");

		Log.d(TAG, endpoint_url);
		GsonRequest<MessageRepresentation[]> jsObjRequest = new GsonRequest<>(userHelper, Method.GET, endpoint_url, null, MessageRepresentation[].class, successListener, errorListener);
		// The caller's flag controls whether Volley may keep this response in its cache.
		jsObjRequest.setShouldCache(setShouldCache);
		
		return jsObjRequest;
		
	}

	public GsonRequest<CountRepresentation> countMessages(Context context, Response.Listener<CountRepresentation> successListener, Response.ErrorListener errorListener, String guestId, List<NameValuePair> params, boolean setShouldCache) {

		String endpoint_url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_messages, guestId);
		// Uses the same base path as getAllMessages but inserts "/count" before the query, so the
		// same params filter the count. Gson parses the response into one CountRepresentation, not
		// an array.
		endpoint_url += "/count?" + URLEncodedUtils.format((params), "UTF-8");

		Log.d(TAG, endpoint_url);
		GsonRequest<CountRepresentation> jsObjRequest = new GsonRequest<>(userHelper, Method.GET, endpoint_url, null, CountRepresentation.class, successListener, errorListener);
		jsObjRequest.setShouldCache(setShouldCache);

		return jsObjRequest;

	}
	
}
