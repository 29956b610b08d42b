// Stand-in for the Android support library's ViewPager (support-v4): shows its adapter's current page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps the pages from currentItem - offscreenPageLimit to currentItem + offscreenPageLimit
 * instantiated; the current page fills the pager and the others lie beside it, out of sight. Pages
 * change only through setCurrentItem (no swiping). Adapter calls run at once, inside setAdapter,
 * setCurrentItem, setOffscreenPageLimit and notifyDataSetChanged.
 */
public class ViewPager extends ViewGroup {

    /** Told when setCurrentItem selects another page. */
    public interface OnPageChangeListener {
        /**
         * Only onPageSelected here; the library's interface also has onPageScrolled and
         * onPageScrollStateChanged.
         */
        void onPageSelected(int position);
    }

    /** A page object that the adapter made, and its position. */
    private static class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private OnPageChangeListener mListener;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Destroys the old adapter's pages and shows the new adapter's first page. */
    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.mViewPager = null;
            mAdapter.startUpdate(this);
            for (ItemInfo item : mItems) {
                mAdapter.destroyItem(this, item.position, item.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.mViewPager = this;
            populate(false);
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        int old = mCurItem;
        mCurItem = item;
        populate(false);
        if (mCurItem != old && mListener != null) {
            mListener.onPageSelected(mCurItem);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate(false);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Destroys the pages outside the window around the current item (and, after a data change, the
     * ones the adapter reports as POSITION_NONE), then instantiates the missing ones.
     */
    void populate(boolean dataChanged) {
        if (mAdapter == null) {
            return;
        }
        // A count that changed without notifyDataSetChanged goes unnoticed here; the library
        // throws IllegalStateException.
        int count = mAdapter.getCount();
        mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
        int first = Math.max(0, mCurItem - mOffscreenPageLimit);
        int last = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo item = it.next();
            int moved = dataChanged ? mAdapter.getItemPosition(item.object) : PagerAdapter.POSITION_UNCHANGED;
            if (moved == PagerAdapter.POSITION_NONE || item.position < first || item.position > last) {
                mAdapter.destroyItem(this, item.position, item.object);
                it.remove();
            } else if (moved >= 0) {
                // The library also moves the current item along with its page; here mCurItem keeps
                // its index.
                item.position = moved;
            }
        }
        for (int position = first; position <= last; position++) {
            if (find(position) == null) {
                ItemInfo item = new ItemInfo();
                item.position = position;
                item.object = mAdapter.instantiateItem(this, position);
                mItems.add(item);
            }
        }
        ItemInfo current = find(mCurItem);
        if (current != null) {
            mAdapter.setPrimaryItem(this, mCurItem, current.object);
        }
        mAdapter.finishUpdate(this);
        requestLayout();
    }

    private ItemInfo find(int position) {
        for (ItemInfo item : mItems) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    /** The page position of a child view, or -1 when it belongs to no page. */
    private int positionOf(View child) {
        for (ItemInfo item : mItems) {
            if (mAdapter.isViewFromObject(child, item.object)) {
                return item.position;
            }
        }
        return -1;
    }

    /** Takes the size offered and gives every page that size less the padding. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /** Puts the current page in view and each other page a page width per position away. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = mAdapter == null ? -1 : positionOf(child);
            int left = getPaddingLeft() + (position < 0 ? -width : (position - mCurItem) * width);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }
}
