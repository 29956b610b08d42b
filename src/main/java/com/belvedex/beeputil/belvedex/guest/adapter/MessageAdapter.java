/*
 * Shows a list of message records in RecyclerView rows built from the item_message layout.
 * onCreateViewHolder inflates a row and caches its views in a MessageViewHolder. onBindViewHolder
 * fills those views from the record at the given position: a module image or the logo, the title
 * and body, a relative age, and a grey or white background for unread or read. The adapter keeps
 * the list it is given and changes it only through addItems and clearAllItems, each of which
 * redraws all rows.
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

import com.belvedex.beepapi.representations.MessageRepresentation;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;

import org.threeten.bp.Instant;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * Looks up the row's views once when the row is inflated, so each later bind only sets their
     * content.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title, message, timeAgo;
        public RelativeLayout parent;

        public MessageViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.message_image);
            title = (TextView) itemView.findViewById(R.id.message_title);
            message = (TextView) itemView.findViewById(R.id.message_message);
            timeAgo = (TextView) itemView.findViewById(R.id.message_timeAgo);
            parent = (RelativeLayout) itemView.findViewById(R.id.message_parent);
        }
    }

    private final String TAG = "MessageAdapter";
    private List<MessageRepresentation> messages;
    private Context context;

    /**
     * Stores the given list itself, not a copy, so until clearAllItems runs, changes the caller
     * makes to that list appear here once the adapter is notified.
     */
    public MessageAdapter(Context context, List<MessageRepresentation> messages) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);

        MessageViewHolder pvh = new MessageViewHolder(v);
        // Keeps the holder on the row view so code that has only the view can get it back.
        v.setTag(pvh);

        return pvh;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // A message without a module to open has no image URL.
        final MessageRepresentation message = messages.get(position);

        String imageUrl = message.getModuleToOpen() != null ? message.getModuleToOpen().getImage() : null;
        // When the URL is null or empty a recycled row drops its pending load and shows the logo.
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

        holder.title.setText(message.getTitle());
        holder.message.setText(message.getMessage());

        final CharSequence timeAgo;
        String timeMsg = message.getCreated();
        // The created text must be an ISO-8601 instant ending in Z; any other text makes parse
        // throw and the whole bind fail.
        Instant instant = Instant.parse(timeMsg);
        long created = instant.toEpochMilli();
        long now = System.currentTimeMillis();
        long diff = now - created;
        // An age from zero up to one minute inclusive shows the just_now string, e.g. a message
        // created 45,000 ms ago. Older ages go to DateUtils, which rounds to whole minutes and
        // abbreviates, so a three-hour-old message reads as an abbreviated hours-ago phrase. A
        // negative age, from a creation time ahead of the device clock, also goes to DateUtils.
        if(diff >= 0 && diff <= DateUtils.MINUTE_IN_MILLIS) {
            timeAgo = context.getResources().getString(R.string.just_now);
        } else {
            timeAgo = DateUtils.getRelativeTimeSpanString(created, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
        }
        holder.timeAgo.setText(timeAgo);

        // Both branches set the colour so a recycled row that was unread does not keep its grey
        // background after it is bound to a read message.
        if (message.getUnread()) {
            holder.parent.setBackgroundColor(context.getResources().getColor(R.color.material_grey_200));
        } else {
            holder.parent.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void addItems(List<MessageRepresentation> newMessages) {
        // Appends to whatever list the adapter currently holds and redraws every row rather than
        // only the inserted range.
        messages.addAll(newMessages);
        notifyDataSetChanged();
    }

    public void clearAllItems(List<MessageRepresentation> newMessages) {
        messages.clear();
        // Clears the held list, which may still be the caller's, then keeps a copy of newMessages,
        // so from here on the adapter no longer shares a list with the caller.
        messages = new ArrayList<>(newMessages);
        notifyDataSetChanged();
    }
}
