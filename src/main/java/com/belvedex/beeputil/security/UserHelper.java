/*
 * Keeps the signed-in guest's session in one private SharedPreferences file, which is opened once
 * through the application context when the helper is built. The stored items are the guest as
 * JSON, the auth token, the push registration ID, timestamps, per-place codes and the saved Uber
 * auth and ride request. Each setter writes through the one shared editor and commits at once, so
 * a getter called right after it sees the new value. isLoggedIn and getPlainHeaders read these
 * stored values back to decide session state and to build request headers.
 */
package com.belvedex.beeputil.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvedex.beepapi.representations.GuestRepresentation;
import com.belvedex.beeputil.uber.representations.UberAuthResponseRepresentation;
import com.belvedex.beeputil.uber.representations.UberRequestResponseRepresentation;
import com.crashlytics.android.Crashlytics;
import com.facebook.Session;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import mx.com.elvatra.aviv.BelveDexApplication;

@Singleton
public class UserHelper {

    private static final String TAG = "UserHelper";

    private static final String PREFERENCES_NAME = "BelveDexPrefs";

    public static final String TEMP_CURRENT_USER = "TEMP_CURRENT_USER";

    public static final String CURRENT_USER = "CURRENT_USER";

    public static final String TOKEN = "TOKEN";

    public static final String UBER_AUTH = "Ub_A_tok";

    public static final String UBER_REQUEST = "Ub_req";

    public static final String LOGIN_LAST_SHOWN = "LOGIN_LAST_SHOWN";

    public static final String BLUETOOTH_LAST_SHOWN = "BT_LAST_SHOWN";

    public static final String REGISTRATION_ID = "REGISTRATION_ID";

    public static final String PLACE_CODE = "PLACE_CODE";

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Runs when the helper is built, so the application context must already be available by then.
     */
    SharedPreferences pref =  BelveDexApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, PRIVATE_MODE);

    /**
     * One editor serves every setter; each setter commits right away, so no writes stay pending
     * between calls.
     */
    SharedPreferences.Editor editor = pref.edit();

    @Inject
    public UserHelper() {

    }

    public void partialLogout() {
        // Only the guest and token are cleared; the registration ID, temporary user, Uber data,
        // timestamps and place codes are kept, and isLoggedIn turns false.
        editor.remove(CURRENT_USER);
        editor.remove(TOKEN);
        editor.commit();
    }

    public void logout() {
        partialLogout();
        Session session = Session.getActiveSession();
        // With no open Facebook session, a new one is made active and then closed, so its cached
        // token data is cleared either way.
        if (session == null || session.isClosed()) {
            session = new Session(BelveDexApplication.getAppContext());
            Session.setActiveSession(session);
            session.closeAndClearTokenInformation();
        } else {
            session.closeAndClearTokenInformation();
        }
    }

    public String getRegistrationId() {
        return pref.getString(REGISTRATION_ID, null);
    }

    public void setRegistrationId(String registrationId) {
        editor.putString(REGISTRATION_ID, registrationId);
        editor.commit();
    }

    public Long getLoginLastShown() {
        // Returns 0 when no time has been stored yet.
        return pref.getLong(LOGIN_LAST_SHOWN, 0);
    }

    public void setLoginLastShown(Long lastShown) {
        // lastShown is unboxed to a primitive long, so it must not be null.
        editor.putLong(LOGIN_LAST_SHOWN, lastShown);
        editor.commit();
    }

    public Long getBluetoothLastShown() {
        return pref.getLong(BLUETOOTH_LAST_SHOWN, 0);
    }

    public void setBluetoothLastShown(Long lastShown) {
        editor.putLong(BLUETOOTH_LAST_SHOWN, lastShown);
        editor.commit();
    }

    public GuestRepresentation getCurrentUser() {
        String currentUserJson = pref.getString(CURRENT_USER, null);
        GuestRepresentation guest = null;
        if (currentUserJson != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // This pattern must match the one in setCurrentUser, or stored dates will not parse
            // back.
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); //Standard Date Format
            Gson gson = gsonBuilder.create();
            guest = gson.fromJson(currentUserJson, GuestRepresentation.class);
        }
        return guest;
    }

    public void setCurrentUser(GuestRepresentation currentUser) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); //Standard Date Format
        Gson gson = gsonBuilder.create();
        // currentUser must not be null: Gson would store the text "null" and the Crashlytics calls
        // below would then throw.
        String json = gson.toJson(currentUser);
        editor.putString(CURRENT_USER, json);
        editor.commit();
        // Tags crash reports with this guest's email, ID and name.
        Crashlytics.setUserEmail(currentUser.getEmail());
        Crashlytics.setUserIdentifier(currentUser.get_id());
        Crashlytics.setUserName(currentUser.getName());
    }

    public GuestRepresentation getTemporalCurrentUser() {
        String currentUserJson = pref.getString(TEMP_CURRENT_USER, null);
        GuestRepresentation guest = null;
        if (currentUserJson != null) {
            // Uses default Gson settings, so dates here use Gson's default format rather than the
            // pattern used for CURRENT_USER.
            Gson gson = new Gson();
            guest = gson.fromJson(currentUserJson, GuestRepresentation.class);
        }
        return guest;
    }

    public void setTemporalCurrentUser(GuestRepresentation currentUser) {
        Gson gson = new Gson();
        String json = gson.toJson(currentUser);
        editor.putString(TEMP_CURRENT_USER, json);
        editor.commit();
    }

    public boolean isLoggedIn() {
        boolean isLoggedIn = false;
        // All three must be stored; for example a guest and token with no registration ID still
        // count as logged out.
        if (this.getCurrentUser() != null && this.getToken() != null
                && this.getRegistrationId() != null) {
            isLoggedIn = true;
        }
        return isLoggedIn;
    }

    public String getToken() {
        return pref.getString(TOKEN, null);
    }

    public void setToken(String token) {
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public void setUberAuth(UberAuthResponseRepresentation auth) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(auth);
        editor.putString(UBER_AUTH, json);
        editor.commit();
    }

    public UberAuthResponseRepresentation getUberAuth() {
        String uberJson = pref.getString(UBER_AUTH, null);
        UberAuthResponseRepresentation uberAuth = null;
        if (uberJson != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            uberAuth = gson.fromJson(uberJson,
                    UberAuthResponseRepresentation.class);
        }
        return uberAuth;
    }

    /**
     * Returns true when no Uber auth is stored or when getExpires_in(), the token's expiry time in
     * epoch milliseconds, is not after now; a token whose expiry is still ahead has not expired.
     */
    public boolean uberHasExpired() {
        UberAuthResponseRepresentation uberAuth = this.getUberAuth();
        Date currentD = new Date();
        Long currentTime = currentD.getTime();
        // For example, an expiry of 1000 against a current time of 2000 means expired.
        return uberAuth == null || (uberAuth != null && uberAuth.getExpires_in() <= currentTime);
    }

    public void setCurrentUberRequest(UberRequestResponseRepresentation request) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        // Passing null stores the text "null", which getCurrentUberRequest reads back as null, so
        // no pending request remains.
        String json = gson.toJson(request);
        editor.putString(UBER_REQUEST, json);
        editor.commit();
    }

    public UberRequestResponseRepresentation getCurrentUberRequest() {
        String uberJson = pref.getString(UBER_REQUEST, null);
        UberRequestResponseRepresentation uberReq = null;
        if (uberJson != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            uberReq = gson.fromJson(uberJson,
                    UberRequestResponseRepresentation.class);
        }
        return uberReq;
    }

    public boolean isUberPendingRequest() {
        // Nothing in this class removes UBER_REQUEST, so this stays true until a null request is
        // stored.
        return this.getCurrentUberRequest() != null;
    }


    public String getPlaceCode(String placeId) {
        // The place ID is appended straight to the prefix, so place "42" is stored under
        // "PLACE_CODE42".
        return pref.getString(PLACE_CODE + placeId, null);
    }

    public void setPlaceCode(String placeId, String code) {
        editor.putString(PLACE_CODE + placeId, code);
        editor.commit();
    }

    public Map<String, String> getPlainHeaders() {
        Map<String, String> params = new HashMap<String, String>();
        // The token header is always added, with a null value when no token is stored.
        params.put("BQAUTHGUESTTOKEN", this.getToken());
        GuestRepresentation currentUser = this.getCurrentUser();
        // The email header is added only when a guest is stored.
        if (currentUser != null) {
            params.put("BQAUTHEMAIL", currentUser.getEmail());
        }
        // The API key and app ID headers are fixed strings.
        params.put("BQAUTHAPIKEY", "YOUR_API_KEY");
        params.put("BQAUTHAPPID", "YOUR_APP_ID");
        return params;
    }



}
