/*
 * Base fragment for a category listing that pages categories from the server for one place, below
 * an optional parent category. onCreate injects the facades and fills place, parent and the list
 * from saved state or from the fragment arguments, then picks the display type. loadPage builds a
 * filtered query whose offset is the number of categories already held. It appends each returned
 * page to categoriesList and hands that page to the subclass through onSuccessLoadPage or
 * onErrorLoadPage. setupList starts over from an empty list, so its next request asks for offset
 * 0.
 */
package com.belvedex.beeputil.belvedex.category.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MenuItem;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvedex.beepapi.facade.CategoryFacade;
import com.belvedex.beepapi.facade.HotelFacade;
import com.belvedex.beepapi.representations.CategoryRepresentation;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.ui.list.PaginableActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.VolleySingleton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class CategoriesAbstractFragment extends Fragment implements PaginableActivity {

    /**
     * Bundle keys for saved state; the public *_PARAM keys are the ones callers put into the
     * fragment arguments.
     */
    private static final String PLACE = "PLACE";
    private static final String PARENT = "PARENT";
    private static final String CATEGORIES_LIST = "CATEGORIES_LIST";
    public final static String CURRENT_PARENT_PARAM = "com.belvedex.beeputil.belvedex.category.fragment.CategoriesAbstractFragment.PARENT";
    public final static String CURRENT_PLACE_PARAM = "com.belvedex.beeputil.belvedex.category.fragment.CategoriesAbstractFragment.PLACE";
    private final String TAG = "CatsAbstractFr";

    @Inject
    public CategoryFacade categoryFacade;

    @Inject
    HotelFacade hotelFacade;

    protected Integer displayType;
    protected ArrayList<CategoryRepresentation> categoriesList;
    protected CategoryRepresentation currentParent;
    protected HotelRepresentation currentPlace;
    protected RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BelveDexApplication) getActivity().getApplication()).inject(this);
        if (savedInstanceState != null) {
            currentPlace = (HotelRepresentation) savedInstanceState
                    .getSerializable(PLACE);
            currentParent = (CategoryRepresentation) savedInstanceState
                    .getSerializable(PARENT);
            // Restoring the list keeps its size, so the next loadPage continues at the offset
            // reached before the fragment was recreated.
            categoriesList = (ArrayList<CategoryRepresentation>) savedInstanceState
                    .getSerializable(CATEGORIES_LIST);

            // A parent's own display type wins; at the top level the place's customizations
            // decide, so without a parent both currentPlace and its customizations must be
            // non-null.
            if (currentParent != null)
                displayType = currentParent.getDisplayType();
            else
                displayType = currentPlace.getCustomizations().getDisplayType();
        } else {
            // Without saved state the arguments must exist and carry the place; the parent may be
            // absent for the top level.
            Bundle arguments = getArguments();

            currentPlace = (HotelRepresentation) arguments
                    .getSerializable(CURRENT_PLACE_PARAM);
            currentParent = (CategoryRepresentation) arguments
                    .getSerializable(CURRENT_PARENT_PARAM);
            this.categoriesList = new ArrayList<>();
            if (currentParent != null)
                displayType = currentParent.getDisplayType();
            else
                displayType = currentPlace.getCustomizations().getDisplayType();
        }
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button behaves like the back button.
                getActivity().onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(PLACE, currentPlace);
        outState.putSerializable(PARENT, currentParent);
        outState.putSerializable(CATEGORIES_LIST, categoriesList);
        super.onSaveInstanceState(outState);
    }

    /**
     * Drops the held categories so that loadPage computes an offset of 0 and fetches the first
     * page again.
     */
    public void setupList() {
        if (this.categoriesList != null) {
            this.categoriesList.clear();
            this.categoriesList = new ArrayList<>();
        }
        loadPage();
    }

    @Override
    public void loadPage() {
        List<NameValuePair> params = new ArrayList<>();
        // The offset equals the number of categories already loaded: with 60 held, the request
        // asks for offset 60 with limit 30, which is the third page.
        int currentResultsSize = 0;
        if (categoriesList != null) {
            currentResultsSize = categoriesList.size();
        }

        if (currentParent == null) {
            // Top-level categories are requested with the literal text null as the parent.
            params.add(new BasicNameValuePair("parent", "null"));
        } else {
            params.add(new BasicNameValuePair("parent", currentParent.get_id()));
        }

        // Filters on the status, public and archived flags and sorts by the sorting field; each
        // request returns at most 30 categories.
        params.add(new BasicNameValuePair("status", "1"));
        params.add(new BasicNameValuePair("public", "1"));
        params.add(new BasicNameValuePair("archived", "0"));
        params.add(new BasicNameValuePair("offset", String.valueOf(currentResultsSize)));
        params.add(new BasicNameValuePair("limit", "30"));
        params.add(new BasicNameValuePair("orderBy", "sorting"));
        params.add(new BasicNameValuePair("orderType", "1"));

        // Ensures the success listener below always has a list to append to.
        if (categoriesList == null) {
            categoriesList = new ArrayList<>();
        }

        Response.Listener<CategoryRepresentation[]> successListener = new Response.Listener<CategoryRepresentation[]>() {
            @Override
            public void onResponse(CategoryRepresentation[] categoryRepresentations) {
                Log.d(TAG, String.valueOf(categoryRepresentations.length));
                List<CategoryRepresentation> newCategories = Arrays.asList(categoryRepresentations);
                // The list is extended before the subclass callback runs, so onSuccessLoadPage
                // sees a categoriesList that already includes the new page while receiving only
                // that page as its argument.
                categoriesList.addAll(newCategories);
                onSuccessLoadPage(newCategories);
            }
        };

        GsonRequest<CategoryRepresentation[]> categoriesRequest = categoryFacade.getAllCategories(getActivity(),
                successListener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, error.getMessage(), error);
                        onErrorLoadPage(error);
                    }
                },
                currentPlace.get_id(), params, false);

        Log.d("categoriesPagerList4", String.valueOf(categoriesList));
        // The request only runs once it is queued; the listeners fire later, when Volley delivers
        // the response.
        requestQueue.add(categoriesRequest);
    }


    /**
     * Receives only the newly fetched page, which may be empty when the server has no more
     * categories.
     */
    protected abstract void onSuccessLoadPage(List<CategoryRepresentation> newCategories);

    protected abstract void onErrorLoadPage(VolleyError error);

}
