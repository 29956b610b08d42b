/*
 * Handles a failed Volley request only by logging its message and stack trace under the listener's
 * tag, and shows nothing to the user.
 */
package com.belvedex.beeputil.exception;

import android.app.Activity;
import android.util.Log;

import com.android.volley.VolleyError;

public class SilentListErrorListener extends CommonErrorListener {

    public SilentListErrorListener(final String tag, final Activity context) {
        super(tag, context);
    }

    @Override
    public void manageError(VolleyError error) {
        Log.e(tag, error.getMessage(), error);
    }

}
