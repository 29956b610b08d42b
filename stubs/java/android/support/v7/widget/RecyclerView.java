// Stand-in for the Android support library's RecyclerView (recyclerview-v7): a ViewGroup that
// creates and binds one row per adapter position and lays the rows out for its layout manager.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a row for every adapter position (no recycling while scrolling: the app's lists hold tens
 * of items). A data change rebuilds the rows at once, reusing the old view holders of the same view
 * type. Rows are stacked in one column, or in the span columns of a grid layout manager; the content
 * may be taller than the view and is scrolled with {@link #scrollToPosition(int)}.
 */
public class RecyclerView extends ViewGroup {

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<OnChildAttachStateChangeListener> mAttachListeners = new ArrayList<>();
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Rebuilds at once; the library defers the work to its next layout pass.
            rebuild();
        }
    };
    private int[] mTops = new int[0];
    private int[] mLefts = new int[0];
    private int mContentHeight;
    private int mPendingScroll = -1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    /** Sets the adapter and builds a row for each of its positions. */
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        removeAllViews();
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        rebuild();
    }

    /** Replaces all rows by newly bound ones; holders of a view type are reused before new ones are made. */
    private void rebuild() {
        Map<Integer, ArrayDeque<ViewHolder>> pool = new HashMap<>();
        for (ViewHolder holder : mHolders) {
            pool.computeIfAbsent(holder.mViewType, k -> new ArrayDeque<>()).add(holder);
        }
        removeAllViews();
        mHolders.clear();
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            ArrayDeque<ViewHolder> free = pool.get(type);
            ViewHolder holder = free == null || free.isEmpty() ? mAdapter.onCreateViewHolder(this, type) : free.poll();
            holder.mViewType = type;
            holder.mPosition = i;
            mAdapter.onBindViewHolder(holder, i);
            mHolders.add(holder);
            addView(holder.itemView);
        }
        requestLayout();
    }

    /** Rows keep their margins, as with the real RecyclerView's layout params. */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Whether the row at this position takes the full width of a grid (header and footer rows). */
    protected boolean isFullSpan(int position) {
        // The library's RecyclerView has no such method; full-span rows come from the span size
        // lookup or layout params there.
        return false;
    }

    /**
     * Measures every row: full width in a list, one column wide in a grid. Grid rows start together
     * below the tallest cell of the previous row; a staggered grid puts each cell in its shortest
     * column. The positions are kept for onLayout.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int spans = mLayout == null ? 1 : mLayout.mSpanCount;
        boolean staggered = mLayout != null && mLayout.mStaggered;
        int inner = width - getPaddingLeft() - getPaddingRight();
        int[] bottoms = new int[spans];
        int count = getChildCount();
        mTops = new int[count];
        mLefts = new int[count];
        int column = 0;
        int rowTop = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            boolean full = spans == 1 || isFullSpan(i);
            // Integer division drops the remainder (1000 px over 3 spans gives 333-px cells),
            // while the library spreads leftover pixels across spans.
            int cellWidth = full ? inner : inner / spans;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height));
            int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int top;
            if (full) {
                column = 0;
                top = max(bottoms);
                Arrays.fill(bottoms, top + height);
            } else if (staggered) {
                column = 0;
                for (int c = 1; c < spans; c++) {
                    column = bottoms[c] < bottoms[column] ? c : column;
                }
                top = bottoms[column];
                bottoms[column] = top + height;
            } else {
                rowTop = column == 0 ? max(bottoms) : rowTop;
                top = rowTop;
                bottoms[column] = top + height;
            }
            mLefts[i] = (full ? 0 : column * cellWidth) + lp.leftMargin;
            mTops[i] = top + lp.topMargin;
            column = full || staggered ? 0 : (column + 1) % spans;
        }
        mContentHeight = max(bottoms) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(mContentHeight, heightSpec));
    }

    private static int max(int[] values) {
        int max = 0;
        for (int value : values) {
            max = Math.max(max, value);
        }
        return max;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < mTops.length; i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + mLefts[i];
            int top = getPaddingTop() + mTops[i];
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (mPendingScroll >= 0) {
            applyScroll();
        } else {
            scrollTo(0, Math.min(getScrollY(), Math.max(0, mContentHeight - getHeight())));
        }
    }

    /**
     * Scrolls so that the row at this position is at the top, or the end of the content at the
     * bottom. Rows are placed first when a layout is pending; before the first layout the scroll
     * waits for it. {@link #onScrolled(int, int)} follows every applied scroll.
     */
    public void scrollToPosition(int position) {
        mPendingScroll = position;
        if (getWidth() > 0 && isLayoutRequested()) {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        } else if (getWidth() > 0) {
            applyScroll();
        }
    }

    private void applyScroll() {
        int position = Math.min(mPendingScroll, getChildCount() - 1);
        mPendingScroll = -1;
        int top = position < 0 ? 0 : getChildAt(position).getTop() - getPaddingTop();
        int oldY = getScrollY();
        // Always puts the row at the top; the library's linear layout manager scrolls only as far
        // as needed to show it.
        scrollTo(0, Math.max(0, Math.min(top, mContentHeight - getHeight())));
        onScrolled(0, getScrollY() - oldY);
    }

    /** Called after a scroll; subclasses react to it. */
    public void onScrolled(int dx, int dy) {
    }

    /** The holder of a row; the view must be a row of this RecyclerView. */
    public ViewHolder getChildViewHolder(View child) {
        // A view that is not a row throws IndexOutOfBoundsException here; the library throws
        // IllegalArgumentException for another parent's child.
        return mHolders.get(indexOfChild(child));
    }

    public int getChildAdapterPosition(View child) {
        return getChildViewHolder(child).getAdapterPosition();
    }

    /** Adds the listener and tells it at once about the rows already there. */
    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        mAttachListeners.add(listener);
        // Unlike the library, rows already present are reported to the new listener at once.
        for (int i = 0; i < getChildCount(); i++) {
            listener.onChildViewAttachedToWindow(getChildAt(i));
        }
    }

    public void removeOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        mAttachListeners.remove(listener);
    }

    @Override
    public void onViewAdded(View child) {
        for (OnChildAttachStateChangeListener listener : new ArrayList<>(mAttachListeners)) {
            listener.onChildViewAttachedToWindow(child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        for (OnChildAttachStateChangeListener listener : new ArrayList<>(mAttachListeners)) {
            listener.onChildViewDetachedFromWindow(child);
        }
    }

    /** Told when a row is added to or removed from the RecyclerView. */
    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    /** Decides how rows are placed: one column, or a grid of span columns. */
    public abstract static class LayoutManager {
        int mSpanCount = 1;
        boolean mStaggered;
    }

    /** Holds a row's view and the adapter position it was bound to. */
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;
        int mViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return mPosition;
        }
    }

    /** Told when an adapter's data changes. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    /** Makes and binds the rows; notifyDataSetChanged rebuilds the RecyclerViews showing it. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(mObservers)) {
                observer.onChanged();
            }
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }
    }
}
