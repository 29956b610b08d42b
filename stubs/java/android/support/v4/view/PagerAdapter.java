// Stand-in for the Android support library's PagerAdapter (support-v4): the pages of a ViewPager.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a ViewPager's pages. The pager calls startUpdate, then instantiateItem / destroyItem for
 * the pages that come into or leave its window, setPrimaryItem for the current page, and finishUpdate.
 */
public abstract class PagerAdapter {

    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    /** The pager showing this adapter, told about data changes. */
    ViewPager mViewPager;

    public abstract int getCount();

    public void startUpdate(ViewGroup container) {
    }

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    /** The new position of a page object after a data change, or POSITION_NONE to drop it. */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    /** Makes the pager drop pages that getItemPosition calls gone and add the ones now missing. */
    public void notifyDataSetChanged() {
        if (mViewPager != null) {
            // Repopulates at once; unlike the library, no registered data set observers are told.
            mViewPager.populate(true);
        }
    }
}
