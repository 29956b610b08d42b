/*
 * Shows a list of nearby places, loaded page by page through a minDistance cursor, with
 * pull-to-refresh, load-more, a name search and a tap that opens a place's detail screen. Refresh
 * and retry go through MainFragmentPermissionsDispatcher, which asks for fine location and then
 * calls setupList. setupList resets the list and calls loadPage, while load-more calls loadPage
 * directly. loadPage builds its query from currentLocation, the last loaded place and isSearch,
 * then appends each answer to both placesList and the adapter. The list and the location survive
 * recreation through the saved-instance bundle, and listeners live only between onStart and
 * onStop.
 */
package com.belvedex.beeputil.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belvedex.beepapi.facade.HotelFacade;
import com.belvedex.beepapi.representations.HotelNearByRepresentation;
import com.belvedex.beeputil.belvedex.place.activity.PlaceActivity;
import com.belvedex.beeputil.gps.GPSService;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.ui.list.PaginableActivity;
import com.belvedex.beeputil.ui.view.ItemClickSupport;
import com.belvedex.beeputil.ui.widget.footer.LoadMoreFooterView;
import com.belvedex.beeputil.ui.widget.header.ClassicRefreshHeaderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;
import mx.com.elvatra.aviv.home.adapter.NearByPlaceAdapter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The methods annotated below for fine location are called from MainFragmentPermissionsDispatcher,
 * not by the fragment itself.
 */
@RuntimePermissions
public class MainFragment extends Fragment implements PaginableActivity {

    /**
     * Filled by application.inject in onCreate, so nothing may call loadPage before onCreate has
     * run.
     */
    @Inject
    HotelFacade hotelFacade;
    private final String TAG = MainFragment.class.getSimpleName();

    /**
     * The same keys must be used in onSaveInstanceState and onCreate for the list and location to
     * come back.
     */
    private static final String PLACES_LIST = "placesList";
    private static final String CURRENT_LOCATION = "CURRENT_LOCATION";

    /**
     * Loaded places in load order, mirrored item by item in the adapter; refresh and search
     * replace the object itself, and loadPage compares by reference to drop stale answers.
     */
    private ArrayList<HotelNearByRepresentation> placesList;
    private NearByPlaceAdapter adapter;
    private IRecyclerView placesListView;
    private LoadMoreFooterView loadMoreFooterView;
    private ClassicRefreshHeaderView refreshHeaderView;
    private RequestQueue requestQueue;
    /**
     * May stay null if the GPS service has no fix; loadPage then swaps in a 0,0 placeholder.
     */
    private Location currentLocation;
    private GPSService gpsService;
    private Button buttonSearch;
    private EditText textSearch;
    /**
     * When true, loadPage sends the search box text as a name filter.
     */
    private Boolean isSearch = false;
    private LinearLayout viewSearch;
    /**
     * The last menu item chosen; the close-search button reads it, and it is set only in
     * onOptionsItemSelected.
     */
    MenuItem itemMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BelveDexApplication application = (BelveDexApplication) getActivity().getApplication();
        // Injection comes first, so that hotelFacade is set before any load can start.
        application.inject(this);

        setHasOptionsMenu(true);
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
        gpsService = new GPSService(getActivity().getApplicationContext());

        // On recreation the list and location come from the bundle, and no fresh GPS read happens
        // here.
        if (savedInstanceState != null) {
            placesList = (ArrayList<HotelNearByRepresentation>) savedInstanceState.getSerializable(PLACES_LIST);
            currentLocation = savedInstanceState.getParcelable(CURRENT_LOCATION);
        } else {
            placesList = new ArrayList<>();
            currentLocation = gpsService.getLocation();
        }

        // Built once per fragment instance, so it outlives view recreation and onViewCreated only
        // reattaches it.
        adapter = new NearByPlaceAdapter(getActivity(), placesList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buttonSearch = (Button)view.findViewById(R.id.buttonSearch) ;
        viewSearch =(LinearLayout) view.findViewById(R.id.viewSearch) ;
        textSearch=(EditText) view.findViewById(R.id.searchText);
        // The search bar starts hidden with each new view, and isSearch is reset so that a
        // recreated view does not keep filtering.
        viewSearch.setVisibility(View.GONE);
        textSearch.setVisibility(View.GONE);
        buttonSearch.setVisibility(View.GONE);
        isSearch = false;



        placesListView = (IRecyclerView) view.findViewById(R.id.place_list_view);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(getActivity());
        placesListView.setLayoutManager(layout);
        placesListView.setIAdapter(adapter);

        // Only a first creation shows the refresh state; a restored fragment keeps its saved list.
        // The call is posted so it runs on a later pass of the UI thread, after the view is
        // attached.
        if (savedInstanceState == null) {
            placesListView.post(new Runnable() {
                @Override
                public void run() {
                    placesListView.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Depends on the views looked up in onViewCreated, which runs before onStart.
        registerListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is saved as a Serializable and the location as a Parcelable, matching the reads
        // in onCreate.
        outState.putSerializable(PLACES_LIST, placesList);
        outState.putParcelable(CURRENT_LOCATION, currentLocation);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterListeners();
    }

    private void unregisterListeners() {
        // loadMoreFooterView is assigned only in registerListeners, so this relies on onStart
        // having run first.
        loadMoreFooterView.setOnRetryListener(null);
        placesListView.setOnRefreshListener(null);
        placesListView.setOnLoadMoreListener(null);
        buttonSearch.setOnClickListener(null);
        textSearch.setOnEditorActionListener(null);

        ItemClickSupport.removeFrom(placesListView);
    }

    private void registerListeners() {

        placesListView.setLoadMoreEnabled(true);

        // Closing the search clears the text, hides the bar, shows the menu item again and reloads
        // from the first page without a name filter.
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textSearch.setText("");
                viewSearch.setVisibility(View.GONE);
                textSearch.setVisibility(View.GONE);
                buttonSearch.setVisibility(View.GONE);
                itemMenu.setVisible(true);

                refreshSearch(false);
            }
        });


        textSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Only the keyboard's search action starts a filtered reload; returning false for
                // any other action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshSearch(true);
                    handled = true;
                }
                return handled;
            }
        });


        // The header and footer come from the list view here, so the footer field is only usable
        // after the first onStart.
        refreshHeaderView = (ClassicRefreshHeaderView) placesListView.getRefreshHeaderView();
        loadMoreFooterView = (LoadMoreFooterView) placesListView.getLoadMoreFooterView();
        // Retry after a failed page goes back through the permission check and setupList, so it
        // reloads from the first page instead of repeating the failed page.
        loadMoreFooterView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry(LoadMoreFooterView view) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                MainFragmentPermissionsDispatcher.setupListWithCheck(MainFragment.this);
            }
        });
        placesListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                MainFragmentPermissionsDispatcher.setupListWithCheck(MainFragment.this);
            }
        });
        placesListView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(View loadMoreView) {

                // Loading more requires at least one loaded item, so the first page only ever
                // comes from refresh or search.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    loadPage();
                }
            }
        });
        // Example: position 2 maps to placesList index 0. Positions 0 and 1, and any footer row
        // past the end, fail the bounds check and are ignored. The keyboard is hidden before the
        // detail screen opens with the place's id.
        ItemClickSupport.addTo(placesListView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // Positions are offset by the refresh header and wrapper rows
                int finalPosition = position - 2;
                if (finalPosition >= 0 && finalPosition < placesList.size()) {

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                    HotelNearByRepresentation place = placesList.get(finalPosition);
                    Intent intent = new Intent(getActivity(), PlaceActivity.class);
                    intent.putExtra(PlaceActivity.CURRENT_PLACE_PARAM, place.getObj().get_id());
                    getActivity().startActivity(intent);
                }

            }
        });

    }

    /**
     * Starts a new first page: clearing the list drops the minDistance cursor, and search sets
     * whether the name filter applies.
     */
    void refreshSearch(Boolean search){
        // The footer shows LOADING at once, before any answer arrives.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        // isSearch must be set before loadPage, which reads it when building the query.
        isSearch = search;
        placesList.clear();
        // Replacing the list, and not only clearing it, makes any answer still pending for the old
        // list fail the reference check in loadPage.
        placesList = new ArrayList<>();
        adapter.clearAllItems(placesList);
        loadPage();
        // Hides the keyboard after the search is sent or closed.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Called by the dispatcher when the system says an explanation is due; the dialog's buttons
     * forward to the request.
     */
    @OnShowRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)
    void showRationaleForGps(PermissionRequest request) {
        showRationaleDialog(R.string.permission_gps_rationale, request);
    }

    @OnPermissionDenied(android.Manifest.permission.ACCESS_FINE_LOCATION)
    void onGpsDenied() {
        Toast.makeText(getActivity(), R.string.permission_gps_denied, Toast.LENGTH_LONG).show();
        // A denial still loads the list. If no location is available, loadPage searches around
        // latitude 0 and longitude 0.
        setupList();
    }

    @OnNeverAskAgain(android.Manifest.permission.ACCESS_FINE_LOCATION)
    void onGpsNeverAskAgain() {
        // Unlike a plain denial, this path only shows a message and loads nothing.
        Toast.makeText(getActivity(), R.string.permission_gps_never_askagain, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code and then calls setupList or one of the denial
        // handlers.
        MainFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The dialog cannot be dismissed, so the user must either proceed to the system prompt or
     * cancel, which counts as a denial.
     */
    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {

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


    @NeedsPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
    public void setupList() {

        // Read again here, once the permission is answered, since the read in onCreate comes
        // before the grant.
        currentLocation = gpsService.getLocation();
        // placesList can be null here when the restored bundle held none.
        if(placesList!= null){
            placesList.clear();
            placesList = new ArrayList<>();
            adapter.clearAllItems(placesList);
        }

        loadPage();

    }

    @Override
    public void loadPage() {

        // The 0,0 placeholder is kept in currentLocation, so later pages and the saved state use
        // it too, until setupList reads the GPS again.
        if (currentLocation == null) {
            currentLocation = new Location("");
            currentLocation.setLatitude(0);
            currentLocation.setLongitude(0);
        }

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("latitude", String.valueOf(currentLocation.getLatitude())));
        params.add(new BasicNameValuePair("longitude", String.valueOf(currentLocation.getLongitude())));
        // Example: if the last place has distance 1.5, minDistance is sent as 1.50000001, so that
        // place is not returned again.
        if (placesList != null && placesList.size() > 0) {
            // Next page starts just past the distance of the last loaded place
            params.add(new BasicNameValuePair("minDistance", String.valueOf(placesList.get(placesList.size()-1).getDis() + 0.00000001)));
        }
        // Each page asks for at most 30 places.
        params.add(new BasicNameValuePair("limit", "30"));
        params.add(new BasicNameValuePair("status", "true"));
        params.add(new BasicNameValuePair("archived", "false"));
        params.add(new BasicNameValuePair("public", "true"));


        if(isSearch) {
            // The box's text is read when each request is built, so a load-more page during a
            // search uses whatever the box holds at that moment.
            params.add(new BasicNameValuePair("name", textSearch.getText().toString()));
        }

        // Makes sure there is a non-null list to capture as requestedList.
        if (placesList == null || placesList.size() == 0) {
            placesList = new ArrayList<>();
        }
        // A refresh or search replaces placesList; a page asked for the list before is dropped.
        final ArrayList<HotelNearByRepresentation> requestedList = placesList;

        GsonRequest<HotelNearByRepresentation[]> placesRequest = hotelFacade.getAllNearByHotel(getActivity().getApplicationContext(),
                new Response.Listener<HotelNearByRepresentation[]>() {

                    @Override
                    public void onResponse(HotelNearByRepresentation[] hotelNearByRepresentations) {
                        Log.d(TAG, "Total hotels: " + String.valueOf(hotelNearByRepresentations == null ? 0 : hotelNearByRepresentations.length));
                        if (requestedList != placesList) {
                            return;
                        }
                        // Every answer stops the refresh spinner, the end and no-result ones too.
                        placesListView.setRefreshing(false);
                        // A null answer marks the end of the list, and an empty array marks no
                        // results; both leave the loaded items in place.
                        if (hotelNearByRepresentations == null) {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        } else {
                            if (hotelNearByRepresentations.length == 0) {
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.NORESULT);
                            } else {
                                List<HotelNearByRepresentation> newPlaces = Arrays.asList(hotelNearByRepresentations);
                                // The new places are appended to both the list and the adapter, in
                                // the same order, so click positions keep matching list indexes.
                                placesList.addAll(newPlaces);
                                adapter.addItems(newPlaces);
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are not checked against requestedList, so any failed request
                        // stops the spinner and shows the retry footer.
                        Log.e(TAG, error.getMessage(), error);
                        placesListView.setRefreshing(false);
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                    }
                },
                params,false);

        // Goes on the app-wide Volley queue, which delivers the listener callbacks on the main
        // thread.
        requestQueue.add(placesRequest);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu_base supplies the search item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_base, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Records every chosen item, and true is returned for all of them. Choosing search shows
        // the bar, hides its own menu item, and focuses the box with the keyboard forced open.
        itemMenu = item;

        switch (item.getItemId()) {
            case R.id.search_button:
                viewSearch.setVisibility(View.VISIBLE);
                textSearch.setVisibility(View.VISIBLE);
                buttonSearch.setVisibility(View.VISIBLE);
                itemMenu.setVisible(false);
                textSearch.requestFocus();

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

                break;

        }
        return true;
    }
}
