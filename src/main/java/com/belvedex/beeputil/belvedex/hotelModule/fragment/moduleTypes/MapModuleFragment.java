/*
 * Shows a map module on a Google map, with one marker per module item; each marker's info window
 * leads to navigation in Google Maps or Waze, or opens that item's module. Control runs from
 * onCreate, which starts a GPS lookup, to onActivityCreated, which inserts a SupportMapFragment
 * and asks for the map. onMapReady then stores the map and waits for it to load, and the
 * permission dispatcher calls setupMap only once fine location access is held. setupMap centres on
 * the GPS fix, builds the markers into markersHashMap and installs the click listeners, which read
 * that shared map to find the item behind a marker.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.belvedex.beepapi.representations.MapModuleItemRepresentation;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexMenuObject;
import com.belvedex.beeputil.belvedex.hotelModule.util.MapModuleMarkerInfoWindowAdapter;
import com.belvedex.beeputil.gps.GPSService;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.com.elvatra.aviv.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Fragment for MAP type module
 */
@RuntimePermissions
public class MapModuleFragment extends ModuleFragment implements OnMapReadyCallback {

    private final String TAG = "MapModuleFragment";

    private GoogleMap map;
    /**
     * Links each marker on the map to the item it was built from. buildMarkers fills it, the info
     * window adapter receives it and the info window click listener reads it. It stays null when
     * the module has no items.
     */
    private HashMap<Marker, MapModuleItemRepresentation> markersHashMap;

    private GPSService gpsService;

    Button cancelar ;
    Button googlemaps;
    Button showInfo;
    Button waze;

    SupportMapFragment mapFragment;

    public MapModuleFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The location lookup starts as soon as the fragment is created; its latitude and
        // longitude are read later in setupMap to centre the camera.
        gpsService = new GPSService(getActivity());
        gpsService.getLocation();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_module_map, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new map fragment is placed into module_map_container each time the host activity is
        // created, and getMapAsync hands the GoogleMap to onMapReady on this fragment.
        mapFragment = SupportMapFragment.newInstance();
        getFragmentManager().beginTransaction()
                .replace(R.id.module_map_container, mapFragment)
                .commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;
        // Setup waits until the map has finished loading, then goes through the dispatcher, which
        // either calls setupMap at once or asks for the location permission first.
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                MapModuleFragmentPermissionsDispatcher.setupMapWithCheck(MapModuleFragment.this);
            }
        });
    }

    /**
     * Runs only once fine location is granted, because the my-location layer enabled here needs
     * it; the dispatcher calls it either directly or after the user grants the request.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
    public void setupMap() {
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(true);
        map.getUiSettings().setScrollGesturesEnabled(true);
        map.getUiSettings().setTiltGesturesEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(true);
        // Starts close in at zoom 21 on the GPS position and then animates out to zoom 14 over
        // 2000 ms; the marker code below may move the camera again to the markers.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gpsService.getLatitude(), gpsService.getLongitude()), 21));
        // Zoom out, animating the camera.
        map.animateCamera(CameraUpdateFactory.zoomTo(14), 2000, null);

        // Only a non-empty item list reaches buildMarkers, which reads item 0 when there is a
        // single item. With no items, a dialog titled with the module name reports it, and the
        // camera stays on the user's position.
        if (module.getMap().getModuleItems().size() > 0) {
            buildMarkers(module.getMap().getModuleItems());
        }
        else{

            String alertMessageText = getString(R.string.map_without_modules);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(alertMessageText);
            builder.setTitle(module.getName());
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            dialogInterface.cancel();
                        }
                    });
            AlertDialog alertMessage = builder.create();
            alertMessage.show();
        }


        // Replaces the load callback set in onMapReady. When it fires, it opens the info window of
        // the first entry that HashMap iteration returns, which is not tied to the order of the
        // items; with no markers it does nothing.
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                if (markersHashMap == null || markersHashMap.isEmpty()) {
                    return;
                }
                Map.Entry<Marker,MapModuleItemRepresentation> firstMarker = markersHashMap.entrySet().iterator().next();
                firstMarker.getKey().showInfoWindow();
            }
        });

        //click en un marcador
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                // Returning true consumes the click, so only the info window opens and the map's
                // default marker handling does not run.
                return true;
            }
        });

        // Tapping an info window looks the marker up in markersHashMap and offers three choices
        // whose indexes match the switch below: 0 for Google navigation, 1 for Waze and 2 to open
        // the item's module.
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(final Marker marker) {

                final MapModuleItemRepresentation moduleItem = markersHashMap.get(marker);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(moduleItem.getModule().getName());
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setItems(new CharSequence[]
                                {getString(R.string.rute_google), getString(R.string.rute_waze), getString(R.string.open)},
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                switch (which) {
                                    case 0:
                                        // Coordinates hold longitude at index 0 and latitude at
                                        // index 1, as buildMarkers shows, so the string below
                                        // ends up as latitude,longitude.
                                        Double[] coordinates = moduleItem.getLocation().getCoordinates();
                                        String longitude = coordinates[0].toString();
                                        String latitude = coordinates[1].toString();
                                        // The navigation URI starts turn-by-turn directions to the
                                        // item from the current position.
                                        Intent navIntent       = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("google.navigation:q="+latitude+","+longitude));
                                        startActivity(navIntent);
                                        break;
                                    case 1:
                                        Double[] wazeCoordinates = moduleItem.getLocation().getCoordinates();
                                        String wazeLongitude = wazeCoordinates[0].toString();
                                        String wazeLatitude = wazeCoordinates[1].toString();
                                        // Waze opens through its ll URL with navigate=yes. If no
                                        // app handles that URL, startActivity throws
                                        // ActivityNotFoundException and the user is sent to the
                                        // Waze store page instead.
                                        try
                                        {
                                            String url = "waze://?ll=" + wazeLatitude + "," + wazeLongitude + "&navigate=yes";
                                            Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                                            startActivity( intent );
                                        }
                                        catch ( ActivityNotFoundException ex  )
                                        {
                                            Intent intent =
                                                    new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=com.waze" ) );
                                            startActivity(intent);
                                        }

                                        break;
                                    case 2:
                                        // Opens ModuleActivity for the item's own module, passing
                                        // the current place along with it under the two extra keys
                                        // below.
                                        final Intent intent = new Intent(getActivity(), ModuleActivity.class);
                                        intent.putExtra("com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleActivity.hotelParam", currentPlace);
                                        intent.putExtra("com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleActivity.hotelModuleParam", moduleItem.getModule());
                                        getActivity().startActivity(intent);
                                        break;
                                }
                            }
                        });
                builder.setCancelable(true);
                builder.create().show();
            }
        });

    }

    /**
     * Build all markers for retrieved items and add to map
     * @param newItems List of items to construct markers
     */
    private void buildMarkers(List<MapModuleItemRepresentation> newItems){
        // create an empty markersHashMap
        markersHashMap = new HashMap<Marker, MapModuleItemRepresentation>();

        //required for camera movements
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // A non-null newItems must also be non-empty, because the single-marker branch reads item
        // 0; setupMap only calls this when the size is above zero.
        if(newItems!=null){
            int counter = 0;
            for (final MapModuleItemRepresentation moduleItem : newItems) {
                // Coordinates are stored longitude first, so index 1 is the latitude: {-99.13,
                // 19.43} becomes LatLng(19.43, -99.13).
                LatLng latLng = new LatLng(moduleItem.getLocation().getCoordinates()[1], moduleItem.getLocation().getCoordinates()[0]);
                //Set custom marker image for each marker
                BitmapDescriptor markerImage = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_module_marker));
                Marker currentMarker = map.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(markerImage));
                // Only the first marker built opens its info window right away.
                if (counter == 0 ) {
                    currentMarker.showInfoWindow();
                }
                // The bounds grow to cover every marker, for the camera fit used when there are
                // several.
                builder.include(currentMarker.getPosition()); //Taking care of multiple markers

                // adding new markers to HashMap, Key => Maker and Value => MapModuleItemRepresentation
                markersHashMap.put(currentMarker, moduleItem);
                counter++;
            }

            // use our custom MapModuleMarkerInfoWindowAdapter
            MapModuleMarkerInfoWindowAdapter windowInfoAdapter = new MapModuleMarkerInfoWindowAdapter(getActivity(), markersHashMap);
            map.setInfoWindowAdapter(windowInfoAdapter);

            // Two or more items make the camera fit all their bounds. Exactly one item is centred
            // at zoom 16 instead, because bounds around a single point have no extent.
            if (newItems.size() > 1) {
                fitMapToMarkersBoundaries(builder);
            } else {    //Animate camera to default zoom if there is only 1 marker
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(newItems.get(0).getLocation().getCoordinates()[1], newItems.get(0).getLocation().getCoordinates()[0]), 16);
                map.animateCamera(center);
            }
        }
    }

    /**
     * Move camera so that all markers fit in the view
     */
    private void fitMapToMarkersBoundaries(LatLngBounds.Builder builder){
        // Keeps markers 120 px in from the map edges. newLatLngBounds with padding needs the map
        // view to be laid out already, which holds here because setupMap runs after the map has
        // loaded.
        int padding = 120; // offset from edges of the map in pixels
        LatLngBounds bounds = builder.build();
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        map.animateCamera(cu);
    }

    /**
     * The map module needs no extra setup, module menu options or item-click handling, so these
     * overrides do nothing or return the list unchanged.
     */
    @Override
    protected void setup() {
    }

    @Override
    protected ArrayList<MenuObject> configureIndividualModuleOptions(ArrayList<MenuObject> menuObjects) {
        return menuObjects;
    }

    @Override
    protected void configureIndividualItemClick(BelveDexMenuObject belveDexMenuObject) {
    }

    // Permission handling
    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        // The dialog is not cancelable, so the user must choose. OK calls request.proceed(), which
        // asks the system for the permission, and Deny calls request.cancel(), which reports a
        // denial.
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showRationaleForGps(final PermissionRequest request) {
        showRationaleDialog(R.string.permission_gps_rationale, request);
    }

    /**
     * The dispatcher calls this when the user refuses the request, or when they decline the
     * rationale dialog.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void onGpsDenied() {
        Toast.makeText(getActivity(), R.string.permission_gps_denied, Toast.LENGTH_LONG).show();
    }

    /**
     * The dispatcher calls this when a refusal leaves the system no longer willing to show a
     * rationale, so later requests cannot prompt again.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void onGpsNeverAskAgain() {
        Toast.makeText(getActivity(), R.string.permission_gps_never_askagain, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the dispatcher, which matches its own request code and calls
        // setupMap or one of the denial handlers.
        MapModuleFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
