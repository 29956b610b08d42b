/*
 * Logs a failed Volley request only when the error exists and carries an HTTP response. Null
 * errors and failures without a response produce no output.
 */
package com.belvedex.beeputil.exception;

import android.app.Activity;
import android.util.Log;

import com.android.volley.VolleyError;

public class SilentErrorListener extends CommonErrorListener {

    public SilentErrorListener(String tag, Activity context) {
        super(tag, context);
    }

    @Override
    public void manageError(VolleyError error) {
        if (error != null && error.networkResponse != null)
            Log.e(tag, error.getMessage(), error);
    }

}
