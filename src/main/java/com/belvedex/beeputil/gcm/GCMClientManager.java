package com.belvedex.beeputil.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Gets the device's GCM registration id once and keeps it in the app's preferences, so later
 * starts answer from the stored id without asking GCM again.
 */
public class GCMClientManager {

    private static final String TAG = "GCMClientManager";

    /**
     * Key of the id in the preferences file named after the package.
     */
    private static final String PROPERTY_REG_ID = "registration_id";

    private final Activity activity;
    private final String senderId;

    public GCMClientManager(Activity activity, String senderId) {
        this.activity = activity;
        this.senderId = senderId;
    }

    /**
     * Answers at once with a stored id; otherwise registers on a background thread (register
     * blocks on the network) and answers on the main thread.
     */
    public void registerIfNeeded(final RegistrationCompletedHandler handler) {
        final SharedPreferences prefs = activity.getApplicationContext()
                .getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // A missing id reads as empty, which means not registered yet.
        String stored = prefs.getString(PROPERTY_REG_ID, "");
        if (!stored.isEmpty()) {
            handler.onSuccess(stored, false);
            return;
        }
        // Posting through the main looper makes both callbacks run on the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Context appContext = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String regId = GoogleCloudMessaging.getInstance(appContext).register(senderId);
                    // commit writes before returning, which is fine off the main thread. The id is
                    // stored before onSuccess runs, so a new registration is reported only once.
                    prefs.edit().putString(PROPERTY_REG_ID, regId).commit();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(regId, true);
                        }
                    });
                } catch (final IOException ex) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(ex.getMessage());
                        }
                    });
                }
            }
        }, TAG).start();
    }

    /**
     * Receives the result of registerIfNeeded on the main thread.
     */
    public static abstract class RegistrationCompletedHandler {

        public abstract void onSuccess(String registrationId, boolean isNewRegistration);

        /**
         * Logs the failure; subclasses may add their own handling after calling it.
         */
        public void onFailure(String ex) {
            Log.e(TAG, "GCM registration failed: " + ex);
        }
    }
}
