/*
 * Login screen. It reads an email and a password from validated form fields and sends them with
 * the device registration id and the default locale's language through GuestFacade on the shared
 * Volley queue. On success it stores the returned guest and token in UserHelper, opens
 * SplashActivity again with task-clearing flags, starts beacon detection and finishes. The spinner
 * and the error dialogs all use progressDialog in turn, and onDestroy cancels whichever one is
 * still showing.
 */
package mx.com.elvatra.aviv.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.andreabaccega.widget.FormEditText;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvedex.beepapi.facade.GuestFacade;
import com.belvedex.beepapi.representations.CredentialsRepresentation;
import com.belvedex.beepapi.representations.GuestLoginRepresentation;
import com.belvedex.beeputil.MCXApplication;
import com.belvedex.beeputil.belvedex.common.activity.BaseActivity;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.ui.dialog.DialogUtil;

import java.util.Locale;

import javax.inject.Inject;

import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LogInActivity";
    /**
     * Intent extra key for an email to fill in ahead of time. When it is present, focus moves to
     * the password field.
     */
    public static final String EMAIL = "LoginActivity-Email";

    @Inject
    GuestFacade guestFacade;
    @Inject
    UserHelper userHelper;

    private RequestQueue requestQueue;
    private MaterialDialog progressDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MCXApplication) getApplication()).inject(this);

        setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);
        configureActionBar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initializeActivity();
    }

    @Override
    protected void onStart() {
        Intent intent = getIntent();
        String email = intent.getStringExtra(EMAIL);
        // Only a caller that passes the email extra gets the prefill. Without it, both fields keep
        // their current contents.
        if(email!=null){
            FormEditText loginEmail = (FormEditText) findViewById(R.id.login_email_edit);
            loginEmail.setText(email);
            FormEditText loginPassword = (FormEditText) findViewById(R.id.login_password_edit);
            loginPassword.setFocusableInTouchMode(true);
            loginPassword.requestFocus();
        }
        super.onStart();
    }

    private void initializeActivity() {
        // The shared queue is fetched once here and reused for every login attempt.
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
        setActionDone();
    }

    private void setActionDone() {
        FormEditText loginPassword = (FormEditText) findViewById(R.id.login_password_edit);
        loginPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's Done action on the password field submits. Other actions
                // return false and are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doLogin(v);
                    handled = true;
                }
                return handled;
            }
        });
    }

    public void doLogin(View v){
        Log.d(TAG,"==============================doLogin!!!");
        FormEditText loginEmail = (FormEditText) findViewById(R.id.login_email_edit);
        FormEditText loginPassword = (FormEditText) findViewById(R.id.login_password_edit);
        FormEditText [] allFields =       { loginEmail , loginPassword };

        boolean allValid = true;
        for (FormEditText field: allFields) {
            // testValidity is called before the && so that every field is checked and shows its
            // own error, even after an earlier field has failed.
            allValid = field.testValidity() && allValid;
        }

        if(allValid){
            Log.v("HOLA", "VALIDO");
        }else{
            Log.v("HOLA", "INVALIDO");
        }

        // A login needs a registration id that is neither null nor empty. Without one, only a
        // toast is shown and nothing is sent.
        if(!(userHelper.getRegistrationId() == null || userHelper.getRegistrationId().isEmpty())){
            if(allValid){
                progressDialog = DialogUtil.createProgressDialog(this);
                progressDialog.show();

                // The language is the default locale's language code. For example, with the device
                // set to Spanish, getLanguage gives "es", which is sent with the email, the
                // password and the registration id.
                CredentialsRepresentation credentialsRepresentation = new CredentialsRepresentation(loginEmail.getText().toString(), loginPassword.getText().toString(),userHelper.getRegistrationId(), Locale.getDefault().getLanguage());

                // login only builds the request. Nothing is sent until the request is added to the
                // queue below.
                GsonRequest<GuestLoginRepresentation> guestAndLoginRequest = guestFacade.login(this,
                        new Response.Listener<GuestLoginRepresentation>() {
                            @Override
                            public void onResponse(GuestLoginRepresentation guestLoginRepresentation) {
                                progressDialog.dismiss();
                                afterLogin(guestLoginRepresentation);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // networkResponse is null when the request never got an answer (e.g. no connection)
                                if (error.networkResponse != null && error.networkResponse.statusCode == 404){
                                    progressDialog.dismiss();
                                    // The error dialog replaces the spinner in the same field, so
                                    // onDestroy can still close it.
                                    progressDialog = new MaterialDialog.Builder(LoginActivity.this)
                                            .title(R.string.login_error_title)
                                            .content(R.string.error_login)
                                            .positiveText("OK")
                                            .build();
                                    progressDialog.show();
                                    progressDialog.setCancelable(true);
                                }else{
                                    progressDialog.dismiss();
                                    progressDialog = new MaterialDialog.Builder(LoginActivity.this)
                                            .title(R.string.login_error_title)
                                            .content(R.string.login_error_description)
                                            .build();
                                    progressDialog.show();
                                    progressDialog.setCancelable(true);
                                }
                            }
                        },
                        credentialsRepresentation);
                requestQueue.add(guestAndLoginRequest);
            }else{
                // When a field is invalid, an error dialog is shown and no request is sent.
                progressDialog = DialogUtil.createErrorDialog(this, R.string.login_error_title, R.string.login_error_description);
                progressDialog.show();
                progressDialog.setCancelable(true);
            }
        }else{
            Toast.makeText(this,
                    getString(R.string.error_android_register),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void afterLogin(GuestLoginRepresentation guestLoginRepresentation) {
        progressDialog.dismiss();

        // The user and token are stored before the welcome toast, because the toast reads the name
        // back from userHelper.
        userHelper.setCurrentUser(guestLoginRepresentation.getGuest());
        userHelper.setToken(guestLoginRepresentation.getToken());
        Toast.makeText(this,
                getString(R.string.message_welcome) + " " + userHelper.getCurrentUser().getName(),
                Toast.LENGTH_LONG)
                .show();

        Intent mainView = new Intent(this, SplashActivity.class);
        // With CLEAR_TOP together with NEW_TASK, if SplashActivity is already in the task, the
        // activities above it are removed and it comes to the front.
        mainView.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainView);

        ((BelveDexApplication) getApplication()).startBeaconDetection();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling a dialog that is still showing keeps it from outliving the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Opens the terms page in whatever app handles ACTION_VIEW for the link.
     */
    public void goToTerms(View v){
        String url = "http://terms.example";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
