/*
 * Defines a Volley request that sends a JSON body and adds a Bearer token from the stored auth
 * each time headers are built. It parses the response body with Gson into the class passed to the
 * constructor. The constructor builds the Gson instance, registering a Timestamp deserializer, and
 * replaces the retry policy. A 401 response clears the stored auth, so the next getHeaders call
 * sends no token. Parse failures come back as a ParseError instead of an exception.
 */
package com.belvedex.beeputil.uber.util;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.belvedex.beeputil.network.json.TimestampDeserializer;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.uber.representations.UberAuthResponseRepresentation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@Singleton
public class UberGsonRequest<T> extends JsonRequest<T> {

    private final String TAG = "GsonRequest";

    /**
     * Default timeout in milliseconds
     */
    public static final int DEFAULT_TIMEOUT_MS = 4500;
    public static final int DEFAULT_MAX_RETRIES = 2;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private final UserHelper userHelper;
    private final Gson gson;
    private final Class<T> clazz;

    public UberGsonRequest(UserHelper userHelper, int method, String url, String requestBody, Class<T> clazz,
                           Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {

        super(method, url, requestBody, listener, errorListener);
        this.userHelper = userHelper;
        // we will need this class later to parse the response
        this.clazz = clazz;

        // A new Gson is built for each request. Timestamp fields in the target class go through
        // TimestampDeserializer, and all other fields use Gson's default field-name mapping.
        final GsonBuilder gsonBuilder = new GsonBuilder();

        // Register custom deserializers
        gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampDeserializer());

        gson = gsonBuilder.create();

        // Sets a 20 000 ms timeout, which overrides Volley's default. It keeps Volley's default
        // retry count and backoff multiplier.
        setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The base headers are copied into a new HashMap because Volley's default getHeaders
        // returns an immutable empty map that would reject put.
        final Map<String, String> headers = super.getHeaders();

        final Map<String, String> authHeaders = new HashMap<>();
        authHeaders.putAll(headers);

        // The token is read on every call, so auth stored or cleared after this request was built
        // still applies to the next attempt. When no auth is stored, the request goes out with no
        // Authorization header.
        final UberAuthResponseRepresentation auth = this.userHelper.getUberAuth();

        if (auth != null) {
            authHeaders.put("Authorization", "Bearer " + auth.getAccess_token());
        }
        return authHeaders;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            // Clearing the stored auth here means later requests send no Authorization header
            // until new auth is stored.
            if (response.statusCode == 401) {
                this.userHelper.setUberAuth(null);
            }
            // HttpHeaderParser.parseCharset takes the charset from the Content-Type header and
            // falls back to ISO-8859-1 when the header gives none.
            final String json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers));
            // An empty body makes Gson return null, which is delivered as a successful null
            // result. The parsed cache headers let Volley cache the response.
            result = Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

}
