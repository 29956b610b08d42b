package com.belvedex.beeputil.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import mx.com.elvatra.aviv.R;

/**
 * Adds item clicks to a RecyclerView: every row attached to it gets a click listener that reports
 * the row's adapter position. The instance is kept on the RecyclerView under the tag
 * R.id.item_click_support, so addTo returns the same one until removeFrom.
 */
public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // After removeFrom, rows that still hold this listener report nothing.
            if (onItemClickListener != null) {
                // The position in the RecyclerView's own adapter; for an IRecyclerView that adapter
                // wraps the list's rows after its refresh-header and header rows.
                onItemClickListener.onItemClicked(recyclerView,
                        recyclerView.getChildAdapterPosition(v), v);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // This replaces any click listener the row set on its own root view.
                    view.setOnClickListener(onClickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag is what lets addTo find this instance again, so it must be set before any call
        // can return.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /**
     * Returns the RecyclerView's ItemClickSupport, adding one when it has none.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    /**
     * Stops the RecyclerView's ItemClickSupport from reporting clicks and forgets it.
     */
    public static void removeFrom(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support != null) {
            // The listener is cleared because already-attached rows keep the click listener set on
            // them.
            support.onItemClickListener = null;
            view.removeOnChildAttachStateChangeListener(support.attachListener);
            view.setTag(R.id.item_click_support, null);
        }
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /**
     * Told when a row of the RecyclerView is clicked.
     */
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
