/*
 * Shows beacon visit records in the same item_message row layout that the message list uses. Each
 * row takes its image, title and text from the visit's proximity action, and its age and read
 * state from the visit itself. onCreateViewHolder inflates a row and caches its views in a
 * VisitViewHolder, and onBindViewHolder fills them. addItems and clearAllItems change the held
 * list and redraw every row.
 */
package com.belvedex.beeputil.belvedex.guest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvedex.beepapi.representations.BeaconVisitRepresentation;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;

import org.threeten.bp.Instant;

public class VisitAdapter extends RecyclerView.Adapter<VisitAdapter.VisitViewHolder> {

    /**
     * Caches the row's views once per inflation; the ids are the message row's ids because both
     * adapters inflate the same layout.
     */
    public static class VisitViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title, message, timeAgo;
        public RelativeLayout parent;

        public VisitViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.message_image);
            title = (TextView) itemView.findViewById(R.id.message_title);
            message = (TextView) itemView.findViewById(R.id.message_message);
            timeAgo = (TextView) itemView.findViewById(R.id.message_timeAgo);
            parent = (RelativeLayout) itemView.findViewById(R.id.message_parent);
        }
    }

    private final String TAG = "VisitAdapter";
    private List<BeaconVisitRepresentation> visits;
    private Context context;

    /**
     * Stores the caller's list itself rather than a copy; clearAllItems later swaps it for a copy
     * of its own.
     */
    public VisitAdapter(Context context, List<BeaconVisitRepresentation> visits) {
        this.visits = visits;
        this.context = context;
    }

    @Override
    public VisitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to its parent itself.
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);

        VisitViewHolder pvh = new VisitViewHolder(v);
        v.setTag(pvh);

        return pvh;
    }

    @Override
    public void onBindViewHolder(VisitViewHolder holder, int position) {
        final BeaconVisitRepresentation visit = visits.get(position);

        // getActionFromProximity() must be non-null, otherwise binding throws; an action without
        // a module to open has no image URL.
        String imageUrl = visit.getActionFromProximity().getModuleToOpen() != null
                ? visit.getActionFromProximity().getModuleToOpen().getImage() : null;
        // With an empty or null URL a recycled row drops its pending load and shows the logo.
        if (imageUrl != null && imageUrl.length() > 0) {
            Picasso.with(context)
                .load(ImageUtil.buildModuleImagePath(imageUrl))
                .error(R.drawable.logo)
                .placeholder(R.drawable.logo)
                .into(holder.image);
        } else {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.logo);
        }

        // Title and body come from the action, not from the visit, so visits whose actions return
        // the same title and message show identical text and differ only in age and background.
        holder.title.setText(visit.getActionFromProximity().getTitle());
        holder.message.setText(visit.getActionFromProximity().getMessage());

        final CharSequence timeAgo;
        String timeMsg = visit.getCreated();
        // Instant.parse needs an ISO-8601 instant ending in Z; other text or null throws and
        // aborts the bind.
        Instant instant = Instant.parse(timeMsg);
        long created = instant.toEpochMilli();
        long now = System.currentTimeMillis();
        long diff = now - created;
        // Ages from 0 to 60,000 ms inclusive show just_now. A visit 90,000 ms old falls through to
        // DateUtils and, rounded down to whole minutes with abbreviation, reads as one minute ago.
        // Negative ages, from a creation time ahead of the device clock, also go to DateUtils.
        if(diff >= 0 && diff <= DateUtils.MINUTE_IN_MILLIS) {
            timeAgo = context.getResources().getString(R.string.just_now);
        } else {
            timeAgo = DateUtils.getRelativeTimeSpanString(created, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
        }
        holder.timeAgo.setText(timeAgo);

        // Setting a colour in both branches stops a recycled unread row from keeping its grey.
        if (visit.getUnread()) {
            holder.parent.setBackgroundColor(context.getResources().getColor(R.color.material_grey_200));
        } else {
            holder.parent.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return visits.size();
    }

    public void addItems(List<BeaconVisitRepresentation> newVisits) {
        // Appends to the held list and redraws all rows.
        visits.addAll(newVisits);
        notifyDataSetChanged();
    }

    public void clearAllItems(List<BeaconVisitRepresentation> newVisits) {
        visits.clear();
        // After clearing the held list, which may be the caller's, the adapter keeps its own copy
        // of newVisits and stops sharing a list with the caller.
        visits = new ArrayList<>(newVisits);
        notifyDataSetChanged();
    }
}
