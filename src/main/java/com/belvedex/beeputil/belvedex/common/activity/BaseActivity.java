/*
 * Base for the app's screens. onCreate injects dependencies, inflates the layout a subclass names
 * through getLayoutResource, picks up the toolbar, starts push registration and takes the shared
 * Volley queue. A successful registration stores its id in userHelper. addDeviceToGuest and
 * saveUnregisteredUser put server requests on that queue; their successes only log, and their
 * failures go to a SilentErrorListener. configureActionBar installs the toolbar as the action bar.
 */
package com.belvedex.beeputil.belvedex.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.belvedex.beepapi.facade.GuestFacade;
import com.belvedex.beepapi.representations.GuestDeviceRepresentation;
import com.belvedex.beepapi.representations.GuestRepresentation;
import com.belvedex.beepapi.representations.UnregisteredGuest;
import com.belvedex.beeputil.MCXApplication;
import com.belvedex.beeputil.exception.SilentErrorListener;
import com.belvedex.beeputil.gcm.GCMClientManager;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.mikepenz.materialize.util.UIUtils;

import javax.inject.Inject;

import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    private LinearLayout uberStatus;
    public Toolbar toolbar;
    @Inject protected GuestFacade guestFacade;
    @Inject protected UserHelper  userHelper;

    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MCXApplication) getApplication()).inject(this);
        setContentView(getLayoutResource());
        // This is null when the layout has no R.id.toolbar view; setActionBarIcon and
        // configureActionBar check for that.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        registerGCM();
        // addDeviceToGuest and saveUnregisteredUser add to this queue, so they rely on onCreate
        // having reached this line.
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
    }

    protected abstract int getLayoutResource();

    public void configureActionBar() {
        configureActionBar(false);
    }

    public void configureActionBar(boolean fixHeight) {
        // Looks up the toolbar again and makes it the support action bar; does nothing if the
        // layout has no toolbar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (fixHeight) {
                // Grows the existing layout params in place by the status bar height. For example,
                // a 56 px toolbar with a 24 px status bar becomes 80 px, and a second call with
                // true would add another 24.
                toolbar.getLayoutParams().height += UIUtils.getStatusBarHeight(this);
                // Setting the params again makes the view take the changed height.
                toolbar.setLayoutParams(toolbar.getLayoutParams());
            }
            setSupportActionBar(toolbar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void setActionBarIcon(int iconRes) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(iconRes);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Registers the device with the given guest on the server.
     */
    protected void addDeviceToGuest(String regId, final String guestId) {
        // The device is described by its push registration id and a fixed platform id, and the
        // request is sent for guestId.
        GuestDeviceRepresentation guestDeviceRepresentation =
                new GuestDeviceRepresentation(regId, "YOUR_PLATFORM_ID");
        GsonRequest<GuestRepresentation> addDeviceRequest = guestFacade
                .addDeviceToGuest(this,
                        new Response.Listener<GuestRepresentation>() {
                            @Override
                            public void onResponse(GuestRepresentation response) {
                                Log.d(TAG, "device added succesfuly!");
                            }
                        },
                        new SilentErrorListener(TAG, this),
                        guestId,
                        guestDeviceRepresentation);
        // Nothing is sent until the request joins the queue.
        requestQueue.add(addDeviceRequest);
    }

    protected void saveUnregisteredUser(String registrationId) {
        // Records a device that has no guest account, using the registration id, fixed app and
        // platform ids, and the platform name "android".
        UnregisteredGuest unregisteredGuest = new UnregisteredGuest("YOUR_APP_ID",
                "YOUR_PLATFORM_ID", registrationId, "android");
        GsonRequest<UnregisteredGuest> saveUnregisteredRequest = guestFacade
                .saveUnregisteredGuest(this,
                        new Response.Listener<UnregisteredGuest>() {
                            @Override
                            public void onResponse(UnregisteredGuest response) {
                                Log.d(TAG, "unregistered user saved succesfuly!");
                            }
                        },
                        new SilentErrorListener(TAG, this),
                        "YOUR_APP_ID",
                        unregisteredGuest);
        requestQueue.add(saveUnregisteredRequest);
    }

    protected void registerGCM() {
        // The sender number comes from the google_project_number string resource.
        GCMClientManager pushClientManager = new GCMClientManager(this, getString(R.string.google_project_number));
        pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {
                // isNewRegistration is ignored, so a reused id is stored the same way as a new
                // one.
                userHelper.setRegistrationId(registrationId);
            }

            @Override
            public void onFailure(String ex) {
                super.onFailure(ex);
                // Besides the parent handling, the failure text is shown to the user in a long
                // toast.
                Toast.makeText(BaseActivity.this, ex, Toast.LENGTH_LONG).show();
            }
        });
    }
}
