package com.belvedex.beeputil.ui.view;

import android.view.View;

/**
 * Declares a single callback that hands the implementer the clicked View and its int position.
 */
public interface OnRecyclerItemClickListener {

    void onItemClick(View view, int position);
}
