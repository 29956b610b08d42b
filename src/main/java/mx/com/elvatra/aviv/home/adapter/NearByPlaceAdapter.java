/*
 * RecyclerView adapter for a list of nearby hotels: each row takes a HotelNearByRepresentation and
 * fills a logo, a name, an address and a distance from it. The adapter holds the list. addItems
 * appends to it, and clearAllItems puts a copy of a new list in its place. Both then ask for a
 * full refresh, because neither reports which rows changed.
 */
package mx.com.elvatra.aviv.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvedex.beepapi.representations.HotelNearByRepresentation;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;

public class NearByPlaceAdapter extends RecyclerView.Adapter<NearByPlaceAdapter.PlaceViewHolder> {

    /**
     * The constructor keeps this by reference, so addItems also grows the list the caller passed
     * in.
     */
    private List<HotelNearByRepresentation> places;
    private Context context;

    public NearByPlaceAdapter(Context context, List<HotelNearByRepresentation> places) {
        this.places = places;
        this.context = context;
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_place, viewGroup, false);
        PlaceViewHolder placeViewHolder = new PlaceViewHolder(v);
        // The holder is also stored as the view's tag, so code that has only the row view can get
        // its holder back.
        v.setTag(placeViewHolder);
        return placeViewHolder;
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder placeViewHolder, int position) {
        HotelNearByRepresentation place = places.get(position);
        // The packaged logo drawable shows while the image loads, and it stays if the load fails.
        Picasso.with(context).load(ImageUtil.buildLogoPath(place.getObj().getLogo())).error(R.drawable.logo).placeholder(R.drawable.logo).into(placeViewHolder.logo);
        placeViewHolder.name.setText(place.getObj().getName());
        placeViewHolder.address.setText(place.getObj().getAddress());
        placeViewHolder.distance.setText(place.getDistanceInKm());
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    public void addItems(List<HotelNearByRepresentation> places) {
        this.places.addAll(places);
        notifyDataSetChanged();
    }

    public void clearAllItems(List<HotelNearByRepresentation> places) {
        this.places.clear();
        // The argument is copied, so later changes to the caller's list do not change the rows.
        this.places = new ArrayList<>(places);
        notifyDataSetChanged();
    }

    /**
     * Finds the four row views once for each inflated row, so that binding does not search the
     * layout again each time.
     */
    public static class PlaceViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;
        public TextView address;
        public TextView distance;

        public PlaceViewHolder(View v) {
            super(v);
            logo = (ImageView) v.findViewById(R.id.place_logo);
            name = (TextView) v.findViewById(R.id.place_name);
            address = (TextView) v.findViewById(R.id.place_address);
            distance = (TextView) v.findViewById(R.id.place_distance_textview);
        }
    }
}
