// Stand-in for IRecyclerView (com.aspsine.irecyclerview), early API: a RecyclerView with a
// pull-to-refresh header row and a load-more footer row around the app's adapter.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Wraps the adapter given to setIAdapter: position 0 is the refresh header row, 1 an empty header
 * row, then the adapter's items, then the load-more footer row. The header and footer views are
 * inflated from the layout attributes app:refreshHeaderLayout and app:loadMoreFooterLayout;
 * app:refreshEnabled shows the header while refreshing, app:loadMoreEnabled shows the footer.
 * setRefreshing(true) calls the refresh listener at once; a scroll that brings the footer into view
 * calls the load-more listener.
 */
public class IRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 2;

    private final FrameLayout mRefreshHeaderContainer;
    private final LinearLayout mHeaderViewContainer;
    private final FrameLayout mLoadMoreFooterContainer;
    private View mRefreshHeaderView;
    private View mLoadMoreFooterView;
    private boolean mRefreshEnabled;
    private boolean mLoadMoreEnabled;
    private boolean mRefreshing;
    private Adapter mIAdapter;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeaderContainer = new FrameLayout(context);
        mHeaderViewContainer = new LinearLayout(context);
        mHeaderViewContainer.setOrientation(LinearLayout.VERTICAL);
        mLoadMoreFooterContainer = new FrameLayout(context);
        for (View row : new View[] {mRefreshHeaderContainer, mHeaderViewContainer, mLoadMoreFooterContainer}) {
            row.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // The attributes are matched by name, so the stand-in needs no styleable from the app's R.
        int headerLayout = 0;
        int footerLayout = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            switch (attrs.getAttributeName(i)) {
                case "refreshEnabled":
                    mRefreshEnabled = attrs.getAttributeBooleanValue(i, false);
                    break;
                case "loadMoreEnabled":
                    mLoadMoreEnabled = attrs.getAttributeBooleanValue(i, false);
                    break;
                case "refreshHeaderLayout":
                    headerLayout = attrs.getAttributeResourceValue(i, 0);
                    break;
                case "loadMoreFooterLayout":
                    footerLayout = attrs.getAttributeResourceValue(i, 0);
                    break;
                default:
                    break;
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        if (headerLayout != 0) {
            mRefreshHeaderView = inflater.inflate(headerLayout, mRefreshHeaderContainer, false);
            mRefreshHeaderContainer.addView(mRefreshHeaderView);
        }
        if (footerLayout != 0) {
            mLoadMoreFooterView = inflater.inflate(footerLayout, mLoadMoreFooterContainer, false);
            mLoadMoreFooterContainer.addView(mLoadMoreFooterView);
        }
        mRefreshHeaderContainer.setVisibility(GONE);
        setLoadMoreEnabled(mLoadMoreEnabled);
    }

    /** Shows this adapter's items between the header rows and the footer row. */
    public void setIAdapter(Adapter adapter) {
        mIAdapter = adapter;
        setAdapter(new WrapperAdapter(adapter));
    }

    public Adapter getIAdapter() {
        return mIAdapter;
    }

    public View getRefreshHeaderView() {
        return mRefreshHeaderView;
    }

    public View getLoadMoreFooterView() {
        return mLoadMoreFooterView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** Shows or hides the load-more footer row; while hidden no load more is asked for. */
    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        mLoadMoreFooterContainer.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * Starts or ends refreshing. Starting shows the header (when refreshing is enabled), tells a
     * RefreshTrigger header, and then calls the refresh listener; a call that does not change the
     * state does nothing, so a listener may call setRefreshing(true) itself.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) {
            return;
        }
        mRefreshing = refreshing;
        mRefreshHeaderContainer.setVisibility(refreshing && mRefreshEnabled ? VISIBLE : GONE);
        if (mRefreshHeaderView instanceof RefreshTrigger) {
            if (refreshing) {
                ((RefreshTrigger) mRefreshHeaderView).onRefresh();
            } else {
                ((RefreshTrigger) mRefreshHeaderView).onComplete();
            }
        }
        if (refreshing && mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    /** Asks for more items when the scroll has brought the top of the footer row into view. */
    @Override
    public void onScrolled(int dx, int dy) {
        if (mLoadMoreEnabled && mOnLoadMoreListener != null && mLoadMoreFooterContainer.getParent() == this
                && mLoadMoreFooterContainer.getTop() <= getScrollY() + getHeight()) {
            mOnLoadMoreListener.onLoadMore(mLoadMoreFooterView);
        }
    }

    /** The header and footer rows span all the columns of a grid. */
    @Override
    protected boolean isFullSpan(int position) {
        return position < 2 || position == getChildCount() - 1;
    }

    /** Adds the two header rows and the footer row around the app's adapter and follows its changes. */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;

        WrapperAdapter(Adapter adapter) {
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + 3;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            } else if (position == 1) {
                return TYPE_HEADER;
            } else if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return mAdapter.getItemViewType(position - 2);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ViewHolder(mRefreshHeaderContainer) { };
            } else if (viewType == TYPE_HEADER) {
                return new ViewHolder(mHeaderViewContainer) { };
            } else if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new ViewHolder(mLoadMoreFooterContainer) { };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= 2 && position < getItemCount() - 1) {
                mAdapter.onBindViewHolder(holder, position - 2);
            }
        }
    }
}
