/*
 * Shows a paged list of the logged-in guest's favorite modules for the hotel passed in the "hotel"
 * argument, and opens a module screen when one is tapped. onCreate injects dependencies and takes
 * the shared request queue. onCreateView and onActivityCreated pick the favorites or login layout
 * and build the adapter, either empty or from saved state. onStart and onStop attach and detach
 * the refresh, retry, load-more and click listeners. Refresh and retry go through setupList, which
 * empties the list before loadPage. Load-more calls loadPage directly, so the request offset
 * equals the number of items already held, and each response is appended to both favoritesList and
 * the adapter.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment;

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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belvedex.beepapi.facade.ModuleFavoriteFacade;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beepapi.representations.ModuleFavoritesFilledRepresentation;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.ModuleFavoriteAdapter;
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

/**
 * <h1>
 * ModuleFavoritesFragment
 * </h1>
 * <p>
 * This Fragment shows the list of favorite modules of the logged in Guest for a hotel.
 * <p>
 * This screen requires the user to be logged in.
 * </p>
 */
public class ModuleFavoritesFragment extends Fragment implements PaginableActivity {

    /**
     * Used for debug logs and handed to the error listener of each favorites request.
     */
    private final String TAG = "ModuleFavorListFrag";

    //Recycler view for the favorites list
    private IRecyclerView favoritesListView;

    //Adapter for Favorites list
    protected ModuleFavoriteAdapter adapter;

    //Footer controller for list
    protected LoadMoreFooterView loadMoreFooterView;

    //List of favorites
    private ArrayList<ModuleFavoritesFilledRepresentation> favoritesList;
    /**
     * Bundle key used by onSaveInstanceState to store the list and by onActivityCreated to restore
     * it.
     */
    public static final String FAVORITES_LIST = "GIFTS_LIST";

    //Request Queue
    private RequestQueue requestQueue;

    //Logged in user information
    @Inject
    UserHelper userHelper;

    //Facade to access favorite Module information
    @Inject
    ModuleFavoriteFacade moduleFavoriteFacade;

    //The hotel the favorites are linked to
    protected HotelRepresentation currentPlace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BelveDexApplication) getActivity().getApplication()).inject(this);

        // The same queue is reused by every loadPage call.
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        if (userHelper.isLoggedIn()) {
            // loadPage later reads this hotel's id, so a logged-in user needs the "hotel" argument
            // or loading throws.
            currentPlace = (HotelRepresentation) getArguments().getSerializable("hotel");
            Log.v("Jordan", String.valueOf(currentPlace));
            view = inflater.inflate(R.layout.fragment_module_favorites, container, false);
        } else {
            //Ask user to log in/sign up
            view = inflater.inflate(R.layout.fragment_login_required, container, false);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Repeats the login check from onCreateView so findViewById only runs on the favorites
        // layout; when logged out, favoritesListView stays null, and onStart and onStop test for
        // that.
        if (userHelper.isLoggedIn()) {
            //Recycler view
            favoritesListView = (IRecyclerView) (getView().findViewById(R.id.favorites_list_view));

            //Save state?
            if (savedInstanceState == null) {
                // Create List and adapter when Module Favorites page opens
                favoritesList = new ArrayList<>();
                adapter = new ModuleFavoriteAdapter(getActivity(), favoritesList);

                favoritesListView.setIAdapter(adapter);
                // No request is sent here; the empty list is filled only through setupList or
                // loadPage, via the listeners attached in onStart.
                favoritesListView.post(new Runnable() {
                    @Override
                    public void run() {
                        favoritesListView.setRefreshing(true);
                    }
                });
            } else {
                // Loads list if configuration changes like device orientation
                favoritesList = (ArrayList<ModuleFavoritesFilledRepresentation>) savedInstanceState.getSerializable(FAVORITES_LIST);
                // A restored list is shown as is, with no new request; paging resumes from its
                // size.
                adapter = new ModuleFavoriteAdapter(getActivity(), favoritesList);
                favoritesListView.setIAdapter(adapter);
            }

            RecyclerView.LayoutManager layout = new LinearLayoutManager(getView().getContext());
            favoritesListView.setLayoutManager(layout);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // On the login-required screen favoritesList was never created, so null is stored.
        outState.putSerializable(FAVORITES_LIST, favoritesList);

        super.onSaveInstanceState(outState);
    }

    /* Control of Listeners */

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are only set on the logged in layout; the login screen has no list or footer,
        // even when the user has signed in on another screen since it was shown.
        if (favoritesListView != null) {
            registerListeners();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (favoritesListView != null) {
            unregisterListeners();
        }
    }

    private void unregisterListeners() {
        // Relies on registerListeners having cached the footer; the null check in onStop keeps
        // this in step with onStart.
        loadMoreFooterView.setOnRetryListener(null);

        favoritesListView.setOnRefreshListener(null);
        favoritesListView.setOnLoadMoreListener(null);

        ItemClickSupport.removeFrom(favoritesListView);
    }

    private void registerListeners() {
        // Cached in a field because the listeners and loadPage's success callback all update its
        // status.
        loadMoreFooterView = (LoadMoreFooterView) favoritesListView.getLoadMoreFooterView();
        favoritesListView.setLoadMoreEnabled(true);

        loadMoreFooterView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry(LoadMoreFooterView view) {
                // Retry and pull-to-refresh both restart from offset 0 through setupList, hiding
                // the footer first.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                setupList();
            }
        });

        favoritesListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                setupList();
            }
        });

        favoritesListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Continue load Favorites from server
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    loadPage();
                }
            }
        });

        // Go to Module Detail if clicked
        ItemClickSupport.removeFrom(favoritesListView);
        ItemClickSupport.addTo(favoritesListView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // Calculate real position according to number of cells above.
                int finalPosition = position - 2;

                // The bounds check drops taps on non-data cells, for example position 1 gives -1
                // and is ignored, while position 2 maps to index 0.
                if (finalPosition >= 0 && finalPosition < favoritesList.size()) {
                    ModuleFavoritesFilledRepresentation favorite = favoritesList.get(finalPosition);
                    HotelModuleRepresentationWithPlace hotelModule = favorite.getModule();

                    // Favorites without a module are not clickable.
                    if (hotelModule != null) {
                        //Build Activity Intent
                        Intent intent = new Intent(getActivity(), ModuleActivity.class);

                        //Add the required Bean parameters
                        intent.putExtra(ModuleActivity.CURRENT_PLACE_PARAM, favorite.getPlace());
                        intent.putExtra(ModuleActivity.CURRENT_MODULE_PARAM, hotelModule);
                        intent.putExtra("Mark_As_Favorite", true);

                        startActivity(intent);
                    }
                }
            }
        });
    }

    /* Process list information and actions*/
    // Reset List
    public void setupList() {
        // Swapping in a fresh empty list makes loadPage send offset 0, for example after 45 loaded
        // items a refresh requests from 0 again, and hands the adapter the same new list.
        if (favoritesList != null) {
            favoritesList.clear();
            favoritesList = new ArrayList<>();
            adapter.clearAllItems(favoritesList);
        }

        loadPage();
    }

    // Load list of Favorites
    @Override
    public void loadPage() {
        // When not logged in, nothing is sent, so the refresh indicator and footer keep their
        // current state.
        if (userHelper.isLoggedIn()) {

            // Request Favorites from the server
            List<NameValuePair> params = new ArrayList<>();

            // Add parameters required to query server
            String userId = userHelper.getCurrentUser().get_id();

            //Since favorites are loaded as they get gathered, an offset may be necessary
            // Defaulted to 0
            int currentResultsSize = 0;
            if (favoritesList != null) {
                // Offset example: after two pages of 30, the size is 60, so the next request asks
                // for items 60 to 89.
                currentResultsSize = favoritesList.size();
            }

            params.add(new BasicNameValuePair("offset",  String.valueOf(currentResultsSize)));
            params.add(new BasicNameValuePair("limit", "30"));
            params.add(new BasicNameValuePair("orderBy", "created"));
            params.add(new BasicNameValuePair("orderType", "-1"));
            params.add(new BasicNameValuePair("guest", userId));
            params.add(new BasicNameValuePair("populate", "true"));
            params.add(new BasicNameValuePair("archived", "0"));

            // A null currentPlace throws here, before any request is built.
            String placeId = currentPlace.get_id();

            params.add(new BasicNameValuePair("place", placeId));

            // Ensures the success callback always has a non-null list to append to.
            if (favoritesList == null || favoritesList.size() == 0) {
                favoritesList = new ArrayList<>();
            }

            //Listener for Favorites representation
            final Response.Listener<ModuleFavoritesFilledRepresentation[]> successListener = new Response.Listener<ModuleFavoritesFilledRepresentation[]>() {
                @Override
                public void onResponse(ModuleFavoritesFilledRepresentation[] response) {
                    Log.d(TAG, String.valueOf(response.length));
                    List<ModuleFavoritesFilledRepresentation> newFavorites = Arrays.asList(response);

                    //Update adapter and list
                    favoritesList.addAll(newFavorites);
                    adapter.addItems(newFavorites);

                    // Stops the refresh indicator for both first loads and later pages.
                    favoritesListView.setRefreshing(false);

                    //If empty list, provide empty text info
                    if (favoritesList.size() == 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.EMPTY);
                    } else {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    }
                }
            };

            // The facade builds the request from these params and listeners; failures go to the
            // silent error listener, which does not touch the footer or refresh state here.
            GsonRequest<ModuleFavoritesFilledRepresentation[]> favoritesRequest =
                    moduleFavoriteFacade.getAllFavoritesFilled(
                            getActivity(),
                            successListener,
                            new SilentListErrorListener(TAG, getActivity()),
                            // Fixed page id for the favorites request
                            "58b45fcbe39ff3e839408eb8",
                            params,
                            false
                    );

            //Add request
            requestQueue.add(favoritesRequest);
        }
    }
}
