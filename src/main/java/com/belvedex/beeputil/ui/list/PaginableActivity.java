/*
 * Declares one no-argument callback, loadPage. It passes no page number, so implementers track
 * their own paging position.
 */
package com.belvedex.beeputil.ui.list;

@SuppressWarnings("unused")
public interface PaginableActivity {

    void loadPage();

}
