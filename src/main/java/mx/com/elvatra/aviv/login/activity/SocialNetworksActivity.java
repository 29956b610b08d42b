/*
 * Offers sign-in through a Facebook login button, plus links to the login, sign-up and terms
 * screens. onCreate builds an FbLoginDelegate with this activity as its session callback, and the
 * resume, pause, stop, destroy, result and save-state calls are forwarded to it. When onLogin is
 * called and no user is logged in yet, one create-and-login request built from the helper's
 * temporary user goes onto the shared Volley queue. afterLogin stores the reply, replaces the task
 * with the splash screen and starts beacon detection.
 */
package mx.com.elvatra.aviv.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.belvedex.beepapi.facade.GuestFacade;
import com.belvedex.beepapi.representations.GuestLoginRepresentation;
import com.belvedex.beeputil.belvedex.common.activity.BaseActivity;
import com.belvedex.beeputil.exception.LoginErrorListener;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.security.UserSessionCallback;
import com.belvedex.beeputil.social.FbLoginDelegate;
import com.belvedex.beeputil.ui.dialog.DialogUtil;
import com.facebook.widget.LoginButton;

import java.util.Arrays;

import javax.inject.Inject;

import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;

public class SocialNetworksActivity extends BaseActivity implements
        UserSessionCallback {
    private static final String TAG = "SocialNetworksActivity";

    @Inject
    GuestFacade guestFacade;
    @Inject
    UserHelper userHelper;

    /**
     * Holds the progress dialog shown by onLogin so onDestroy can cancel it.
     */
    private MaterialDialog progressDialog;
    private RequestQueue requestQueue;
    private FbLoginDelegate fbLoginDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate must exist before onResume and the other forwarding methods call into it,
        // which is why it is created here.
        initializeActivity(savedInstanceState);
        Button close=(Button) findViewById(R.id.closeSocialNetworks);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
		return R.layout.activity_social_networks;
    }

    private void initializeActivity(Bundle savedInstanceState) {
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
        // The delegate gets the saved state bundle, matching the onSaveInstanceState forwarding
        // below.
        fbLoginDelegate = new FbLoginDelegate(userHelper, this, savedInstanceState,
                "public_profile","email");
        fbLoginDelegate.setUserSessionCallback(this);
        LoginButton authButton = (LoginButton) findViewById(R.id.authButton);
        // The same two permissions are given to the delegate and set on the button; a change to
        // one list needs the same change to the other.
        authButton.setReadPermissions(Arrays.asList("public_profile", "email"));
    }
    public void goToTerms(View view) {
        String url = "http://terms.example";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
    public void goToLogin(View view) {
        Intent mainIntent = new Intent(
            getApplicationContext(),
            LoginActivity.class);
        startActivity(mainIntent);
    }
    public void goToSignUp(View view) {
        Intent mainIntent = new Intent(
                getApplicationContext(),
                SignUpActivity.class);
        startActivity(mainIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        fbLoginDelegate.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the delegate after the superclass has seen it.
        fbLoginDelegate.onActivityResult(requestCode, resultCode, data);
    };

    @Override
    protected void onStop() {
        super.onStop();
        fbLoginDelegate.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        fbLoginDelegate.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fbLoginDelegate.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fbLoginDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onLogin() {
        // Does nothing when the helper already reports a logged-in user, so a repeated callback
        // sends no second request.
        if (!userHelper.isLoggedIn()) {
            Log.d(TAG, "onLogin");
            progressDialog = DialogUtil.createProgressDialog(this);
            progressDialog.show();
            // The request body is the helper's temporary user, not form input; failures go to a
            // LoginErrorListener given the log tag and this activity.
            GsonRequest<GuestLoginRepresentation> guestAndLoginRequest = guestFacade
                    .createGuestAndLogin(
                            this,
                            new Response.Listener<GuestLoginRepresentation>() {
                                @Override
                                public void onResponse(
                                        final GuestLoginRepresentation guestLoginRepresentation) {
                                    progressDialog.dismiss();
                                    afterLogin(guestLoginRepresentation);
                                }
                            }
                            , new LoginErrorListener(TAG, this),
                            userHelper.getTemporalCurrentUser());
            requestQueue.add(guestAndLoginRequest);
        }
    }

    /**
     * Logout needs no action on this screen.
     */
    @Override
    public void onLogout() {

    }

    /**
     * The guest and token are stored before the toast reads the name back; NEW_TASK with
     * CLEAR_TASK starts the splash screen in a fresh task with earlier activities removed, and
     * this one then finishes.
     */
    private void afterLogin(GuestLoginRepresentation guestLoginRepresentation) {
        userHelper.setCurrentUser(guestLoginRepresentation.getGuest());
        userHelper.setToken(guestLoginRepresentation.getToken());
        Toast.makeText(this,
                getString(R.string.message_welcome) + " " + userHelper.getCurrentUser().getName(),
                Toast.LENGTH_LONG).show();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        ((BelveDexApplication) getApplication()).startBeaconDetection();
        finish();
    }
}
