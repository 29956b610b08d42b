/*
 * Shows the signed-in guest's visits in a paged pull-to-refresh list, and a login-required layout
 * otherwise. onCreate injects dependencies and takes the shared Volley queue, onActivityCreated
 * builds the adapter over visitsList (restored from the bundle when recreated), and onStart/onStop
 * attach and detach the refresh, load-more, retry and item-click listeners. Refresh and retry go
 * through setupList, which empties the list and calls loadPage; load-more calls loadPage directly.
 * loadPage requests the next ten visits, using the current list size as offset, and appends the
 * response to both visitsList and the adapter, which must stay in step because clicks index
 * visitsList by adapter position.
 */
package com.belvedex.beeputil.belvedex.guest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belvedex.beepapi.facade.GuestVisitFacade;
import com.belvedex.beepapi.representations.BeaconVisitRepresentation;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.guest.adapter.VisitAdapter;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.exception.SilentListErrorListener;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.ui.list.PaginableActivity;
import com.belvedex.beeputil.ui.view.ItemClickSupport;
import com.belvedex.beeputil.ui.widget.footer.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VisitsFragment extends Fragment implements PaginableActivity {

    /**
     * Bundle key under which visitsList is saved in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    public static final String VISITS_LIST = "VISITS_LIST";
    protected LoadMoreFooterView loadMoreFooterView;
    protected IRecyclerView visitsListView;
    private RequestQueue requestQueue;
    private final String TAG = "VisitListFragment";
    /**
     * Visits loaded so far; its size is the offset of the next page, and it is put into the bundle
     * as a Serializable.
     */
    private ArrayList<BeaconVisitRepresentation> visitsList;
    protected VisitAdapter adapter;
    @Inject
    UserHelper userHelper;
    @Inject
    GuestVisitFacade guestVisitFacade;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The @Inject fields are filled right after this call, before onCreateView reads
        // userHelper.
        super.onCreate(savedInstanceState);

        ((BelveDexApplication) getActivity().getApplication()).inject(this);

        // Every request of this fragment is added to this shared queue in loadPage.
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only fragment_visits contains visits_list_view, so for a signed-out guest
        // onActivityCreated returns early and visitsListView stays null.
        return userHelper.isLoggedIn() ? inflater.inflate(R.layout.fragment_visits, container, false) : inflater.inflate(R.layout.fragment_login_required, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!userHelper.isLoggedIn()) {
            return;
        }

        visitsListView = (IRecyclerView) getView().findViewById(R.id.visits_list_view);
        // A null bundle means a first creation, so the list starts empty and is filled by a
        // refresh rather than loaded here.
        if (savedInstanceState == null) {
            visitsList = new ArrayList<>();
            adapter = new VisitAdapter(getActivity(), visitsList);
            visitsListView.setIAdapter(adapter);
            // Posted to the view's queue so the refresh spinner starts once the view is attached;
            // the first page comes through the refresh listener set in registerListeners.
            visitsListView.post(new Runnable() {
                @Override
                public void run() {
                    visitsListView.setRefreshing(true);

                }
            });
        } else {
            // The saved list is reused as is and no refresh is started, so no request is sent on
            // recreation.
            visitsList = (ArrayList<BeaconVisitRepresentation>) savedInstanceState.getSerializable(VISITS_LIST);
            adapter = new VisitAdapter(getActivity(), visitsList);
            visitsListView.setIAdapter(adapter);
        }
        // Set in both branches, after the adapter.
        RecyclerView.LayoutManager layout = new LinearLayoutManager(getView().getContext());
        visitsListView.setLayoutManager(layout);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the list lets a recreated fragment show the same visits without reloading them.
        outState.putSerializable(VISITS_LIST, visitsList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are tied to start and stop; the checks must match onStop, or
        // unregisterListeners would touch views that were never set up, as for a guest who signed
        // in elsewhere while the login-required layout showed.
        if (userHelper.isLoggedIn() && visitsListView != null) {
            registerListeners();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (userHelper.isLoggedIn() && visitsListView != null) {
            unregisterListeners();
        }
    }

    /**
     * Reverses registerListeners; it relies on loadMoreFooterView having been fetched there.
     */
    private void unregisterListeners() {
        loadMoreFooterView.setOnRetryListener(null);
        visitsListView.setOnRefreshListener(null);
        visitsListView.setOnLoadMoreListener(null);
        ItemClickSupport.removeFrom(visitsListView);
    }

    private void registerListeners() {
        // The footer is only fetched here, so loadMoreFooterView stays null until the first
        // onStart with a signed-in guest.
        loadMoreFooterView = (LoadMoreFooterView) visitsListView.getLoadMoreFooterView();
        visitsListView.setLoadMoreEnabled(true);

        loadMoreFooterView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry(LoadMoreFooterView view) {
                // Hides a shown error before the list is reloaded from the start.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                setupList();
            }
        });

        visitsListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                setupList();
            }
        });

        visitsListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Paging starts only when the footer reports it can load and the list already has
                // items, so an empty list is filled by a refresh, not by load-more.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    loadPage();
                }
            }
        });

        // Removing first keeps repeated onStart calls from stacking a second click handler.
        ItemClickSupport.removeFrom(visitsListView);
        ItemClickSupport.addTo(visitsListView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // For example a tap at position 2 gives index 0, the first visit; positions 0 and
                // 1 fail the range check and are ignored.
                int finalPosition = position - 2; // Paddings view
                if (finalPosition >= 0 && finalPosition < visitsList.size()) {
                    BeaconVisitRepresentation visit = visitsList.get(finalPosition);
                    HotelModuleRepresentationWithPlace hotelModule = visit.getActionFromProximity().getModuleToOpen();
                    String theMessage = visit.getActionFromProximity().getMessage();

                    // A module screen opens only when the visit's action names one; marking as
                    // read and the toast happen either way.
                    if (hotelModule != null) {
                        Intent intent = new Intent(getActivity(), ModuleActivity.class);
                        intent.putExtra("com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleActivity.hotelParam", hotelModule.getHotel());
                        intent.putExtra("com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleActivity.hotelModuleParam", hotelModule);
                        intent.putExtra("Mark_As_Favorite", false);
                        startActivity(intent);
                    }

                    ((BeepGeneralActivity) getActivity()).markVisitAsRead(visit, visitsListView);
                    // Shows the action's message after the visit is marked read.
                    Toast.makeText(getActivity(), theMessage, Toast.LENGTH_LONG).show();
                }


            }
        });

    }

    /**
     * Restarts paging from offset 0: visitsList is replaced by a new empty list and handed to the
     * adapter, then the first page is requested. If visitsList is still null, it only loads.
     */
    public void setupList() {
        if (visitsList != null) {
            visitsList.clear();
            visitsList = new ArrayList<>();
            adapter.clearAllItems(visitsList);
        }
        loadPage();
    }

    @Override
    public void loadPage() {


        // Signed out, nothing is requested and the list is left as it is.
        if (userHelper.isLoggedIn()) {

            List<NameValuePair> params = new ArrayList<>();

            // The offset is the number of visits already held; with 20 loaded the request asks for
            // offset 20, limit 10, that is the 21st to 30th visits.
            int currentResultsSize = 0;

            if (visitsList != null) {
                currentResultsSize = visitsList.size();
            }

            // Filters by status 1 for the current guest, newest first by created date (orderType
            // -1).
            params.add(new BasicNameValuePair("status", "1"));
            params.add(new BasicNameValuePair("offset", String.valueOf(currentResultsSize)));
            params.add(new BasicNameValuePair("limit", "10"));
            params.add(new BasicNameValuePair("orderBy", "created"));
            params.add(new BasicNameValuePair("orderType", "-1"));
            params.add(new BasicNameValuePair("guest", userHelper.getCurrentUser().get_id()));
            params.add(new BasicNameValuePair("applicationId", "58b752381c43f600082cc6ce"));

            // Guarantees a non-null list for the response to append to.
            if (visitsList == null || visitsList.size() == 0) {
                visitsList = new ArrayList<>();
            }

            GsonRequest<BeaconVisitRepresentation[]> visitsRequest =
                    guestVisitFacade.getAllVisits(
                            getActivity(),
                            new Response.Listener<BeaconVisitRepresentation[]>() {
                                @Override
                                public void onResponse(BeaconVisitRepresentation[] beaconVisitRepresentations) {
                                    Log.d(TAG, String.valueOf(beaconVisitRepresentations.length));
                                    List<BeaconVisitRepresentation> newVisits = Arrays.asList(beaconVisitRepresentations);
                                    // Appended to both the list and the adapter so click positions
                                    // keep mapping onto visitsList.
                                    visitsList.addAll(newVisits);
                                    adapter.addItems(newVisits);
                                    visitsListView.setRefreshing(false);

                                    // EMPTY is shown only when nothing at all is loaded; an empty
                                    // page after earlier pages just hides the footer.
                                    if (visitsList.size() == 0) {
                                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.EMPTY);
                                    } else {
                                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                                    }

                                    // A screen left meanwhile has no activity to update.
                                    if (getActivity() != null) {
                                        ((BeepGeneralActivity) getActivity()).setNotificationsBadge();
                                    }
                                }
                            },
                            new SilentListErrorListener(TAG, getActivity()) {
                                @Override
                                public void manageError(VolleyError error) {
                                    // Runs the base listener's handling before the list's own
                                    // error state is set.
                                    super.manageError(error);
                                    // Stops the refresh spinner and offers the footer's retry.
                                    visitsListView.setRefreshing(false);
                                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                                }
                            },
                            userHelper.getCurrentUser().get_id(),
                            params,
                            false
                    );

            // The response and error callbacks above run later, when the queue finishes the
            // request.
            requestQueue.add(visitsRequest);
        }
    }

}
