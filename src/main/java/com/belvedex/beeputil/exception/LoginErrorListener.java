package com.belvedex.beeputil.exception;

import android.app.Activity;

import com.android.volley.VolleyError;

import mx.com.elvatra.aviv.R;

/**
 * Shows a login error when the server answered, and a connection error when there is no
 * response.
 */
public class LoginErrorListener extends CommonErrorListener {

    public LoginErrorListener(String tag, Activity context) {
        super(tag, context);
    }

    @Override
    public void manageError(VolleyError error) {
        // Any server answer, even a 5xx, counts as a login error. A null error or one without a
        // response counts as a connection failure.
        if (error != null && error.networkResponse != null) {
            showErrorMessage(R.string.error_login_title, R.string.error_login);
        } else {
            // The same string serves as title and message.
            showErrorMessage(R.string.error_connection, R.string.error_connection);
        }
    }
}
