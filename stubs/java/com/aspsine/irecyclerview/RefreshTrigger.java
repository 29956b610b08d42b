// Stand-in for IRecyclerView's RefreshTrigger (com.aspsine.irecyclerview).
package com.aspsine.irecyclerview;

/** Implemented by a refresh header view to show the refresh state. */
public interface RefreshTrigger {
    /** The list started refreshing. */
    void onRefresh();

    /** The list stopped refreshing. */
    void onComplete();
}
