package com.belvedex.beeputil.belvedex.hotelModule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import mx.com.elvatra.aviv.R;

/**
 * Grid cells of a photo-report page, one per bitmap. The callers' list holds the photos taken so
 * far plus their "add photo" bitmap, which is shown like any photo. The adapter keeps the callers'
 * list itself, so their changes show after notifyDataSetChanged.
 */
public class PhotoReportAdapter extends BaseAdapter {

    private final Context context;
    private final List<Bitmap> images;

    public PhotoReportAdapter(Context context, List<Bitmap> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_report, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.photo_report_image);
        image.setImageBitmap(images.get(position));
        return convertView;
    }
}
