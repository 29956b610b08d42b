/*
 * Turns a failed Volley request into a message shown through the inherited showErrorMessage.
 */
package com.belvedex.beeputil.exception;

import android.app.Activity;

import com.android.volley.VolleyError;

import mx.com.elvatra.aviv.R;

public class LogoutErrorListener extends CommonErrorListener {

    public LogoutErrorListener(String tag, Activity context) {
        super(tag, context);
    }

    @Override
    public void manageError(VolleyError error) {
        if (error != null) {
            // A response means the server answered, and every status, 404 or otherwise, shows the
            // login-title string. A missing response or a null error shows the connection string.
            if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 404) {
                    showErrorMessage(R.string.error_login_title,R.string.error_login_title);
                } else {
                    showErrorMessage(R.string.error_login_title,R.string.error_login_title);
                }
            } else {
                showErrorMessage(R.string.error_connection, R.string.error_connection);
            }
        } else {
            showErrorMessage(R.string.error_connection, R.string.error_connection);
        }
    }
}
