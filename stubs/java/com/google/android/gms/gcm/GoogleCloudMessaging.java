// Stand-in for Google Play services GCM (com.google.android.gms.gcm): a local push service.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

/**
 * Push service stand-in: register answers one registration id per process ("standin-" and a
 * random UUID), and getMessageType reads a received push intent.
 */
public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static final String REGISTRATION_ID = "standin-" + UUID.randomUUID();
    private static final GoogleCloudMessaging INSTANCE = new GoogleCloudMessaging();

    public static GoogleCloudMessaging getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * @return this process's registration id, whatever the sender ids
     */
    public String register(String... senderIds) throws IOException {
        // Fixed id with no network call; the real register blocks and may throw IOException.
        return REGISTRATION_ID;
    }

    /**
     * @return the "message_type" extra of a received push, MESSAGE_TYPE_MESSAGE when it has
     *         none, or null for an intent that is no push
     */
    public String getMessageType(Intent intent) {
        if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
