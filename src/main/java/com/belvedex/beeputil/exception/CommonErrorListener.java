package com.belvedex.beeputil.exception;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Base of the app's Volley error listeners: keeps the log tag and the context, and hands each
 * error to manageError, which every subclass defines.
 */
public abstract class CommonErrorListener implements Response.ErrorListener {

    protected final String tag;
    /**
     * May be an activity or a plain context; showErrorMessage picks dialog or toast by its type.
     */
    protected final Context context;

    public CommonErrorListener(String tag, Context context) {
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        manageError(error);
    }

    public abstract void manageError(VolleyError error);

    /**
     * Shows a dialog with an OK button when the context is an activity, and a long toast of the
     * message otherwise (a plain context has no window to attach a dialog to).
     */
    protected void showErrorMessage(int titleRes, int messageRes) {
        if (context instanceof Activity) {
            new AlertDialog.Builder(context)
                    .setTitle(titleRes)
                    .setMessage(messageRes)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            // The toast shows only the message; the title is not used.
            Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
        }
    }
}
