/*
 * Shows a place's modules in a pull-to-refresh list with a load-more footer, using the paging of
 * ModulesAbstractFragment. The refresh, load-more, retry and item-click listeners exist only
 * between onStart and onStop. Refresh and retry restart from the first page through setupList,
 * while load-more fetches the next page through loadPage. Each loaded page is appended to the
 * adapter, the footer reflects an empty result or an error, and a click opens ModuleActivity for
 * the tapped module.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.ModuleAdapter;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.belvedex.beeputil.ui.view.ItemClickSupport;
import com.belvedex.beeputil.ui.widget.footer.LoadMoreFooterView;
import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.elvatra.aviv.R;

public class ModulesRecyclerFragment extends ModulesAbstractFragment {

    private final String TAG = "ModsRecyFragm";
    protected ModuleAdapter adapter;
    protected IRecyclerView modulesListView;
    protected LoadMoreFooterView loadMoreFooterView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modules_recycler, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        modulesListView = (IRecyclerView) view.findViewById(R.id.modules_list_view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        modulesListView.setIAdapter(adapter);
        // Runs only on a fresh creation; posting the call defers it until the view's message queue
        // runs it, after the current setup pass.
        if (savedInstanceState == null) {
            modulesListView.post(new Runnable() {
                @Override
                public void run() {
                    modulesListView.setRefreshing(true);
                }
            });
        }
        // The background view comes from the activity's layout. A place image is loaded into it
        // only when there is no parent category and the place has one, with a transparent
        // placeholder while loading and on error.
        ImageView categoryBackgroundImage = (ImageView) getActivity().findViewById(R.id.category_background_image);
        categoryBackgroundImage.setVisibility(View.VISIBLE);
        if (parentCategory == null && currentPlace.getCustomizations() != null && currentPlace.getCustomizations().getBackgroundImage() != null) {
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setShape(GradientDrawable.RECTANGLE);
            placeholder.setColor(getResources().getColor(android.R.color.transparent));
            Picasso.with(getActivity())
                    .load(ImageUtil.buildPlaceImagePath(currentPlace.getCustomizations().getBackgroundImage()))
                    .error(placeholder)
                    .placeholder(placeholder)
                    .into(categoryBackgroundImage);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached only while the fragment is started, so the list's callbacks
        // cannot reach it after onStop.
        registerListeners();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterListeners();
    }

    private void unregisterListeners() {
        // Relies on registerListeners having set loadMoreFooterView, which holds because onStart
        // always comes before onStop.
        loadMoreFooterView.setOnRetryListener(null);
        modulesListView.setOnRefreshListener(null);
        modulesListView.setOnLoadMoreListener(null);
        ItemClickSupport.removeFrom(modulesListView);
    }

    private void registerListeners() {

        // The footer is fetched again on each start; the callbacks below, onSuccessLoadPage and
        // onErrorLoadPage all use this field.
        loadMoreFooterView = (LoadMoreFooterView) modulesListView.getLoadMoreFooterView();
        modulesListView.setLoadMoreEnabled(true);

        loadMoreFooterView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry(LoadMoreFooterView view) {
                // Retry and refresh both hide the footer and reload from offset 0, instead of
                // repeating only the failed page.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                setupList();
            }
        });

        modulesListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                setupList();
            }
        });
        modulesListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Paging starts only once the adapter holds items and canLoadMore reports true.
                // For example, with 20 modules loaded, loadPage asks for offset 20.
                if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    loadPage();
                }
            }
        });
        ItemClickSupport.addTo(modulesListView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // skip the two header rows in front of the items
                int finalPosition = position - 2;
                // Position 2 maps to index 0; positions 0 and 1, and anything past the last module
                // such as the footer, are ignored.
                if (finalPosition >= 0 && finalPosition < modulesList.size()) {
                    HotelModuleRepresentationWithPlace module = modulesList.get(finalPosition);
                    Intent intent = new Intent(getActivity(), ModuleActivity.class);
                    intent.putExtra(ModuleActivity.CURRENT_PLACE_PARAM, currentPlace);
                    intent.putExtra(ModuleActivity.CURRENT_MODULE_PARAM, module);
                    intent.putExtra("Mark_As_Favorite", true);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setupList() {
        // The base call has already queued the first-page request and left modulesList as the new
        // empty list. Its response comes later, so clearAllItems runs before that response's
        // addItems.
        super.setupList();
        if (modulesList != null) {
            adapter.clearAllItems(modulesList);
        }
    }

    @Override
    protected void onSuccessLoadPage(List<HotelModuleRepresentationWithPlace> newModules) {
        // Only the new page goes to the adapter, while modulesList holds every page, so the check
        // counts all loaded modules. An empty later page after earlier results hides the footer
        // instead of showing EMPTY.
        adapter.addItems(newModules);
        modulesListView.setRefreshing(false);
        if (modulesList.size() == 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.EMPTY);
        } else {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    protected void onErrorLoadPage(VolleyError error) {
        modulesListView.setRefreshing(false);
        // The ERROR state lets the footer's retry listener reload from the first page.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This method runs only when the activity handles configuration changes itself; in either
        // orientation all rows are then rebound.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            adapter.notifyDataSetChanged();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter.notifyDataSetChanged();
        }
    }



}
