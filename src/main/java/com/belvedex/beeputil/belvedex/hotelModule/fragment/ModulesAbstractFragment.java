/*
 * Base fragment that fetches a place's hotel modules page by page through HotelModuleFacade and a
 * Volley request queue. onCreate injects the facades, then restores or reads the place, the
 * optional parent category and the module list gathered so far. loadPage uses the list's size as
 * the offset and queues the request. On success the page is appended to modulesList before the
 * subclass hook sees just that page. setupList restarts from an empty list.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MenuItem;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvedex.beepapi.facade.CategoryFacade;
import com.belvedex.beepapi.facade.HotelModuleFacade;
import com.belvedex.beepapi.representations.CategoryRepresentation;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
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

public abstract class ModulesAbstractFragment extends Fragment
        implements PaginableActivity {

    @Inject
    HotelModuleFacade hotelModuleFacade;
    @Inject
    CategoryFacade categoryFacade;

    public final static String CURRENT_PLACE_PARAM = "com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesAbstractFragment.PLACE";
    public final static String CURRENT_CATEGORY_PARAM = "com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesAbstractFragment.CATEGORY";
    private static final String PLACE = "PLACE";
    private static final String PARENT = "PARENT";
    private static final String MODULES_LIST = "MODULES_LIST";
    private final String TAG = "HotelModuleListFragment";
    /**
     * Comes from the parent category when there is one, otherwise from the place's customizations;
     * it is set in onCreate but not read in this class.
     */
    protected Integer displayType;
    protected HotelRepresentation currentPlace;
    protected CategoryRepresentation parentCategory;
    /**
     * Every module loaded so far, in arrival order; its size is the offset of the next page
     * request.
     */
    protected ArrayList<HotelModuleRepresentationWithPlace> modulesList;
    private RequestQueue requestQueue;

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The facades are injected right after this base call; loadPage dereferences
        // hotelModuleFacade, so it must not run before onCreate.
        super.onCreate(savedInstanceState);
        ((BelveDexApplication) getActivity().getApplication()).inject(this);
        // A restored instance reads what onSaveInstanceState wrote; a fresh one reads the creation
        // arguments, which must hold a HotelRepresentation under CURRENT_PLACE_PARAM.
        if (savedInstanceState != null) {
            currentPlace = (HotelRepresentation) savedInstanceState.getSerializable(PLACE);
            parentCategory = (CategoryRepresentation) savedInstanceState.getSerializable(PARENT);
            modulesList = (ArrayList<HotelModuleRepresentationWithPlace>) savedInstanceState.getSerializable(MODULES_LIST);
            if (parentCategory != null) {
                displayType = parentCategory.getDisplayType();
            } else {
                // Without a parent category, the place must be non-null and have customizations,
                // or this line throws.
                displayType = currentPlace.getCustomizations().getDisplayType();
            }
        } else {
            Bundle arguments = getArguments();
            currentPlace = (HotelRepresentation) arguments.getSerializable(CURRENT_PLACE_PARAM);
            parentCategory = (CategoryRepresentation) arguments.getSerializable(CURRENT_CATEGORY_PARAM);
            modulesList = new ArrayList<>();
            if (parentCategory != null) {
                displayType = parentCategory.getDisplayType();
            } else {
                displayType = currentPlace.getCustomizations().getDisplayType();
            }
        }
        // Must be set before any loadPage call, because loadPage adds its request to this queue.
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(PLACE, currentPlace);
        outState.putSerializable(PARENT, parentCategory);
        outState.putSerializable(MODULES_LIST, modulesList);
        super.onSaveInstanceState(outState);
    }

    /**
     * Drops the loaded modules and fetches the first page again: the new empty list makes loadPage
     * send offset 0. When modulesList is null, loadPage creates the list itself.
     */
    public void setupList() {
        if (modulesList != null){
            modulesList.clear();
            modulesList = new ArrayList<>();
        }
        loadPage();
    }

    @Override
    public void loadPage() {
        List<NameValuePair> params = new ArrayList<>();
        // The offset equals the number of modules already held. For example, after two full pages
        // of 20 the list holds 40, so the offset is "40" and the next 20 are requested.
        int currentResultsSize = 0;
        if (modulesList != null) {
            currentResultsSize = modulesList.size();
        }
        params.add(new BasicNameValuePair("status", "1"));
        params.add(new BasicNameValuePair("public", "1"));
        params.add(new BasicNameValuePair("archived", "0"));
        params.add(new BasicNameValuePair("offset", String.valueOf(currentResultsSize)));
        params.add(new BasicNameValuePair("limit", "20"));
        params.add(new BasicNameValuePair("orderBy", "sorting"));
        params.add(new BasicNameValuePair("orderType", "1"));
        // The query is limited to a category only when there is a parent category; otherwise every
        // module of the place that passes the other filters qualifies.
        if (parentCategory != null)
            params.add(new BasicNameValuePair("category", parentCategory.get_id()));
        // Makes sure a list exists for the response listener to append to.
        if (modulesList == null) {
            modulesList = new ArrayList<>();
        }
        GsonRequest<HotelModuleRepresentationWithPlace[]> modulesRequest =
                hotelModuleFacade.getAllHotelModules(getActivity(),
                        new Response.Listener<HotelModuleRepresentationWithPlace[]>() {

                            @Override
                            public void onResponse(HotelModuleRepresentationWithPlace[] hotelModuleRepresentations) {
                                Log.d(TAG, String.valueOf(hotelModuleRepresentations.length));
                                List<HotelModuleRepresentationWithPlace> newModules = Arrays.asList(hotelModuleRepresentations);
                                // The field is read when the response arrives, so if setupList
                                // replaced the list in the meantime, this page lands in the new
                                // list. The whole list grows before the hook is given only the new
                                // page.
                                modulesList.addAll(newModules);
                                onSuccessLoadPage(newModules);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e(TAG, error.getMessage(), error);
                                // Nothing is appended on failure, so the offset stays the same and
                                // a retry asks for the same page.
                                onErrorLoadPage(error);
                            }
                        }, currentPlace.get_id(),
                        params,
                        false
                );
        requestQueue.add(modulesRequest);
    }

    /**
     * Receives only the page just fetched, which has already been appended to modulesList.
     */
    protected abstract void onSuccessLoadPage(List<HotelModuleRepresentationWithPlace> newModules);

    protected abstract void onErrorLoadPage(VolleyError error);
}
