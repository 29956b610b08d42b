package com.belvedex.beeputil.network.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.belvedex.beeputil.network.json.GsonUtil;
import com.belvedex.beeputil.security.UserHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request to the app's API: sends the guest's auth headers and parses the response body
 * into clazz with the API's Gson setup.
 */
public class GsonRequest<T> extends JsonRequest<T> {

    private static final String TAG = "GsonRequest";

    private final UserHelper userHelper;
    private final Gson gson;
    private final Class<T> clazz;

    /**
     * requestBody is JSON sent as given, or null for no body.
     */
    public GsonRequest(UserHelper userHelper, int method, String url, String requestBody, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.userHelper = userHelper;
        this.clazz = clazz;
        // Built once per request and used only by parseNetworkResponse, which Volley runs on a
        // network thread.
        this.gson = GsonUtil.createGsonBuilder().create();
    }

    /**
     * Read on each send, so a retry picks up a token stored since the request was built.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return userHelper.getPlainHeaders();
    }

    /**
     * An empty or "null" body is delivered as null (callers read it as "nothing more").
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type, and Volley falls back to
            // ISO-8859-1 when none is given. Trimming makes a body of only whitespace count as
            // empty.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers)).trim();
            T result = json.isEmpty() || json.equals("null") ? null : gson.fromJson(json, clazz);
            // The cache entry follows the response's own cache headers.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
