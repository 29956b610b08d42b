package com.belvedex.beeputil.ui.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import mx.com.elvatra.aviv.R;

/**
 * Builds the dialogs the sign-in and settings screens share; callers show and dismiss them.
 */
public class DialogUtil {

    /**
     * A spinning "please wait" dialog shown while a request runs.
     */
    public static MaterialDialog createProgressDialog(Context context) {
        // Indeterminate, so the 0 maximum is ignored. The dialog is built but not shown.
        return new MaterialDialog.Builder(context)
                .content(R.string.shell_please_wait)
                .progress(true, 0)
                .build();
    }

    /**
     * An error message with the given title and content and an OK button.
     */
    public static MaterialDialog createErrorDialog(Context context, int titleRes, int contentRes) {
        // Built but not shown. The OK button dismisses it.
        return new MaterialDialog.Builder(context)
                .title(titleRes)
                .content(contentRes)
                .positiveText(R.string.ok)
                .build();
    }
}
