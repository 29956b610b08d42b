/*
 * Shows a hotel module's georeport as a pager of question pages, one per field, and posts all
 * answers with their images in one multipart request. onViewCreated builds or restores the answer
 * list and then asks GeoReportModuleFragmentPermissionsDispatcher to check the fine-location
 * permission. Once it is granted, initSetup takes a GPS fix and builds the pages. commitAnswer
 * stores each page's answer by position, prevQuestion and nextQuestion move between pages, and on
 * the last page nextQuestion locks the screen and sends. Answers, the sending flag, the location
 * and the progress bar's visibility are saved and restored across recreation.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvedex.beepapi.enums.GeoreportFieldType;
import com.belvedex.beepapi.facade.HotelModuleFacade;
import com.belvedex.beepapi.representations.GeoReportAnswerRepresentation;
import com.belvedex.beepapi.representations.GeoReportAnswersPostRepresentation;
import com.belvedex.beepapi.representations.GeoReportFieldRepresentation;
import com.belvedex.beepapi.representations.GeoReportImageRepresentation;
import com.belvedex.beepapi.representations.GuestRepresentation;
import com.belvedex.beepapi.representations.HotelLocationRepresentation;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.GeoReportFieldsPagerAdapter;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexMenuObject;
import com.belvedex.beeputil.gps.GPSService;
import com.belvedex.beeputil.network.volley.VolleyMultipartRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;
import mx.com.elvatra.aviv.login.activity.SocialNetworksActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotated permission methods below are reached only through
 * GeoReportModuleFragmentPermissionsDispatcher, which calls initSetup or the denial handlers.
 */
@RuntimePermissions
public class GeoReportModuleFragment extends ModuleFragment {
    private final String TAG = "GeoReportMFragment";
    /**
     * Keys for the saved-state bundle written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String PROGRESS_VISIBILITY = "PROGRESS_VISIBILITY";
    private static final String PENDING_SENT = "PENDING_SENT";
    public static final String CURRENT_LOCATION = "CURRENT_LOCATION";
    @Inject
    HotelModuleFacade hotelModuleFacade;
    private ViewPager pager;
    private GeoReportFieldsPagerAdapter pageAdapter;
    private RequestQueue requestQueue;
    /**
     * One slot per georeport field, indexed by page position; a slot stays null until commitAnswer
     * fills it.
     */
    private ArrayList<GeoReportAnswerRepresentation> answers;
    private static final String ANSWERS = "ANSWERS";
    View mContentView;
    /**
     * Cleared, with isValidLocation, when the location is exactly 0,0.
     */
    boolean isDataValid = true;
    /**
     * Page index handed to each page as getFragments builds it; after the loop it equals the field
     * count.
     */
    int counter;

    public GuestRepresentation currentUser;
    private GPSService gpsService;
    private Location currentLocation;
    /**
     * Coordinates stored longitude first, then latitude; every page receives this object.
     */
    public HotelLocationRepresentation location;
    boolean isValidLocation = true;
    ActionBar mActionBar;
    private ProgressBar commonProgressBar;
    /**
     * True from the moment nextQuestion starts acting until it moves a page or the request ends,
     * so repeated taps during a send are ignored.
     */
    private boolean pendingSent;
    /**
     * Cleared while answers are being sent; prevQuestion does nothing while it is false, and the
     * root touch listener returns it.
     */
    boolean isEnabled = true;
    @Inject UserHelper userHelper;

    public GeoReportModuleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the callbacks of answers sent
        // before the screen turned still reach the screen showing.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_module_survey, container, false);
        // The listener returns isEnabled, so the root view consumes touches while the screen is
        // enabled and lets them through while sending.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return GeoReportModuleFragment.this.isEnabled;
            }
        });
        // A new GPSService is built each time the view is created, bound to the current activity.
        gpsService = new GPSService(getActivity());
        AppCompatActivity actionBarActivity = (AppCompatActivity) getActivity();
        // Kept so sending can hide the action bar and the response handlers can show it again.
        mActionBar = actionBarActivity.getSupportActionBar();
        return mContentView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideKeyboardForFocusedView(getActivity());
        commonProgressBar = (ProgressBar) view.findViewById(R.id.common_progress_bar);
        // Centers the shared progress bar in its RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commonProgressBar.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        commonProgressBar.setLayoutParams(layoutParams);
        // Every start checks permission and builds the pages; a restored one keeps its saved
        // location, answers and flag. The answer list is sized to the field count because
        // commitAnswer indexes it by page position.
        if (savedInstanceState == null) {
            // Checking the permissions
            GeoReportModuleFragmentPermissionsDispatcher.initSetupWithCheck(this);
            answers = new ArrayList<>();
            // Initializing the answers array
            for (int i = 0; i < module.getGeoreport().getFields().size(); i++) {
                answers.add(null);
            }
            pendingSent = false;
        }
        else {
            currentLocation = savedInstanceState.getParcelable(CURRENT_LOCATION);
            answers = (ArrayList<GeoReportAnswerRepresentation>) savedInstanceState.getSerializable(ANSWERS);
            pendingSent = savedInstanceState.getBoolean(PENDING_SENT);
            // The permission check runs after the restore, so initSetup finds the restored
            // location and does not ask GPS again.
            GeoReportModuleFragmentPermissionsDispatcher.initSetupWithCheck(this);
            // With no saved value the default INVISIBLE applies, so the bar ends GONE; only a
            // saved VISIBLE shows it again.
            int progressVisibility = savedInstanceState.getInt(PROGRESS_VISIBILITY, View.INVISIBLE);
            commonProgressBar.setVisibility(View.GONE);
            if (progressVisibility == View.VISIBLE) {
                commonProgressBar.setVisibility(View.VISIBLE);
            }
        }
        // Keeps the soft keyboard hidden whenever this window gains focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(ANSWERS, answers);
        outState.putBoolean(PENDING_SENT, pendingSent);
        // Saving the location lets a restored screen rebuild its pages with the same coordinates
        // instead of taking a new fix.
        outState.putParcelable(CURRENT_LOCATION, currentLocation);
        // The bar is null if the view was never created, and then the visibility is not stored.
        if (commonProgressBar != null) {
            outState.putInt(PROGRESS_VISIBILITY, commonProgressBar.getVisibility());
        }
        super.onSaveInstanceState(outState);
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showRationaleForGps(PermissionRequest request) {
        showRationaleDialog(R.string.permission_gps_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void onGpsDenied() {
        // Without location the survey cannot run, so a denial closes the host activity.
        Toast.makeText(getActivity(), R.string.permission_gps_denied, Toast.LENGTH_LONG)
                .show();
        getActivity().finish();
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void onGpsNeverAskAgain() {
        Toast.makeText(getActivity(), R.string.permission_gps_never_askagain, Toast.LENGTH_LONG)
                .show();
        getActivity().finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets initSetup run after the user grants the permission in
        // the system prompt.
        GeoReportModuleFragmentPermissionsDispatcher.onRequestPermissionsResult(
                this, requestCode, grantResults);
    }

    /**
     * The dialog cannot be dismissed, so the user must pick one button: OK shows the system prompt
     * again, Deny goes through onGpsDenied.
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

    @Override
    protected void setup() {}

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void initSetup() {
        // A restored location is kept, as the restored pages carry it. Without a fix the location
        // becomes 0,0, and that exact pair marks the data invalid further down.
        if (currentLocation == null) currentLocation = gpsService.getLocation();
        if (currentLocation == null) {
            currentLocation = new Location("");
            currentLocation.setLatitude(0);
            currentLocation.setLongitude(0);
        }
        if (userHelper.isLoggedIn()) {
            location = new HotelLocationRepresentation(new Double[]{currentLocation.getLongitude(), currentLocation.getLatitude()});
            requestQueue = VolleySingleton.getInstance().getRequestQueue();
            // location is built on the line above first, because getFragments passes it to every
            // page.
            List<Fragment> fragments = getFragments();
            pager = (ViewPager) getView().findViewById(R.id.viewpager);
            pageAdapter = new GeoReportFieldsPagerAdapter(getChildFragmentManager(), fragments);
            pager.setAdapter(pageAdapter);
            // A limit equal to the page count keeps every page alive, so answers typed on pages
            // out of sight are not lost.
            pager.setOffscreenPageLimit(fragments.size());
            // Consuming every touch disables swiping; pages change only through nextQuestion and
            // prevQuestion.
            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return true;
                }
            });
            currentUser = userHelper.getCurrentUser();

            // An exact 0,0 pair is the fallback set above when GPS gives no fix.
            if(currentLocation.getLongitude() == 0 && currentLocation.getLatitude() == 0) {
                isDataValid    = false;
                isValidLocation = false;
            }
        }
        // If somehow a non logged in user reaches this fragment send him to the login activity
        else {
            Toast.makeText(getActivity(), getString(R.string.error_login_required_survey), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getActivity(), SocialNetworksActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Moves to the next question, or sends the answers to the webservice on the last one
     */
    public void nextQuestion() {

        // Evaluate whether the button for sending the answers has been touched.
        if (pendingSent == false) {
            pendingSent = true;
            // Hides the keyboard before paging or sending, so it does not stay over the next page
            // or the progress bar.
            hideKeyboardForFocusedView(getActivity());
            // On the last page, send the answers to the backend.
            int currentItemPosition = pager.getCurrentItem();
            int totalPages = pageAdapter.getCount();
            // For example, with 3 pages, position 1 gives 2 < 3 and moves to page 2, while
            // position 2 gives 3 < 3 and falls through to the send.
            if (currentItemPosition + 1 < totalPages) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                // Only a send keeps pendingSent set; a plain page move frees it at once.
                pendingSent = false;
            } else {
                // Locks and hides the pages, hides the action bar and shows the progress bar
                // tinted with the hotel's place color until a callback runs.
                commonProgressBar.setClickable(false);
                mContentView.setClickable(false);
                mContentView.setEnabled(false);
                pager.setEnabled(false);
                pager.getRootView().setClickable(false);
                pager.getRootView().setEnabled(false);
                pager.setAlpha(0);
                mActionBar.hide();
                commonProgressBar.setVisibility(View.VISIBLE);
                commonProgressBar.getIndeterminateDrawable().setColorFilter(module.getHotel().getPlaceColor(), PorterDuff.Mode.MULTIPLY);
                isEnabled = false;
                List<GeoReportImageRepresentation> images = new ArrayList<>();
                // Gathers the images of every answer into one flat list in page order; answers
                // with no images add nothing.
                for(GeoReportAnswerRepresentation answerRepresentation : answers) {
                    if(answerRepresentation.getImages() != null) {
                        for (GeoReportImageRepresentation im : answerRepresentation.getImages()) {
                            images.add(im);
                        }
                    }

                }
                // The request carries the hotel id, the module id and the answers with the
                // gathered images; exactly one of the two listeners runs when it ends.
                final VolleyMultipartRequest geoReportAnswersRequest = hotelModuleFacade.createGeoReportAnswers(getActivity(), new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        commonProgressBar.setVisibility(View.GONE);
                        pendingSent = false;

                        // The response can arrive after the activity is gone, because the instance
                        // is retained; then only the bar and the flag are reset.
                        if(getActivity() != null) {
                            String message;
                            // The georeport's own final message is used when present, otherwise a
                            // stock thank-you text.
                            if(module.getGeoreport().getfinalMessage() != null) {
                                message = module.getGeoreport().getfinalMessage();
                            }
                            else {
                                message = getString(R.string.message_thank_you_survey);
                            }
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            mActionBar.show();
                            getActivity().onBackPressed();
                            getActivity().finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Undoes every lock set before sending and clears pendingSent, so the user
                        // can tap again to retry the same answers.
                        Log.e(TAG, error.getMessage(), error);
                        pendingSent = false;
                        commonProgressBar.setVisibility(View.GONE);
                        mContentView.setClickable(true);
                        mContentView.setEnabled(true);
                        pager.setEnabled(true);
                        pager.getRootView().setClickable(true);
                        pager.getRootView().setEnabled(true);
                        pager.setAlpha(1);
                        isEnabled = true;
                        mActionBar.show();
                        if(getActivity() != null) {
                            Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_LONG).show();
                        }
                    }
                }, module.getHotel().get_id(), module.get_id(), new GeoReportAnswersPostRepresentation(answers, images));
                // Queued on the shared Volley queue, which delivers both callbacks on the main
                // thread.
                requestQueue.add(geoReportAnswersRequest);
            }
        }
    }

    /**
     * Goes back one page; does nothing on the first page or while a send is running.
     */
    public void prevQuestion() {
        hideKeyboardForFocusedView(getActivity());
        if(isEnabled) {
            if(pager.getCurrentItem() > 0){
                int curItem = pager.getCurrentItem();
                pager.setCurrentItem(curItem - 1);
            }
        }
    }

    /**
     * Replaces the slot for that page; the position must be below the field count, or
     * ArrayList.set throws IndexOutOfBoundsException.
     */
    public void commitAnswer(int currentItemPosition, GeoReportAnswerRepresentation answerRepresentation) {
        answers.set(currentItemPosition, answerRepresentation);
    }

    /**
     * Hides the keyboard only when some view in the activity has focus, since the window token is
     * taken from that view.
     */
    public static void hideKeyboardForFocusedView(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Builds one page per georeport field, in field order, and gives each page its index, the
     * total page count and the location.
     */
    private List<Fragment> getFragments() {
        List<GeoReportFieldRepresentation> questions = module.getGeoreport().getFields();
        int total = module.getGeoreport().getFields().size();
        List<Fragment> fList = new ArrayList<Fragment>();
        counter = 0;
        for (GeoReportFieldRepresentation field : questions) {
            // The field's integer type picks the page class; any type not matched below gets an
            // open-question page.
            GeoreportFieldType fieldType = GeoreportFieldType.getTypeFromInt(field.getFieldType());
            switch (fieldType) {
                case MULTIPLE_SELECTION_MULTIPLE_ANSWERS:
                    fList.add(GeoReportMultipleAnswerQuestionFragment.newInstance(field, module, counter, total, location));
                    break;
                case MULTIPLE_SELECTION_ONE_ANSWER:
                    fList.add(GeoReportOneAnswerQuestionFragment.newInstance(field, module, counter, total, location));
                    break;
                case DATE:
                    fList.add(GeoReportDateQuestionFragment.newInstance(field, module, counter, total, location));
                    break;
                case PHOTOREPORT:
                    fList.add(GeoReportPhotoReportFragment.newInstance(field, module, counter, total, location));
                    break;
                default:
                    fList.add(GeoReportOpenQuestionFragment.newInstance(field, module, counter, total, location));
                    break;
            }
            counter++;
        }
        return fList;
    }

    /**
     * Adds no module-specific options to the context menu and returns the list as given.
     */
    @Override
    protected ArrayList<MenuObject> configureIndividualModuleOptions(ArrayList<MenuObject> menuObjects) {
        return menuObjects;
    }

    @Override
    protected void configureIndividualItemClick(BelveDexMenuObject belveDexMenuObject) {

    }
}
