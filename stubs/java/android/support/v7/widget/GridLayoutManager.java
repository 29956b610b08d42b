// Stand-in for the Android support library's GridLayoutManager (recyclerview-v7): a vertical grid.
package android.support.v7.widget;

import android.content.Context;

/** Makes a RecyclerView place its rows in spanCount equal columns, row by row. */
public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpanCount = spanCount;
    }
}
