/*
 * A footer view that shows one of five child views (loading, empty, error, the end, no result) or
 * none, according to a Status value. setStatus stores the status, and change applies it by setting
 * the visibility of all five children. The constructor inflates the layout, finds the children,
 * wires the error view to the retry listener and starts at GONE. canLoadMore lets a paging caller
 * check whether another load may start, which is allowed only from GONE or ERROR.
 */
package com.belvedex.beeputil.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import mx.com.elvatra.aviv.R;

public class LoadMoreFooterView extends FrameLayout {

    private OnRetryListener mOnRetryListener;
    private View mLoadingView;
    private View mErrorView;
    private View noResult;
    private View mTheEndView;
    private View mEmptyView;

    private Status mStatus;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated children become children of this FrameLayout. The
        // findViewById lookups below depend on that and must run after this line.
        LayoutInflater.from(context).inflate(R.layout.item_load_more_footer_view, this, true);


        mLoadingView = findViewById(R.id.loadingView);
        mEmptyView = findViewById(R.id.emptyView);
        mErrorView = findViewById(R.id.errorView);
        mTheEndView = findViewById(R.id.theEndView);
        noResult = findViewById(R.id.noResult);


        // The listener is checked at click time, so setOnRetryListener can be called at any point
        // after construction. Taps on the error view do nothing while no listener is set.
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });

        // Setting GONE here means mStatus is never null after construction. change needs that,
        // because a switch on a null enum throws NullPointerException. It also means canLoadMore
        // starts out true.
        setStatus(Status.GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * change runs even when the status is unchanged, and a null status throws inside change.
     */
    public void setStatus(final Status status) {
        mStatus = status;
        change();
    }

    /**
     * For example, while LOADING this returns false, so a scroll event cannot start a second load.
     * THE_END, EMPTY and NORESULT also block loading until the status is set back to GONE or
     * ERROR.
     */
    public boolean canLoadMore() {
        return (mStatus == Status.GONE || mStatus == Status.ERROR);
    }

    /**
     * Every case sets all five children, so the result depends only on the current status and not
     * on the previous one. Inside the cases, GONE and VISIBLE are the View visibility constants,
     * which are separate from the Status.GONE case label.
     */
    private void change() {
        switch (mStatus) {
            case GONE:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(GONE);
                mEmptyView.setVisibility(GONE);
                noResult.setVisibility(GONE);
                break;

            case LOADING:
                mLoadingView.setVisibility(VISIBLE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(GONE);
                mEmptyView.setVisibility(GONE);
                noResult.setVisibility(GONE);
                break;

            case EMPTY:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(GONE);
                mEmptyView.setVisibility(VISIBLE);
                noResult.setVisibility(GONE);
                break;

            case ERROR:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                mTheEndView.setVisibility(GONE);
                mEmptyView.setVisibility(GONE);
                noResult.setVisibility(GONE);
                break;

            case THE_END:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mEmptyView.setVisibility(GONE);
                mTheEndView.setVisibility(VISIBLE);
                noResult.setVisibility(GONE);
                break;
            // NORESULT is the last case, so it needs no break.
            case NORESULT:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mEmptyView.setVisibility(GONE);
                mTheEndView.setVisibility(GONE);
                noResult.setVisibility(VISIBLE);
        }
    }

    public enum Status {
        GONE,
        LOADING,
        ERROR,
        THE_END,
        EMPTY,
        NORESULT
    }

    public interface OnRetryListener {
        void onRetry(LoadMoreFooterView view);
    }

}
