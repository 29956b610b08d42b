/*
 * Builds unsent Volley requests for a hotel's modules on the fixed API host. GET requests list or
 * fetch modules and read punchcard counts and completions. Multipart requests upload survey and
 * geo-report answers with their images. PUT requests stamp a punchcard and redeem a reward. Each
 * URL comes from a string resource formatted with the ids in argument order. GsonRequest-based
 * methods pass the injected UserHelper, while the multipart ones take only
 * userHelper.getPlainHeaders(). Each request's body comes from the answers object and images
 * supplied by the caller.
 */
package com.belvedex.beepapi.facade;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.belvedex.beepapi.representations.CountRepresentation;
import com.belvedex.beepapi.representations.GeoReportAnswersPostRepresentation;
import com.belvedex.beepapi.representations.GeoReportImageRepresentation;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.PunchcardGuestsCompletedRepresentation;
import com.belvedex.beepapi.representations.SurveyAnswersPostRepresentation;
import com.belvedex.beepapi.representations.SurveyImageRepresentation;
import com.belvedex.beeputil.network.json.GsonUtil;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.network.volley.VolleyMultipartRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

@Singleton
public class HotelModuleFacade {
	@Inject
	UserHelper userHelper;
	
	private final String TAG = "HotelModuleFacade";
	
	@Inject
	public HotelModuleFacade() {
	}
	
	public GsonRequest<HotelModuleRepresentationWithPlace[]> getAllHotelModules(Context context, Response.Listener<HotelModuleRepresentationWithPlace[]> successListener, Response.ErrorListener errorListener, String hotel, List<NameValuePair> params, boolean setShouldCache) {

		// The hotel id fills the resource's placeholder. The caller's params then follow as a
		// UTF-8 form-encoded query, for example "?type=survey" for [("type","survey")].
		String endpoint_url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_hotel_modules, hotel);
		endpoint_url += "?" + URLEncodedUtils.format((params), "UTF-8");

		Log.d(TAG, endpoint_url);
		GsonRequest<HotelModuleRepresentationWithPlace[]> jsObjRequest = new GsonRequest<>(userHelper, Method.GET, endpoint_url, null, HotelModuleRepresentationWithPlace[].class, successListener, errorListener);
		jsObjRequest.setShouldCache(setShouldCache);
		
		return jsObjRequest;
		
	}

	public GsonRequest<HotelModuleRepresentationWithPlace> getHotelModule(Context context, Response.Listener<HotelModuleRepresentationWithPlace> successListener, Response.ErrorListener errorListener, String hotelId, String hotelModuleId, boolean setShouldCache) {

		String endpoint_url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_hotel_modules, hotelId);
		// The module id is appended after the hotel's module path with no query. For example,
		// hotelId "h1" and hotelModuleId "m7" give that path plus "/m7".
		endpoint_url += "/" + hotelModuleId;

		Log.d(TAG, endpoint_url);
		GsonRequest<HotelModuleRepresentationWithPlace> jsObjRequest = new GsonRequest<>(userHelper, Method.GET, endpoint_url, null, HotelModuleRepresentationWithPlace.class, successListener, errorListener);
		jsObjRequest.setShouldCache(setShouldCache);

		return jsObjRequest;

	}
	
	public VolleyMultipartRequest createSurveyAnswers(Context context, Response.Listener<NetworkResponse> successListener, Response.ErrorListener errorListener, String hotel, String module, final SurveyAnswersPostRepresentation answers) {
		
		String url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_hotel_module_surveyAnswer, hotel, module);
		
		// The headers are computed once, here, when the request is built, not when it is sent. The
		// anonymous subclass supplies the body through getParams and getByteData.
		VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(url, userHelper.getPlainHeaders(), successListener, errorListener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<>();
	
					// A new Gson is built on each call from GsonUtil's builder, so the answers are
					// serialized with that builder's settings.
					GsonBuilder gsonBuilder = GsonUtil.createGsonBuilder();
					Gson gson = gsonBuilder.create();
					
					String jsonAnswers = gson.toJson(answers.getAnswers());
					
					// Only the answers go into the text part, as one JSON string under the key
					// "answers". The images travel separately as byte parts.
					params.put("answers", jsonAnswers);
					
					return params;
				}
	
				@Override
				protected Map<String, List<DataPart>> getByteData() {
					Map<String, List<DataPart>> files = new HashMap<>();
					
					// Images are grouped by getName into lists of parts. For example, two images
					// named "photo" and one named "sig" give {"photo": [2 parts], "sig": [1
					// part]}.
					for(SurveyImageRepresentation image : answers.getImages()) {
						List<DataPart> dataParts = files.get(image.getName());
						if(dataParts == null)
							dataParts = new ArrayList<>();
						
						dataParts.add(new DataPart(image.getFileName(), image.getImage(), image.getMimeType()));
						
						// The put is needed the first time a name appears, because the new list is
						// not yet in the map. Later it only stores the same list again.
						files.put(image.getName(), dataParts);
					}
					
					return files;
				}
		};
		
		return multipartRequest;
	}
	
	/**
	 * Mirrors createSurveyAnswers with the geo-report answer endpoint and
	 * GeoReportImageRepresentation images. Both use the "answers" key and group images by getName
	 * in the same way.
	 */
	public VolleyMultipartRequest createGeoReportAnswers(Context context, Response.Listener<NetworkResponse> successListener, Response.ErrorListener errorListener, String hotel, String module, final GeoReportAnswersPostRepresentation answers) {
		
		String url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_hotel_module_georeportAnswer, hotel, module);
		
		VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(url, userHelper.getPlainHeaders(), successListener, errorListener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<>();
	
					GsonBuilder gsonBuilder = GsonUtil.createGsonBuilder();
					Gson gson = gsonBuilder.create();
					
					String jsonAnswers = gson.toJson(answers.getAnswers());
					
					params.put("answers", jsonAnswers);
					
					return params;
				}
	
				@Override
				protected Map<String, List<DataPart>> getByteData() {
					Map<String, List<DataPart>> files = new HashMap<>();
					
					// Each DataPart carries the image's file name, bytes and MIME type. Images
					// that share a name end up in one list, in iteration order.
					for(GeoReportImageRepresentation image : answers.getImages()) {
						List<DataPart> dataParts = files.get(image.getName());
						if(dataParts == null)
							dataParts = new ArrayList<>();
						
						dataParts.add(new DataPart(image.getFileName(), image.getImage(), image.getMimeType()));
						
						files.put(image.getName(), dataParts);
					}
					
					return files;
				}
		};
		
		return multipartRequest;
	}

	/**
	 * The four path arguments fill the resource's placeholders in order: place, module, guest,
	 * securityCode. The PUT has no body, and Gson reads the reply as a CountRepresentation.
	 * setShouldCache is not called here, so Volley's default cache setting applies.
	 */
	public GsonRequest<CountRepresentation> stampPunchcard(Context context, Response.Listener<CountRepresentation> successListener, Response.ErrorListener errorListener, String place, String module, String guest, String securityCode) {

		String endpoint_url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_hotel_module_stampPunchcard, place, module, guest, securityCode);

		// The URL carries the security code, so it is not logged
		GsonRequest<CountRepresentation> jsObjRequest = new GsonRequest<>(userHelper, Method.PUT, endpoint_url, null, CountRepresentation.class, successListener, errorListener);

		return jsObjRequest;

	}

	/**
	 * A plain GET with no query parameters or cache flag. Gson reads the guest's stamp count for
	 * this place and module into one CountRepresentation.
	 */
	public GsonRequest<CountRepresentation> getCountStampsByParticipant(Context context, Response.Listener<CountRepresentation> successListener, Response.ErrorListener errorListener, String place, String module, String guestId) {
	
		String endpoint_url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_hotel_module_punchcardCount, place, module, guestId);
	
		Log.d(TAG, endpoint_url);
		GsonRequest<CountRepresentation> jsObjRequest = new GsonRequest<>(userHelper, Method.GET, endpoint_url, null, CountRepresentation.class, successListener, errorListener);
	
		return jsObjRequest;
	
	}
	
	public GsonRequest<PunchcardGuestsCompletedRepresentation[]> getAllCompletedPunchcards(Context context, Response.Listener<PunchcardGuestsCompletedRepresentation[]> successListener, Response.ErrorListener errorListener, String place, String module, String guestId, List<NameValuePair> params) {

		// place, module and guestId fill the resource's three placeholders in that order. The
		// params then follow as a form-encoded query, for example "?page=1".
		String endpoint_url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_hotel_module_completedPunchcards, place, module, guestId);
		endpoint_url += "?" + URLEncodedUtils.format((params), "UTF-8");

		Log.d(TAG, endpoint_url);
		
		GsonRequest<PunchcardGuestsCompletedRepresentation[]> jsObjRequest = new GsonRequest<>(userHelper, Method.GET, endpoint_url, null, PunchcardGuestsCompletedRepresentation[].class, successListener, errorListener);
		
		return jsObjRequest;
		
	}

	public GsonRequest<PunchcardGuestsCompletedRepresentation> redeemGift(Context context, Response.Listener<PunchcardGuestsCompletedRepresentation> successListener, Response.ErrorListener errorListener, String place, String module, String guest, String moduleReward, String guestCompletedId) {
	
		// The five ids fill the resource's placeholders in order: place, module, guest,
		// moduleReward, guestCompletedId. Swapping two arguments builds a different path without
		// any error.
		String endpoint_url = "https://api.lobbyapp.example" + context.getString(R.string.endpoint_hotel_module_redeemPunchcard, place, module, guest, moduleReward, guestCompletedId);

		Log.d(TAG, endpoint_url);
		// The PUT sends no body, and Gson reads the reply as the updated
		// PunchcardGuestsCompletedRepresentation. No cache flag is set.
		GsonRequest<PunchcardGuestsCompletedRepresentation> jsObjRequest = new GsonRequest<>(userHelper, Method.PUT, endpoint_url, null, PunchcardGuestsCompletedRepresentation.class, successListener, errorListener);

		return jsObjRequest;

	}
}
