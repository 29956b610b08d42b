// Stand-in for the Android support library's LinearLayoutManager (recyclerview-v7): a vertical list.
package android.support.v7.widget;

import android.content.Context;

/** Makes a RecyclerView stack its rows in one full-width column. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
