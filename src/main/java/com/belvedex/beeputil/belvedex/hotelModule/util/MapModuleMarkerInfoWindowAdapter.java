/*
 * Builds custom Google Maps info windows for module markers. getInfoWindow inflates a layout,
 * looks up the marker's module in the shared map, sets its name and starts an asynchronous Picasso
 * image load. The map draws the returned view only once, so each load outcome calls
 * getInfoContents, which hides and re-shows the window to get it redrawn. The marker field is what
 * links the two methods.
 */
package com.belvedex.beeputil.belvedex.hotelModule.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvedex.beepapi.representations.MapModuleItemRepresentation;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import mx.com.elvatra.aviv.R;

public class MapModuleMarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final String TAG="InfoWindowAdapter";
    private HashMap<Marker, MapModuleItemRepresentation> markersHashMap;
    private View convertView;
    private LayoutInflater mInflater;
    private Context context;
    private Marker marker;
    public MapModuleMarkerInfoWindowAdapter(Context context, HashMap<Marker, MapModuleItemRepresentation> markersHashMap) {
        this.context = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.markersHashMap = markersHashMap;
    }

    @Override
    public View getInfoWindow(final Marker currentMarker) {
        // A fresh view is inflated on every call; the null parent means it takes no layout params
        // from a container.
        convertView = mInflater.inflate(R.layout.part_map_module_marker, null);
        marker = currentMarker;
        final ImageView markerIcon = (ImageView) convertView.findViewById(R.id.marker_moduleImage_imageView);
        final TextView name = ((TextView) convertView.findViewById(R.id.marker_moduleName_textView));
        // The map given to the constructor must hold an entry for every marker whose window opens,
        // since the module is read from the result at once.
        final MapModuleItemRepresentation mapModuleItemRepresentation = markersHashMap.get(currentMarker);
        String moduleImageUrl = ImageUtil.buildModuleImagePath(mapModuleItemRepresentation.getModule().getImage());
        // A null or empty URL skips loading and shows the logo straight away.
        if( moduleImageUrl != null && moduleImageUrl.length() > 0) {
            Picasso.with(context).load(moduleImageUrl)
                    .error(R.drawable.logo)
                    .placeholder(R.drawable.logo)
                    .into(markerIcon, new Callback() {
                        @Override
                        public void onSuccess() {
                            getInfoContents(currentMarker);
                        }

                        @Override
                        public void onError() {
                            markerIcon.setImageResource(R.drawable.logo);
                            getInfoContents(currentMarker);
                        }
                    });
        } else{
            markerIcon.setImageResource(R.drawable.logo);
            getInfoContents(currentMarker);
        }
        name.setText(mapModuleItemRepresentation.getModule().getName());
        return convertView;
    }

    // Re-shows the current info window so a freshly loaded image gets drawn
    @Override
    public View getInfoContents(Marker targetMarker) {
        // Acts on the marker stored by the last getInfoWindow call, not on targetMarker; it does
        // nothing if no window has been built yet or the window is closed.
        if( marker != null && marker.isInfoWindowShown() ) {
            marker.hideInfoWindow();
            marker.showInfoWindow();
        }
        return null;
    }
}
