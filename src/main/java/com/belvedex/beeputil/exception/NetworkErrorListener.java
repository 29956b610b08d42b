/*
 * Logs a failed Volley request and shows a network-error dialog whose single button restarts the
 * main activity. Building an AlertDialog needs a context that can host windows, normally an
 * activity. The button uses that same context to start the activity.
 */
package com.belvedex.beeputil.exception;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.android.volley.VolleyError;

import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.home.activity.BelveDexMainActivity;

public class NetworkErrorListener extends CommonErrorListener {

    public NetworkErrorListener(String tag, Context context) {
        super(tag, context);
    }

    @Override
    public void manageError(VolleyError error) {
        Log.e(tag, error.getMessage(), error);
        String message = context.getResources().getString(R.string.error_connection);
        String buttonLabel = context.getResources().getString(R.string.try_again);

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(R.string.network_error);
        alertDialog.setMessage(message);
        // Touches outside the dialog don't close it; only outside touches are disabled, so the
        // back key can still cancel it.
        alertDialog.setCanceledOnTouchOutside(Boolean.FALSE);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, buttonLabel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Start BelveDexMainActivity again
                        Intent main = new Intent(context.getApplicationContext(), BelveDexMainActivity.class);
                        // If the main activity is already in the task, the activities above it are
                        // closed instead of another copy being stacked on them.
                        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(main);
                    }
                });
        alertDialog.show();
    }

}
