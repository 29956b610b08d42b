/*
 * Shows one place (a hotel), whose id comes from the launching intent or from saved state, under a
 * header styled from the place's own settings. onCreate injects the facades, restores or reads
 * state and asks for coarse location so that beacon detection can start. On every onPostResume the
 * place is fetched again through hotelFacade on the shared Volley queue. The response rebuilds the
 * drawer, then checks place security, styles the header and counts the place's categories. The
 * count response puts a categories fragment or a modules fragment into main_fragment.
 * currentPlace, currentPlaceId and isShowingPlaceContent are saved in onSaveInstanceState and read
 * back in onCreate.
 */
package com.belvedex.beeputil.belvedex.place.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.belvedex.beepapi.enums.DisplayType;
import com.belvedex.beepapi.facade.CategoryFacade;
import com.belvedex.beepapi.facade.HotelFacade;
import com.belvedex.beepapi.representations.CountRepresentation;
import com.belvedex.beepapi.representations.HotelCustomizations;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beeputil.MCXApplication;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.place.util.DisplayTypeUtil;
import com.belvedex.beeputil.exception.FinishErrorListener;
import com.belvedex.beeputil.exception.SilentListErrorListener;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PlaceActivity extends BeepGeneralActivity {
    /**
     * Intent extra holding the place id; it is read only on a fresh start.
     */
    public static final String CURRENT_PLACE_PARAM = "com.belvedex.beeputil.belvedex.place.activity.PlaceActivity.PLACE";
    /**
     * Bundle key for the serialized currentPlace; onCreate uses it to restore the header before
     * the new fetch returns.
     */
    private static final String CURRENT_PLACE_OBJECT = "CURRENT_PLACE_OBJECT";
    private static final String CURRENT_PLACE_ID_STRING = "CURRENT_PLACE_ID_STRING";
    private final String TAG = "PlaceActivity";
    /**
     * Header height as a percent of screen height, used when the place sets no percentage of its
     * own; for example, 30 percent of a 1920 px screen is 576 px.
     */
    public static final int PLACE_HEIGHT_DEFAULT_PERCENTAGE = 30;
    /**
     * Bundle key for isShowingPlaceContent, which tells onCreate whether to restore the expanded
     * or the collapsed header.
     */
    public static final String SHOWING_PLACE_CONTENT = "SHOWING_PLACE_CONTENT";


    /**
     * Boolean intent extra; when it is true, each onStart rebuilds the drawer header and drawer
     * from whatever currentPlace holds at that moment.
     */
    public static final String REFRESH_DRAWER = "com.belvedex.beeputil.belvedex.place.activity.PlaceActivity.REFRESH_DRAWER";

    public static final String UBER_RESULT_KEY = "uberAuth";
    public static final int UBER_RESULT_OK = 1;
    private static final int UBER_LOGIN_REQUEST = 1;

    private ProgressBar commonProgressBar;
    /**
     * Id sent to hotelFacade.getHotel on each resume; it comes from the intent, or from the saved
     * bundle after recreation.
     */
    private String currentPlaceId;
    private boolean btAlreadyRequested;
    /**
     * True while the header shows the place's image and logo, false after resetViewForThisPlace
     * collapses it.
     */
    private boolean isShowingPlaceContent = true;
    /**
     * False until onPostResume and again once the state is saved, so a fragment commit made from
     * a network callback meanwhile is skipped instead of committed after the state was saved; the
     * next onPostResume loads the place again and commits then.
     */
    private Boolean isSafeToCommitFragment = false;
    /**
     * Taken from VolleySingleton in onCreate and fetched again before each place request.
     */
    private RequestQueue requestQueue;
    /**
     * Null until the first place response arrives or a saved copy is restored;
     * showFragmentAccordingToCount reads its id, so it must be set first.
     */
    private HotelRepresentation currentPlace;

    /**
     * Null until the inject call in onCreate; Dagger fills it through
     * PlaceActivity$$InjectAdapter.
     */
    @Inject
    HotelFacade hotelFacade;

    @Inject
    CategoryFacade categoryFacade;


    @Override
    protected int getLayoutResource() {
        // The ids looked up in this class (common_progress_bar, place_header,
        // place_background_image, place_hotelLogo_imageView, main_fragment) have to exist in this
        // layout, or the lookups return null and the later calls on them fail.
        return R.layout.activity_place;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MCXApplication) getApplication()).inject(this);
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
        configureActionBar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        commonProgressBar = (ProgressBar) findViewById(R.id.common_progress_bar);
        // Recreation path: the id, the last loaded place and the header mode come from the bundle
        // instead of the intent.
        if (savedInstanceState != null) {
            currentPlaceId = savedInstanceState.getString(CURRENT_PLACE_ID_STRING);
            currentPlace = (HotelRepresentation) savedInstanceState.getSerializable(CURRENT_PLACE_OBJECT);
            isShowingPlaceContent = savedInstanceState.getBoolean(SHOWING_PLACE_CONTENT);
            // Passing false only restores the header layout; the place is fetched again in
            // onPostResume, which then picks the fragment. A place not loaded yet has no header.
            if (currentPlace != null) {
                afterLoadingPlace(false);
            }
        } else {
            // Fresh start only: the notification check and the message and notification badges are
            // refreshed here and are skipped on recreation.
            currentPlaceId = getIntent().getStringExtra(CURRENT_PLACE_PARAM);
            isShowingPlaceContent = true;
            checkNotifications();
            setMessagesBadge();
            setNotificationsBadge();
        }
        // Runs on every onCreate. The dispatcher starts beacon detection at once if the permission
        // is held; otherwise it shows the rationale dialog or asks the system.
        PlaceActivityPermissionsDispatcher.configureBeaconDetectionWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super first, so that a hosted fragment still gets the answer to its own request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request code and ignores the rest.
        PlaceActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    protected void onStart() {
        super.onStart();

        if (getIntent().getBooleanExtra(REFRESH_DRAWER, false)) {
            configureDrawerHeader(null, DrawerButtons.HOME, currentPlace);
            buildDrawer(currentPlace);
        }

        // A non-empty registration id is linked to the logged-in user's id; with no user logged in
        // it is saved as an unregistered user. This runs on every onStart.
        if (userHelper.getRegistrationId() != null && userHelper.getRegistrationId().length() > 0) {
            if (userHelper.isLoggedIn())
                addDeviceToGuest(userHelper.getRegistrationId(), userHelper.getCurrentUser().get_id());
            // Save user
            else
                saveUnregisteredUser(userHelper.getRegistrationId());
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Set before the fetch starts, so the fragment commit in the count response is allowed
        // unless onSaveInstanceState clears the flag first.
        isSafeToCommitFragment = true;
        // Each resume fetches the place again and chooses the fragment again, so changes made on
        // the server show up when the user returns.
        getCurrentPlace();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copying the intent extras keeps CURRENT_PLACE_PARAM and REFRESH_DRAWER in the saved
        // bundle along with the fields below.
        outState.putAll(getIntent().getExtras());
        outState.putSerializable(CURRENT_PLACE_OBJECT, currentPlace);
        outState.putString(CURRENT_PLACE_ID_STRING, currentPlaceId);
        outState.putBoolean(SHOWING_PLACE_CONTENT, isShowingPlaceContent);
        // Cleared before super saves the fragment state, so any count response arriving later
        // skips its commit.
        isSafeToCommitFragment = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The dispatcher calls this only after it confirms the permission is held, either at startup
     * or from a granted request.
     */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    public void configureBeaconDetection() {
        startBeaconDetection();
    }


    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showRationaleForGps(PermissionRequest request) {
        showRationaleDialog(R.string.permission_gps_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onGpsDenied() {
        Toast.makeText(this, R.string.permission_gps_denied, Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onGpsNeverAskAgain() {
        Toast.makeText(this, R.string.permission_gps_never_askagain, Toast.LENGTH_LONG).show();
    }

    /**
     * The dialog cannot be dismissed, so the user must choose: OK repeats the system request
     * through the PermissionRequest, and deny ends in onGpsDenied.
     */
    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        new android.app.AlertDialog.Builder(this)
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

    /**
     * Method to get the information about the current place
     */
    private void getCurrentPlace() {

        // The spinner stays visible until the response hides it. Failures go to
        // FinishErrorListener with the generic error string.
        commonProgressBar.setVisibility(View.VISIBLE);
        Response.Listener<HotelRepresentation> listener = new Response.Listener<HotelRepresentation>() {
            @Override
            public void onResponse(HotelRepresentation placeRepresentation) {
                commonProgressBar.setVisibility(View.GONE);
                currentPlace = placeRepresentation;
                Log.v("PlaceDebug", "SI para cambio");
                // The drawer is rebuilt from the new place before the header and fragment are
                // updated.
                configureDrawerHeader(null, DrawerButtons.HOME, currentPlace);
                buildDrawer(currentPlace);
                // true selects the full path: security check, header styling, category count and
                // fragment choice.
                afterLoadingPlace(true);
            }
        };

        GsonRequest<HotelRepresentation> placeRequest = hotelFacade.getHotel(this, listener, new FinishErrorListener(TAG, this, R.string.error), currentPlaceId, false);
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
        requestQueue.add(placeRequest);
    }


    /**
     * firstTime false is used only when restoring from the bundle. It redraws the header from the
     * saved mode and does no network work.
     */
    private void afterLoadingPlace(boolean firstTime) {
        if (firstTime) {
            showFragmentAccordingToCount();
        } else {
            if (isShowingPlaceContent) {
                customizeViewForThisPlace();
            } else {
                resetViewForThisPlace();
            }
        }
    }

    /**
     * Collapses the header so the fragment has the screen. The flag is set to false so that a
     * recreation restores the collapsed layout.
     */
    public void resetViewForThisPlace() {
        isShowingPlaceContent = false;
        ImageView placeBackgroundImage = (ImageView) findViewById(R.id.place_background_image);
        placeBackgroundImage.setVisibility(View.GONE);

        ImageView placeLogo = (ImageView) findViewById(R.id.place_hotelLogo_imageView);
        placeLogo.setVisibility(View.GONE);

        RelativeLayout placeHeader = (RelativeLayout) findViewById(R.id.place_header);
        RelativeLayout.LayoutParams placeHeaderParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height of 1 px replaces the WRAP_CONTENT passed to the constructor, and with
        // INVISIBLE the header takes almost no space while staying anchored below the toolbar.
        placeHeaderParams.height = 1;
        placeHeader.setVisibility(View.INVISIBLE);
        placeHeaderParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        placeHeader.setLayoutParams(placeHeaderParams);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Expands the header with the place's color, image and logo, and makes the action bar
     * transparent. currentPlace must be non-null.
     */
    private void customizeViewForThisPlace() {
        isShowingPlaceContent = true;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        }
        int placeColor = currentPlace.getPlaceColor();
        // Getting the screen height
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Multiplying before the integer division keeps precision: 1920 * 30 / 100 = 576, whereas
        // 30 / 100 alone would be 0.
        int newHeightFromPercentage = screenHeight * PLACE_HEIGHT_DEFAULT_PERCENTAGE / 100; // 30% screenHeight
        HotelCustomizations customizations = currentPlace.getCustomizations();

        if (customizations != null && customizations.getHeaderStyle() != null && customizations.getHeaderStyle().getMainImagePercentage() != null) {
            // A percentage set on the place replaces the default only when customizations,
            // headerStyle and the value are all non-null; for example, 40 on a 1920 px screen
            // gives 768.
            newHeightFromPercentage = customizations.getHeaderStyle().getMainImagePercentage() * screenHeight / 100;
        }

        RelativeLayout placeHeader = (RelativeLayout) findViewById(R.id.place_header);
        placeHeader.setVisibility(View.VISIBLE);
        // New params drop the BELOW-toolbar rule and the 1 px height that resetViewForThisPlace
        // may have set.
        RelativeLayout.LayoutParams placeHeaderParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        placeHeaderParams.removeRule(RelativeLayout.BELOW);
        // The header gets 98 percent of the computed height; 576 becomes 564 after truncation.
        placeHeaderParams.height = (int) (newHeightFromPercentage * 0.98);
        placeHeader.setLayoutParams(placeHeaderParams);


        ImageView placeBackgroundImage = (ImageView) findViewById(R.id.place_background_image);
        placeBackgroundImage.setVisibility(View.VISIBLE);
        // With an image, a solid rectangle in the place color shows while the image loads and if
        // it fails. Without an image, only the background color is set.
        if (currentPlace.getImage() != null) {
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setShape(GradientDrawable.RECTANGLE);
            placeholder.setColor(placeColor);

            Picasso
                    .with(this)
                    .load(ImageUtil.buildPlaceImagePath(currentPlace.getImage()))
                    .error(placeholder)
                    .placeholder(placeholder)
                    .into(placeBackgroundImage);
        } else {
            placeBackgroundImage.setBackgroundColor(placeColor);
        }

        ImageView placeLogo = (ImageView) findViewById(R.id.place_hotelLogo_imageView);
        // The logo is hidden only when showPlaceLogo is explicitly false; a null customization,
        // header style or flag leaves it shown.
        if (customizations != null && customizations.getHeaderStyle() != null &&
                customizations.getHeaderStyle().getShowPlaceLogo() != null &&
                !customizations.getHeaderStyle().getShowPlaceLogo()) {
            placeLogo.setVisibility(View.GONE);
        } else {
            placeLogo.setVisibility(View.VISIBLE);
            // The logo is 80 percent of the header percentage height, so 576 gives 460 px, and the
            // bundled logo drawable stands in while loading or on error.
            placeLogo.getLayoutParams().height = (int) (newHeightFromPercentage * 0.8);
            Picasso.with(this)
                    .load(ImageUtil.buildLogoPath(currentPlace.getLogo()))
                    .error(R.drawable.logo)
                    .placeholder(R.drawable.logo)
                    .into(placeLogo);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The place security check runs again on each configuration change, using the current
        // value of currentPlace.
        checkPlaceSecurity(currentPlace);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }

    /**
     * Called with currentPlace already set, since its id is put into the count request below; the
     * header is expanded before the count returns.
     */
    public void showFragmentAccordingToCount() {
        checkPlaceSecurity(currentPlace);
        customizeViewForThisPlace();
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        // Filters sent with the count: status 1, public 1, archived 0, and parent as the literal
        // text null.
        nameValuePairs.add(new BasicNameValuePair("status", "1"));
        nameValuePairs.add(new BasicNameValuePair("public", "1"));
        nameValuePairs.add(new BasicNameValuePair("parent", "null"));
        nameValuePairs.add(new BasicNameValuePair("archived", "0"));
        commonProgressBar.setVisibility(View.VISIBLE);

        // Se diferencia el GsonRequest de Count de los otros servicios porque se tiene que obtener el total a través
        // de un distinto tipo que incluye el count en vez del array (CountRepresentation)
        GsonRequest<CountRepresentation> categoryRequest = categoryFacade.countCategories(this, new Response.Listener<CountRepresentation>() {
            @Override
            public void onResponse(CountRepresentation count) {
                commonProgressBar.setVisibility(View.GONE);
                // -1 is the fallback display type when the place has no customizations;
                // DisplayTypeUtil maps the type to a concrete fragment class.
                DisplayType displayType = DisplayType.getTypeFromInt(-1);
                if (currentPlace.getCustomizations() != null) {
                    displayType = DisplayType.getTypeFromInt(currentPlace.getCustomizations().getDisplayType());
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // A null total replaces nothing, and the spinner is still hidden.
                if (count.getTotal() != null) {
                    // A positive total shows categories under the tag "categories"; zero or a
                    // negative total falls through to modules under the tag "module".
                    if (count.getTotal() > 0) {
                        Bundle bundler = new Bundle();
                        if (currentPlace != null) {
                            bundler.putSerializable("com.belvedex.beeputil.belvedex.category.fragment.CategoriesAbstractFragment.PLACE", currentPlace);
                            bundler.putSerializable("com.belvedex.beeputil.belvedex.category.fragment.CategoriesAbstractFragment.PLACE", currentPlace);
                        }

                        bundler.putString("com.belvedex.beeputil.belvedex.category.fragment.CategoriesAbstractFragment.PARENT", null);
                        bundler.putString("com.belvedex.beeputil.belvedex.category.fragment.CategoriesAbstractFragment.PARENT", null);
                        Fragment fragment = DisplayTypeUtil.getCategoriesFragment(displayType);
                        fragment.setArguments(bundler);
                        fragmentTransaction.replace(R.id.main_fragment, fragment, "categories");
                        // Like the modules branch below, nothing is committed while unsafe.
                        if (isSafeToCommitFragment)
                            fragmentTransaction.commit();

                    } else {

                        Bundle bundler = new Bundle();

                        if (currentPlace != null) {
                            bundler.putSerializable("com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesAbstractFragment.PLACE", currentPlace);
                        }
                        // A null category, like the null parent in the categories branch, marks
                        // the fragment's starting level for this place.
                        bundler.putString("com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesAbstractFragment.CATEGORY", null);

                        Fragment fragment = DisplayTypeUtil.getModulesFragment(displayType);
                        fragment.setArguments(bundler);
                        fragmentTransaction.replace(R.id.main_fragment, fragment, "module");

                        if (isSafeToCommitFragment)
                            fragmentTransaction.commit();
                    }

                }
            }
        }, new SilentListErrorListener(TAG, this), currentPlace.get_id(), nameValuePairs, false);

        // The count request shares the Volley queue with the place fetch, and its response may
        // arrive after the activity has saved state.
        requestQueue.add(categoryRequest);

    }

}
