// Stand-in for IRecyclerView's OnRefreshListener (com.aspsine.irecyclerview).
package com.aspsine.irecyclerview;

/** Told when an IRecyclerView starts refreshing. */
public interface OnRefreshListener {
    void onRefresh();
}
