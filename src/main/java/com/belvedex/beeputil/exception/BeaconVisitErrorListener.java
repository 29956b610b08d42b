/*
 * Handles a failed Volley request only by logging the error's message and stack trace under the
 * listener's tag.
 */
package com.belvedex.beeputil.exception;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;

public class BeaconVisitErrorListener extends CommonErrorListener {

    public BeaconVisitErrorListener(String tag, Context context) {
        super(tag, context);
    }

    @Override
    public void manageError(VolleyError error) {
        Log.e(tag, error.getMessage(), error);
    }
}
