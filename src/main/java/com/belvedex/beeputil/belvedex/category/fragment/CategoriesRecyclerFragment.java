/*
 * Shows the place's categories in a refreshable list that loads more pages as the user scrolls.
 * onActivityCreated attaches the adapter, starts the refresh indicator on a fresh start and loads
 * the background image. onStart registers the refresh, load-more, retry and item-click listeners,
 * and onStop removes them. Each successful page is appended to the adapter and sets the footer
 * state. Tapping a category counts its subcategories and passes the total to DisplayTypeUtil,
 * which opens the next screen.
 */
package com.belvedex.beeputil.belvedex.category.fragment;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belvedex.beepapi.representations.CategoryRepresentation;
import com.belvedex.beepapi.representations.CountRepresentation;
import com.belvedex.beeputil.belvedex.category.adapter.CategoryAdapter;
import com.belvedex.beeputil.belvedex.place.util.DisplayTypeUtil;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.belvedex.beeputil.ui.view.ItemClickSupport;
import com.belvedex.beeputil.ui.widget.footer.LoadMoreFooterView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CategoriesRecyclerFragment extends CategoriesAbstractFragment {

    protected IRecyclerView categoriesListView;
    /**
     * Holds the rows shown by the list; it receives each page through addItems and is cleared in
     * setupList.
     */
    protected CategoryAdapter adapter;
    protected LoadMoreFooterView loadMoreFooterView;
    private final String TAG = "CatsRecyFragm";
    private ProgressBar commonProgressBar;
    private TextView commonErrorMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories_recycler, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoriesListView = (IRecyclerView) view.findViewById(R.id.categories_list_view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        categoriesListView.setIAdapter(adapter);
        if (savedInstanceState == null) {
            // Posted so that the refresh indicator switches on after the list is laid out; it is
            // skipped when restoring, since the saved categories come back with the state.
            categoriesListView.post(new Runnable() {
                @Override
                public void run() {
                    categoriesListView.setRefreshing(true);
                }
            });
        }
        commonProgressBar = (ProgressBar) getView().findViewById(R.id.common_progress_bar);
        commonErrorMessage = (TextView) getView().findViewById(R.id.common_error_message);
        commonErrorMessage.setVisibility(View.GONE);
        // The background image comes from the hosting activity's layout. It is shown only at the
        // top level with a customized image, over a transparent placeholder while loading and on
        // failure.
        ImageView categoryBackgroundImage = (ImageView) getActivity().findViewById(R.id.category_background_image);
        categoryBackgroundImage.setVisibility(View.VISIBLE);
        if (currentParent == null
                && currentPlace.getCustomizations() != null
                && currentPlace.getCustomizations().getBackgroundImage() != null) {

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
        // Listeners are tied to the started state: they are registered here and cleared in onStop,
        // so no refresh, paging or tap reaches a stopped fragment.
        registerListeners();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterListeners();
    }

    /**
     * Clears everything registerListeners sets, including the item-click support.
     */
    private void unregisterListeners() {
        loadMoreFooterView.setOnRetryListener(null);
        categoriesListView.setOnRefreshListener(null);
        categoriesListView.setOnLoadMoreListener(null);
        ItemClickSupport.removeFrom(categoriesListView);
    }

    private void registerListeners() {
        // The footer is looked up again on every start, and the retry listener below uses it.
        loadMoreFooterView = (LoadMoreFooterView) categoriesListView.getLoadMoreFooterView();
        categoriesListView.setLoadMoreEnabled(true);

        loadMoreFooterView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry(LoadMoreFooterView view) {
                // Retry and pull-to-refresh both hide the footer and restart from the first page
                // through setupList.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                setupList();
            }
        });

        categoriesListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                setupList();
            }
        });

        categoriesListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Skips paging when the footer reports it cannot load more or the adapter holds no
                // items, so an empty list does not keep requesting. Otherwise the footer shows its
                // loading state and the next offset is fetched.
                if (!loadMoreFooterView.canLoadMore() ||
                        adapter.getItemCount() <= 0) {
                    return;
                }
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                loadPage();
            }
        });

        // for the category list view, position 0 should be a spot for
        // empty space. Position 1 corresponds with the headerView
        ItemClickSupport.removeFrom(categoriesListView);
        // Click support is removed just before this, so it is attached only once per start.
        ItemClickSupport.addTo(categoriesListView)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // Subtracts the two leading rows ahead of the data: a tap at position 2
                        // maps to categoriesList index 0, while positions 0 and 1 fall below zero
                        // and are ignored.
                        final int finalPosition = position - 2;
                        if (finalPosition >= 0
                                && finalPosition < categoriesList.size()) {

                            commonProgressBar.setVisibility(View.VISIBLE);
                            // The spinner is tinted with the place's text color.
                            commonProgressBar.getIndeterminateDrawable().setColorFilter(
                                    currentPlace.getPlaceTextColor(), PorterDuff.Mode.MULTIPLY);

                            final CategoryRepresentation category = categoriesList.get(finalPosition);
                            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
                            List<NameValuePair> params = new ArrayList<>();
                            // Counts the clicked category's children using the same status, public
                            // and archived filters as the list query, scoped to the category's own
                            // hotel id.
                            params.add(new BasicNameValuePair("status", "1"));
                            params.add(new BasicNameValuePair("public", "1"));
                            params.add(new BasicNameValuePair("archived", "0"));
                            params.add(new BasicNameValuePair("parent", category.get_id()));

                            GsonRequest<CountRepresentation> countSubcategoriesRequest = categoryFacade.countCategories(getActivity(),
                                    new Response.Listener<CountRepresentation>() {
                                        @Override
                                        public void onResponse(CountRepresentation count) {
                                            commonProgressBar.setVisibility(View.GONE);
                                            commonErrorMessage.setVisibility(View.GONE);
                                            // The child count decides which screen DisplayTypeUtil
                                            // opens for this category.
                                            DisplayTypeUtil.showActivityAccordingToCount(getActivity(), category, count.getTotal());
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            Log.e(TAG, error.getMessage(), error);
                                            // On failure the spinner stops and the shared error
                                            // message appears; no screen is opened.
                                            commonProgressBar.setVisibility(View.GONE);
                                            commonErrorMessage.setVisibility(View.VISIBLE);
                                        }
                                    },
                                    category.getHotel().get_id(),
                                    params,
                                    false);

                            requestQueue.add(countSubcategoriesRequest);
                        }
                    }
                });
    }

    @Override
    public void setupList() {
        // super.setupList empties categoriesList and queues the first-page request. The response
        // arrives later, so the adapter is cleared here before the new items are added.
        super.setupList();
        if (categoriesList != null) {
            adapter.clearAllItems(categoriesList);

        }

        commonErrorMessage.setVisibility(View.GONE);
        commonProgressBar.setVisibility(View.GONE);

        Log.d("categoriesPagerList5", String.valueOf(categoriesList.size()));
    }

    @Override
    protected void onSuccessLoadPage(List<CategoryRepresentation> newCategories) {
        adapter.addItems(newCategories);
        categoriesListView.setRefreshing(false);
        // categoriesList already includes this page, so the footer shows EMPTY only when nothing
        // has been loaded at all; an empty later page after 30 items keeps the footer hidden.
        if (categoriesList.size() == 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.EMPTY);
        } else {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }

        commonErrorMessage.setVisibility(View.GONE);
        commonProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onErrorLoadPage(VolleyError error) {
        // A failed load stops the refresh indicator and puts the footer into its error state,
        // whose retry listener reloads from the first page.
        categoriesListView.setRefreshing(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v("Robin", "Aqui cambia Category");
        // Portrait and landscape both rebind every row; any other orientation value leaves the
        // list as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            adapter.notifyDataSetChanged();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter.notifyDataSetChanged();
        }
    }

}
