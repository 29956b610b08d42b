/*
 * Shows a place's hotel modules in a paged, pull-to-refresh list, with a search box in the options
 * menu that filters them by name. onCreate injects the facade, onCreateView reads the place id and
 * hotel from the arguments, and onActivityCreated binds an adapter to searchList, which is either
 * restored from saved state or new. Listeners are attached in onStart and detached in onStop.
 * loadPage asks for 20 modules starting at searchList's current size. Refresh, retry and search
 * replace searchList, so replies to requests made for an older list are dropped.
 */
package com.belvedex.beeputil.belvedex.guest.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belvedex.beepapi.facade.HotelModuleFacade;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beeputil.belvedex.guest.adapter.SearchAdapter;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.network.volley.GsonRequest;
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

public class SearchFragment extends Fragment implements PaginableActivity {
    /**
     * Bundle key under which onSaveInstanceState stores searchList and onActivityCreated reads it
     * back.
     */
    public static final String SEARCH_LIST = "SEARCH_LIST";
    private static final String PLACES_LIST = "placesList";
    private final String TAG = "SearchListFragment";
    @Inject
    HotelModuleFacade hotelModuleFacade;
    /**
     * Place id read from the "messages" argument and passed to every getAllHotelModules request.
     */
    public String currentPlaceid;
    protected IRecyclerView searchListView;
    protected LoadMoreFooterView loadMoreFooterView;
    protected SearchAdapter adapter;
    protected HotelRepresentation currentPlace;
    private RequestQueue requestQueue;
    /**
     * Modules loaded so far; its size is the offset of the next page, and click positions index
     * into it.
     */
    private ArrayList<HotelModuleRepresentationWithPlace> searchList;
    /**
     * When true, loadPage adds textSearchs as a "name" filter; set only through refreshSearch.
     */
    private Boolean isSearch = false;
    String textSearchs = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BelveDexApplication) getActivity().getApplication()).inject(this);
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // getArguments() is null when the fragment was created without a bundle, so the fragment
        // must always be given one.
        currentPlaceid = getArguments().getString("messages");
        currentPlace = (HotelRepresentation) getArguments().getSerializable("hotel");
        Log.v("Jordan", String.valueOf(currentPlace));

        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

// 判断存在？：存在，存在的值字段；不存在，新创建
        searchListView = (IRecyclerView) getView().findViewById(R.id.search_list_view);
        // A fresh start gets an empty list and turns the refresh spinner on; a recreation reuses
        // the saved list and shows the spinner only if something triggers it.
        if (savedInstanceState == null) {
            searchList = new ArrayList<>();
            adapter = new SearchAdapter(getActivity(), searchList);
            searchListView.setIAdapter(adapter);

            // Posting defers the call until the view's message queue runs it, after this method
            // returns.
            searchListView.post(new Runnable() {
                @Override
                public void run() {
                    searchListView.setRefreshing(true);
                }
            });
        } else {
            searchList = (ArrayList<HotelModuleRepresentationWithPlace>) savedInstanceState.getSerializable(SEARCH_LIST);
            adapter = new SearchAdapter(getActivity(), searchList);
            searchListView.setIAdapter(adapter);
        }

        RecyclerView.LayoutManager layout = new LinearLayoutManager(getView().getContext());
        searchListView.setLayoutManager(layout);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the loaded pages lets a recreated fragment show them again without refetching.
        outState.putSerializable(SEARCH_LIST, searchList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregisterListeners in onStop, so callbacks only fire while the fragment is
        // started.
        registerListeners();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterListeners();

        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0); //强制隐藏键盘
    }

    private void unregisterListeners() {
        loadMoreFooterView.setOnRetryListener(null);
        searchListView.setOnRefreshListener(null);
        searchListView.setOnLoadMoreListener(null);
        ItemClickSupport.removeFrom(searchListView);
    }

    private void registerListeners() {
        // The footer is fetched only here, so loadMoreFooterView is null before the first onStart,
        // and refreshSearch and onErrorLoadPage depend on it.
        loadMoreFooterView = (LoadMoreFooterView) searchListView.getLoadMoreFooterView();
        searchListView.setLoadMoreEnabled(true);

        loadMoreFooterView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry(LoadMoreFooterView view) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                setupList();
            }
        });

        searchListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                setupList();
            }
        });

        searchListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Only pages onward from a non-empty list; the first page comes from a refresh or
                // search. For example, with 20 items shown and the footer allowing more, this asks
                // for offset 20.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    loadPage();
                }
            }
        });

        // Removing first keeps a second onStart from stacking another click handler on the same
        // view.
        ItemClickSupport.removeFrom(searchListView);

        ItemClickSupport.addTo(searchListView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // the list view puts two header rows before the items
                        int finalPosition = position - 2;

                        // Position 2 maps to item 0. Header rows (0 and 1) and positions past the
                        // last item are ignored.
                        if (finalPosition >= 0 && finalPosition < searchList.size()) {

                            InputMethodManager imm = (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0); //强制隐藏键盘
                            HotelModuleRepresentationWithPlace module = searchList.get(finalPosition);
                            Intent intent = new Intent(getActivity(), ModuleActivity.class);
                            intent.putExtra("com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleActivity.hotelParam", currentPlace);
                            intent.putExtra("com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleActivity.hotelModuleParam", module);
                            intent.putExtra("Mark_As_Favorite", true);

                            startActivity(intent);
                        }
                    }
                });
    }

    public void setupList() {
        // Swaps in a new list instance, not just an emptied one, so the stale check in loadPage
        // discards replies to earlier requests.
        if (searchList != null){
            searchList.clear();
            searchList = new ArrayList<HotelModuleRepresentationWithPlace>();
            adapter.clearAllItems(searchList);
            searchListView.setRefreshing(true);
        }
        // Runs even when searchList was null; loadPage then creates the list and starts at offset
        // 0.
        loadPage();
    }

    @Override
    public void loadPage() {
        List<NameValuePair> params = new ArrayList<>();
        // Stays 0 when no list exists yet. For example, with 40 modules loaded the request asks
        // for offset 40 and limit 20, meaning the next 20.
        int currentResultsSize = 0;
        if (searchList != null) {
            currentResultsSize = searchList.size();
        }
        // These filter and ordering values are sent unchanged on every page.
        params.add(new BasicNameValuePair("status", "1"));
        params.add(new BasicNameValuePair("public", "1"));
        params.add(new BasicNameValuePair("archived", "0"));
        params.add(new BasicNameValuePair("offset", String.valueOf(currentResultsSize)));
        params.add(new BasicNameValuePair("limit", "20"));
        params.add(new BasicNameValuePair("orderBy", "created"));
        params.add(new BasicNameValuePair("orderType", "-1"));
        params.add(new BasicNameValuePair("isInCategory", "true"));
        if (isSearch) {
            params.add(new BasicNameValuePair("name", textSearchs));
        }

        // Creates the list before it is captured, so the stale check has an instance to compare
        // against.
        if (searchList == null) searchList = new ArrayList<>();
        // A search, a cleared box or a refresh replaces searchList; a page asked for the list
        // before is dropped.
        final ArrayList<HotelModuleRepresentationWithPlace> requestedList = searchList;

        GsonRequest<HotelModuleRepresentationWithPlace[]> modulesRequest = hotelModuleFacade.getAllHotelModules(getActivity(), new Response.Listener<HotelModuleRepresentationWithPlace[]>() {
            @Override
            public void onResponse(HotelModuleRepresentationWithPlace[] hotelModuleRepresentations) {
                Log.d(TAG, hotelModuleRepresentations == null ? "null" : String.valueOf(hotelModuleRepresentations.length));
                // For example, if the user submits a search while page 2 is still in flight,
                // refreshSearch replaces searchList, and page 2's reply returns here without
                // touching the new list.
                if (requestedList != searchList) {
                    return;
                }
                // A null body is treated as the end of the results; the refresh spinner stops
                // whatever the page holds.
                searchListView.setRefreshing(false);
                if (hotelModuleRepresentations == null) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else if (hotelModuleRepresentations.length == 0 && searchList.size() == 0){
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.NORESULT);
                } else {
                    List<HotelModuleRepresentationWithPlace> newModules = Arrays.asList(hotelModuleRepresentations);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    // Modules go both into searchList, which drives the offset and click lookup,
                    // and into the adapter, which draws them.
                    searchList.addAll(newModules);

                    // Subclass hook, called after searchList grows and before the adapter is
                    // updated.
                    onSuccessLoadPage(newModules);
                    adapter.addItems(newModules);
                    adapter.notifyDataSetChanged();
                    searchListView.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage(), error);
                onErrorLoadPage(error);
            }
        }, currentPlaceid, params, false);
        requestQueue.add(modulesRequest);


    }

    /**
     * Empty by default; subclasses can react to each accepted page here.
     */
    protected void onSuccessLoadPage(List<HotelModuleRepresentationWithPlace> newModules) {
    }

    protected void onErrorLoadPage(VolleyError error) {
        // Stops the refresh spinner and offers the footer's retry.
        searchListView.setRefreshing(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        final MenuItem searchItem = menu.findItem(R.id.searching);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Shows the search field expanded rather than as an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setActivated(true);
        searchView.setFocusable(true);
        searchView.setQueryHint(getResources().getString(R.string.searchBar));


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is stored before refreshSearch, because loadPage reads textSearchs
                // when building the "name" parameter.
                textSearchs = query;
                refreshSearch(true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box reloads the unfiltered list; textSearchs keeps the old text,
                // but it is not sent while isSearch is false.
                if (newText.equals("")) {
                    refreshSearch(false);
                }
                return true;
            }
        });

        //强制打开键盘
        InputMethodManager inputMethodManager=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open each time the menu is built.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Order matters: isSearch is set and searchList replaced before loadPage, so the request uses
     * the new filter and offset 0. Because it uses loadMoreFooterView, it needs onStart to have
     * run.
     */
    void refreshSearch(Boolean search) {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        isSearch = search;
        searchList.clear();
        searchList = new ArrayList<>();
        adapter.clearAllItems(searchList);

        loadPage();

        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0); //强制隐藏键盘
    }


}
