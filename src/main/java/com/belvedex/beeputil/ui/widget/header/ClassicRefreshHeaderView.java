/*
 * Pull-to-refresh header for the IRecyclerView lists. It finds its spinner and label once its
 * layout has been inflated. The list then calls onRefresh and onComplete to switch between the
 * refreshing state and the idle state.
 */
package com.belvedex.beeputil.ui.widget.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.irecyclerview.RefreshTrigger;

import mx.com.elvatra.aviv.R;

/**
 * Refresh header of the IRecyclerView lists (root of layout_irecyclerview_classic_refresh_header):
 * shows a spinner and "refreshing" while the list refreshes, a pull-to-refresh hint otherwise.
 */
public class ClassicRefreshHeaderView extends FrameLayout implements RefreshTrigger {

    private ProgressBar progressBar;
    private TextView textView;

    public ClassicRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children exist only after inflation, so the lookups wait until here; onRefresh and
     * onComplete need this to have run first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = (ProgressBar) findViewById(R.id.refresh_header_progress);
        textView = (TextView) findViewById(R.id.refresh_header_text);
    }

    @Override
    public void onRefresh() {
        progressBar.setVisibility(VISIBLE);
        textView.setText(R.string.shell_refreshing);
    }

    @Override
    public void onComplete() {
        // INVISIBLE, unlike GONE, still keeps the spinner's space during layout while it is
        // hidden.
        progressBar.setVisibility(INVISIBLE);
        textView.setText(R.string.shell_pull_to_refresh);
    }
}
