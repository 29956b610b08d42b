/*
 * Shows one hotel module inside this screen. On a fresh start it takes the place and module from
 * the intent extras, or, if either is missing, fetches the module by its ids; the place then comes
 * from the module's hotel. Once the module is known, afterLoadingModule adds the fragment for its
 * type, posts a visit and fills the toolbar and header. The fields currentPlace and module are
 * shared by every step and are saved with the instance state. On recreation they are read back and
 * only the toolbar and header are redrawn.
 */
package com.belvedex.beeputil.belvedex.hotelModule.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvedex.beepapi.enums.HotelModuleType;
import com.belvedex.beepapi.facade.HotelModuleFacade;
import com.belvedex.beepapi.facade.HotelModuleVisitFacade;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.HotelModuleVisitRepresentation;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beeputil.MCXApplication;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.AudioModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.CouponModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.DocumentModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GalleryModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GeoReportModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.InformationModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.MapModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.PunchcardModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.SurveyModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.UndefinedModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.VideoModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.WebModuleFragment;
import com.belvedex.beeputil.exception.SilentErrorListener;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.mikepenz.materialize.util.UIUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;

/**
 * This class will show the selected module. The place and module are passed inside the intent, or loaded by their ids.
 */

public class ModuleActivity extends BeepGeneralActivity {
    /**
     * Log tag, also passed to the error listener of the visit request.
     */
    private final String TAG = "HotelModuleActivity";

    /**
     * Extra keys read from the launching intent; the first two also key the module and place in
     * the fragment's arguments.
     */
    public static final String CURRENT_PLACE_PARAM = "com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleActivity.hotelParam";
    public static final String CURRENT_MODULE_PARAM = "com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleActivity.hotelModuleParam";
    /**
     * Id extras, used only when the place or module object is absent, or when a restored module is
     * null.
     */
    public static final String CURRENT_PLACE_ID_PARAM = "com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleActivity.hotelIdParam";
    public static final String CURRENT_MODULE_ID_PARAM = "com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleActivity.hotelModuleIdParam";
    /**
     * Keys for the saved instance state, separate from the intent keys.
     */
    private static final String PLACE = "PLACE";
    private static final String MODULE = "MODULE";

    /**
     * A null module means it is not loaded yet, and fillModuleData then does nothing.
     */
    private HotelRepresentation currentPlace;
    private HotelModuleRepresentationWithPlace module;

    /**
     * The shared Volley queue; requests this screen tags with itself are cancelled in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Found in onCreate and used by loadModule's callbacks, so loadModule must not run before
     * onCreate assigns them.
     */
    private TextView commonErrorMessage;
    private ProgressBar commonProgressBar;

    /**
     * These fields stay null until MCXApplication.inject runs in onCreate, which fills them
     * through the generated adapter.
     */
    @Inject
    HotelModuleFacade hotelModuleFacade;

    @Inject
    HotelModuleVisitFacade hotelModuleVisitFacade;

    @Inject
    UserHelper userHelper;

    CustomTabsClient mCustomTabsClient;
    CustomTabsSession mCustomTabsSession;
    CustomTabsServiceConnection mCustomTabsServiceConnection;
    CustomTabsIntent mCustomTabsIntent;
    boolean mCustomTabsOpened=false;

    /**
     * Stays false unless the intent carries "Mark_As_Favorite"; it is forwarded to the module
     * fragment.
     */
    private Boolean markAsFavorite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before loadModule, which calls hotelModuleFacade;
        // getSupportActionBar is used only after configureActionBar has run.
        super.onCreate(savedInstanceState);
        //Loading dependencies
        ((MCXApplication) getApplication()).inject(this);
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
        configureActionBar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //utility actionbar elements for outside connections
        commonProgressBar = (ProgressBar) findViewById(R.id.common_progress_bar);
        commonErrorMessage = (TextView) findViewById(R.id.common_error_message);


        // A null bundle means a fresh start, the only case that reads the intent objects and
        // starts notifications and beacon detection.
        if (savedInstanceState == null) {
            //Load HotelRepresentation
            currentPlace = (HotelRepresentation) getIntent().getSerializableExtra(CURRENT_PLACE_PARAM);
            module = (HotelModuleRepresentationWithPlace) getIntent().getSerializableExtra(CURRENT_MODULE_PARAM);

            checkNotifications();
            startBeaconDetection();

            // Both objects are needed; with only one of them the code still asks the server for
            // the module by its ids.
            if (currentPlace != null && module != null) {
                // Everything is OK.
                afterLoadingModule();
            } else {
                //We don't know which place the user pressed, so we need to ask for the details.
                String hotelModuleIdParam = getIntent().getStringExtra(CURRENT_MODULE_ID_PARAM);
                String hotelIdParam = getIntent().getStringExtra(CURRENT_PLACE_ID_PARAM);
                loadModule(hotelIdParam, hotelModuleIdParam);
            }
        } else {
            currentPlace = (HotelRepresentation) savedInstanceState.getSerializable(PLACE);
            module = (HotelModuleRepresentationWithPlace) savedInstanceState.getSerializable(MODULE);

            // The restore path only redraws the toolbar and header, so no second visit is recorded
            // on rotation. A module that was still loading is asked for again by its ids.
            if (module == null) {
                loadModule(getIntent().getStringExtra(CURRENT_PLACE_ID_PARAM), getIntent().getStringExtra(CURRENT_MODULE_ID_PARAM));
            }
            fillModuleData();

        }
    }

    /**
     * Shows the progress bar and queues a module request. On success it stores the module, takes
     * the place from the module's hotel, and runs afterLoadingModule. On failure it logs, hides
     * the progress bar and shows the generic error text. Either id may be null when the intent
     * lacks it; the request is still sent.
     */
    private void loadModule(String hotelIdParam, String hotelModuleIdParam) {
        //show loading
        commonProgressBar.setVisibility(View.VISIBLE);
        GsonRequest<HotelModuleRepresentationWithPlace> moduleRequest = hotelModuleFacade.getHotelModule(this,
                new Response.Listener<HotelModuleRepresentationWithPlace>() {
                    @Override
                    public void onResponse(HotelModuleRepresentationWithPlace response) {
                        commonProgressBar.setVisibility(View.GONE);
                        module = response;
                        currentPlace = response.getHotel();
                        afterLoadingModule();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, error.getMessage(), error);
                        commonProgressBar.setVisibility(View.GONE);
                        commonErrorMessage.setVisibility(View.VISIBLE);
                        commonErrorMessage.setText(R.string.error);
                    }
                }, hotelIdParam, hotelModuleIdParam, false);

        // Tagged with this instance, so onDestroy drops a reply that would reach a finished screen.
        moduleRequest.setTag(this);
        requestQueue.add(moduleRequest);
    }

    @Override
    protected void onDestroy() {
        // Cancels only requests tagged with this activity, which here means the module request;
        // the visit request is not tagged.
        requestQueue.cancelAll(this);
        super.onDestroy();
    }

    /**
     * Needs a non-null module. Each call adds a new fragment and posts a new visit, which is why
     * the restore path calls fillModuleData alone.
     */
    private void afterLoadingModule() {
        showContentViewAccordingToModuleType();
        registerModuleVisit();
        fillModuleData();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are saved even when still null, for example while loadModule is pending. The
        // restored activity then sees a null module and loads it again.
        outState.putSerializable(PLACE, currentPlace);
        outState.putSerializable(MODULE, module);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResource() {
        // Layout for this screen, handed to the base activity through getLayoutResource.
        return R.layout.activity_module;
    }

    /**
     * Picks the header style. Fullscreen applies only when the customization flag is non-null and
     * true; null customizations or a null flag fall back to the large header.
     */
    protected void fillModuleData() {
        if (module != null) {


            RelativeLayout headerParent;

            headerParent = (RelativeLayout) findViewById(R.id.hotelModule_header_parent);

            if (module.getCustomizations() != null && module.getCustomizations().getFullscreen() != null && module.getCustomizations().getFullscreen())
            {

                // Fullscreen mode swaps in a separate toolbar as the support action bar and hides
                // the large header.
                toolbar = (Toolbar) findViewById(R.id.full_screen_toolbar);
                toolbar.setVisibility(View.VISIBLE);
                // The toolbar grows by the status bar height so that its title sits below the bar;
                // for example, a 56 px toolbar with a 24 px status bar becomes 80 px.
                toolbar.getLayoutParams().height = toolbar.getLayoutParams().height + UIUtils.getStatusBarHeight(this);
                toolbar.setLayoutParams(toolbar.getLayoutParams());
                setSupportActionBar(this.toolbar);

                ActionBar actionBar = this.getSupportActionBar();
                actionBar.setTitle(module.getName());
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                // The bar takes the place's colour, and the title takes the place's text colour.
                actionBar.setBackgroundDrawable(new ColorDrawable(module.getHotel().getPlaceColor()));

                headerParent.setVisibility(View.GONE);
                toolbar.setTitleTextColor(module.getHotel().getPlaceTextColor());

            } else {
                getSupportActionBar().setTitle(module.getName());
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                headerParent.setVisibility(View.VISIBLE);
                fillBigHeader(module);
            }

        }
    }

    /**
     * Colours the status bar with the place colour on Lollipop and later, sets the description
     * when that view exists in the layout, then fills the header image.
     */
    private void fillBigHeader(final HotelModuleRepresentationWithPlace module) {
        // update status bar color only for Lollipop and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //noinspection ResourceType
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(module.getHotel().getPlaceColor());
        }
        TextView moduleDescription = (TextView) findViewById(R.id.hotelModule_moduleDescription_textView);

        if (moduleDescription != null) {
            moduleDescription.setText(module.getDescription());
            moduleDescription.setTextColor(module.getHotel().getPlaceTextColor());
        }


        final RelativeLayout hotelImageBackgroundLayout = (RelativeLayout) findViewById(R.id.hotelModule_header_layout);
        final ImageView hotelImageBackground = (ImageView) findViewById(R.id.hotelModule_backgroundImage);

        // With an image, the layout goes transparent and Picasso loads the image, showing the logo
        // while it loads or when it fails. The place colour fills the layout only when loading
        // fails or when there is no image.
        if (module.getImage() != null) {
            hotelImageBackgroundLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            Picasso.with(this)
                    .load(ImageUtil.buildModuleImagePath(module.getImage()))
                    .error(R.drawable.logo)
                    .placeholder(R.drawable.logo)
                    .into(hotelImageBackground, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            hotelImageBackgroundLayout.setBackgroundColor(module.getHotel().getPlaceColor());
                        }
                    });
        } else {
            hotelImageBackgroundLayout.setBackgroundColor(module.getHotel().getPlaceColor());
            hotelImageBackground.setBackgroundColor(module.getHotel().getPlaceColor());

        }
    }


    private void showContentViewAccordingToModuleType() {
        // The module type is stored as an int and mapped to the enum; any type without a case
        // below gets UndefinedModuleFragment.
        HotelModuleType moduleType = HotelModuleType.getTypeFromInt(module.getModuleType());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment moduleFragment = null;
        // The fragment receives the module, the place and the favourite flag as its arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable(CURRENT_MODULE_PARAM, module);
        bundle.putSerializable(CURRENT_PLACE_PARAM, currentPlace);

        // get returns null when the extra is absent, so markAsFavorite then keeps its previous
        // value, false on first use.
        if(getIntent().getExtras().get("Mark_As_Favorite") != null){
            markAsFavorite = getIntent().getExtras().getBoolean("Mark_As_Favorite");
        }
        bundle.putBoolean("Mark_As_Favorite", markAsFavorite);

        switch (moduleType) {
            case INFORMATION:
                moduleFragment = new InformationModuleFragment();
                break;
            case AUDIO:
                moduleFragment = new AudioModuleFragment();
                break;
            case VIDEO:
                moduleFragment = new VideoModuleFragment();
                break;
            case GALLERY:
                moduleFragment = new GalleryModuleFragment();
                break;
            case SURVEY:
                moduleFragment = new SurveyModuleFragment();
                break;
            case WEB:
                moduleFragment = new WebModuleFragment();
                break;
            case DOCUMENT:
                moduleFragment = new DocumentModuleFragment();
                break;
            case COUPON:
                moduleFragment = new CouponModuleFragment();
                break;
            case GEOREPORT:
                moduleFragment = new GeoReportModuleFragment();
                break;
            case MAP:
                moduleFragment = new MapModuleFragment();
                break;
            case PUNCHCARD:
                moduleFragment = new PunchcardModuleFragment();
                break;
            default:
                moduleFragment = new UndefinedModuleFragment();
                break;

        }
        moduleFragment.setArguments(bundle);
        // The "module" tag identifies the fragment inside hotelModule_fragment. The module may
        // arrive after the state was saved (the app in the background); a later save holds it.
        fragmentTransaction.add(R.id.hotelModule_fragment, moduleFragment, "module");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Builds the visit with the current user's id and user when logged in, or with nulls for both
     * otherwise, then posts it for the module's hotel and module with the platform "android". The
     * success callback only logs.
     */
    private void registerModuleVisit() {
        HotelModuleVisitRepresentation visit;
        if (userHelper.isLoggedIn()) {
            visit = new HotelModuleVisitRepresentation(userHelper.getCurrentUser().get_id(),
                    userHelper.getCurrentUser(),
                    module.get_id(),
                    module,
                    module.getHotel().get_id(),
                    module.getHotel(),
                    "android");
        } else {
            visit = new HotelModuleVisitRepresentation(null,
                    null,
                    module.get_id(),
                    module,
                    module.getHotel().get_id(),
                    module.getHotel(),
                    "android");
        }
        GsonRequest<HotelModuleVisitRepresentation> createVisitRequest = hotelModuleVisitFacade.createVisit(
                this,
                new Response.Listener<HotelModuleVisitRepresentation>() {
                    @Override
                    public void onResponse(HotelModuleVisitRepresentation response) {
                        // The log includes the id of the module info returned by the server.
                        Log.d(TAG, "visit registered succesfully." + response.getModuleInfo().get_id());

                    }
                }, new SilentErrorListener(TAG, this), module.getHotel().get_id(), module.get_id(), visit);
        requestQueue.add(createVisitRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button acts like back; every other item goes to the base class.
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
}
