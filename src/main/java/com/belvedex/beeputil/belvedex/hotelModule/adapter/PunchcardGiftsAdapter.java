/*
 * Binds completed punchcard rewards into RecyclerView rows that show the reward image, name and
 * description, plus the punchcard's redeemed or unredeemed message. The gifts list is the shared
 * state. addItems appends to it in place, while clearAllItems swaps in a fresh copy; both then
 * trigger a full refresh, and rows read the list by position when bound.
 */
package com.belvedex.beeputil.belvedex.hotelModule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvedex.beepapi.representations.PunchcardGuestsCompletedRepresentation;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;

public class PunchcardGiftsAdapter extends RecyclerView.Adapter<PunchcardGiftsAdapter.PunchcardGiftViewHolder> {

    private final String TAG = "GiftsAdapter";
    private Context context;

    /**
     * Until clearAllItems runs this is the caller's own list, so addItems also grows that list.
     */
    private List<PunchcardGuestsCompletedRepresentation> gifts;

    public PunchcardGiftsAdapter(Context context, List<PunchcardGuestsCompletedRepresentation> gifts) {
        this.gifts = gifts;
        this.context = context;
    }

    @Override
    public PunchcardGiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_punchcard_gift, parent, false);
        PunchcardGiftViewHolder punchcardGiftViewHolder = new PunchcardGiftViewHolder(view);
        // The holder is also stored as the view's tag, making it reachable from the view itself.
        view.setTag(punchcardGiftViewHolder);
        return punchcardGiftViewHolder;
    }

    @Override
    public void onBindViewHolder(PunchcardGiftViewHolder holder, int position) {
        PunchcardGuestsCompletedRepresentation gift = gifts.get(position);
        // getModuleReward() and later getModule().getPunchcard() must be non-null for every gift,
        // or binding throws.
        String moduleImage = gift.getModuleReward().getImage();

        // An empty string is treated like null. The cancel call stops any earlier load still aimed
        // at this recycled ImageView, so it cannot replace the logo afterwards.
        if (moduleImage != null && moduleImage.length() > 0) {
            Picasso.with(context).load(ImageUtil.buildModuleImagePath(moduleImage)).error(R.drawable.logo).placeholder(R.drawable.logo).into(holder.image);
        } else {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.logo);
        }

        holder.title.setText(gift.getModuleReward().getName());
        holder.description.setText(gift.getModuleReward().getDescription());
        // Redeemed gifts show the redeemed message in dark red (178,19,19); others show the
        // unredeemed message in green (6,139,28).
        if(gift.getRedeemed()) {
            holder.redeemedMessage.setText(gift.getModule().getPunchcard().getRedeemedMessage());
            holder.redeemedMessage.setTextColor(Color.rgb(178, 19, 19));
        } else {
            holder.redeemedMessage.setText(gift.getModule().getPunchcard().getUnredeemedMessage());
            holder.redeemedMessage.setTextColor(Color.rgb(6, 139, 28));
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Appends to the current list and redraws everything rather than notifying only the inserted
     * range.
     */
    public void addItems(List<PunchcardGuestsCompletedRepresentation> allGifts) {
        this.gifts.addAll(allGifts);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents with a copy of allGifts. clear() first empties the previous list,
     * which also empties it for any other holder of that list, unless allGifts is that list. Later
     * addItems calls then change only the copy.
     */
    public void clearAllItems(List<PunchcardGuestsCompletedRepresentation> allGifts) {
        if (this.gifts != allGifts) {
            this.gifts.clear();
        }
        this.gifts = new ArrayList<>(allGifts);
        notifyDataSetChanged();
    }

    /**
     * Caches the four child views looked up once from item_punchcard_gift so binding needs no
     * further lookups.
     */
    public static class PunchcardGiftViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView description;
        public TextView redeemedMessage;

        public PunchcardGiftViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.punchcard_gift_image);
            title = (TextView) itemView.findViewById(R.id.punchcard_gift_title);
            description = (TextView) itemView.findViewById(R.id.punchcard_gift_description);
            redeemedMessage = (TextView) itemView.findViewById(R.id.punchcard_gift_redeemed_message);
        }
    }

}
