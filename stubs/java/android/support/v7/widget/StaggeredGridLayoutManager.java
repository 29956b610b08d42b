// Stand-in for the Android support library's StaggeredGridLayoutManager (recyclerview-v7).
package android.support.v7.widget;

/** Makes a RecyclerView put each row in the shortest of spanCount columns (vertical only). */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    /**
     * Orientation is ignored; always vertical here.
     */
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = spanCount;
        mStaggered = true;
    }
}
