/*
 * Shows each stamp image in a square RecyclerView cell sized from the screen width. Every bind
 * loads the stamp's image through Picasso, using the logo both while it loads and on error. The
 * stamps list is held by reference and read by position, so its size is the item count.
 */
package com.belvedex.beeputil.belvedex.hotelModule.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvedex.beepapi.enums.DisplayType;
import com.belvedex.beeputil.AppUtils;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexStamp;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.elvatra.aviv.R;

public class PunchcardStampAdapter extends RecyclerView.Adapter<PunchcardStampAdapter.StampViewHolder> {

    private final String TAG = "PunchcardStampAdapter";
    private Context context;

    private List<BelveDexStamp> stamps;

    public PunchcardStampAdapter(Context context, List<BelveDexStamp> stamps) {
        this.context = context;
        this.stamps = stamps;
    }

    @Override
    public StampViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DisplayType.getTypeFromInt(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_punchcard_stamp_image, parent, false);
        StampViewHolder stampViewHolder = new StampViewHolder(view);
        view.setTag(stampViewHolder);
        return stampViewHolder;
    }

    @Override
    public void onBindViewHolder(StampViewHolder holder, int position) {
        BelveDexStamp stamp = stamps.get(position);
        int color = context.getResources().getColor(android.R.color.transparent);
        int placeholder = R.drawable.logo;

        Point screenSize = AppUtils.getScreenSize(context);
        // The width is divided by three in integers, then scaled by 0.7 and truncated. For
        // example, a 1080-pixel width gives 360 * 0.7 = 252 pixels for both sides.
        int size = (int) (screenSize.x/3 * 0.7);
        holder.image.getLayoutParams().width = size;
        holder.image.getLayoutParams().height = size;

        // The image path is always built through ImageUtil, with no separate branch for a missing
        // stamp image.
        Picasso.with(context).load(ImageUtil.buildModuleImagePath(stamp.getImage())).error(placeholder).placeholder(placeholder).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return stamps.size();
    }

    /**
     * Holds the single stamp ImageView found in item_punchcard_stamp_image.
     */
    public static class StampViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public StampViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.punchcard_stamp_image);
        }
    }
}
