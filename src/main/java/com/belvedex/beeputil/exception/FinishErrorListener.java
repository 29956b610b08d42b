/*
 * Reports a failed Volley request by showing a short toast with a string resource and logging the
 * error with its stack trace.
 */
package com.belvedex.beeputil.exception;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;

public class FinishErrorListener extends CommonErrorListener {

    /**
     * String resource ID, resolved through the context each time an error is handled.
     */
    private int message;

    public FinishErrorListener(final String tag, final Activity context, int message) {
        super(tag, context);
        this.message = message;
    }

    @Override
    public void manageError(VolleyError error) {
        Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT).show();
        Log.e(tag, error.getMessage(), error);
    }

}
