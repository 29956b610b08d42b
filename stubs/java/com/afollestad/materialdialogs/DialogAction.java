// Stand-in for material-dialogs (com.afollestad.materialdialogs): the button a callback answers.
package com.afollestad.materialdialogs;

/**
 * Names the dialog button whose callback runs.
 */
public enum DialogAction {
    POSITIVE,
    /**
     * No NEUTRAL here, unlike the library.
     */
    NEGATIVE
}
