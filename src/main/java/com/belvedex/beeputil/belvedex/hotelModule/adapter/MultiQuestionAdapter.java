/*
 * Fills answer rows that show either an image or the response text for each position. A row whose
 * press entry is "yes" is highlighted with the hotel colour and white text; any other row is
 * transparent with black text.
 */
package com.belvedex.beeputil.belvedex.hotelModule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.elvatra.aviv.R;

/**
 * Answer rows for a question. images and press are read by the same position as responses, so both
 * must be at least as long as responses, which sets the count.
 */
public class MultiQuestionAdapter extends BaseAdapter {

    Context context;
    List<Object> responses;
    List<String> press;
    List<String> images;
    int hotelColor;

    public MultiQuestionAdapter(Context context, List<Object> responses, List<String> images, List<String> press, int hotelColor) {

        this.context = context;
        this.responses = responses;
        this.press = press;
        this.hotelColor = hotelColor;
        this.images = images;
    }

    @Override
    public int getCount() {
        return responses.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused. Both branches below set the visibility of the text and the
        // image and the background, so a row takes on the state of its new position.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_row_response, null);

        }

        TextView text = (TextView) convertView.findViewById(R.id.txt_response);
        ImageView img = (ImageView) convertView.findViewById(R.id.image_multiAnswer);


        String urlImages = images.get(position).toString();
        int placeholder = R.drawable.logo;
        // "-" in images marks a text-only answer. Any other value is loaded as an image URL, hides
        // the text and fixes the image height at 500 pixels.
        if (!"-".equals(urlImages)) {
            Picasso.with(context).load(urlImages).error(placeholder).placeholder(placeholder).into(img);
            text.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            img.getLayoutParams().height = 500;
        } else {
            text.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
        }

        text.setText(responses.get(position).toString());

        // Matches exactly "yes"; any other string leaves the row unhighlighted.
        if (press.get(position).equals("yes")) {
            convertView.setBackgroundColor(hotelColor);
            text.setTextColor(Color.WHITE);
        } else {

            convertView.setBackgroundColor(Color.TRANSPARENT);
            text.setTextColor(Color.BLACK);
        }

        return convertView;
    }


}
