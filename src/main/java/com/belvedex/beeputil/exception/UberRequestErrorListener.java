/*
 * Logs a failed Volley request with its stack trace, then shows a cancelable dialog built with the
 * MaterialDialogs library. Both dialogs share the same title and OK button; only the content
 * string differs.
 */
package com.belvedex.beeputil.exception;

import android.app.Activity;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;

import mx.com.elvatra.aviv.R;

public class UberRequestErrorListener extends CommonErrorListener {

    public UberRequestErrorListener(String tag, Activity context) {
        super(tag, context);
    }

    @Override
    public void manageError(VolleyError error) {
        Log.e(tag, error.getMessage(), error);
        // Status 409 selects the no-drivers-available text, and any other status or no response
        // gets the general error text. The response is checked for null first, so an error without
        // a response doesn't throw.
        if (error.networkResponse != null && error.networkResponse.statusCode == 409) {
            new MaterialDialog.Builder(context)
                    .title(R.string.uber_message)
                    .content(R.string.uber_error_no_drivers_available)
                    .positiveText(R.string.ok)
                    .cancelable(true)
                    .autoDismiss(true)
                    .show();
        } else {
            new MaterialDialog.Builder(context)
                    .title(R.string.uber_message)
                    .content(R.string.uber_error)
                    .positiveText(R.string.ok)
                    .cancelable(true)
                    .autoDismiss(true)
                    .show();
        }
    }

}
