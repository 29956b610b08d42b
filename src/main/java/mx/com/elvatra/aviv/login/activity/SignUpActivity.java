/*
 * Collects a first name, last name, email and password, checks them, and creates a guest account
 * that is also logged in, all through one request on the shared Volley queue. onCreate injects the
 * facade and user helper and hooks the keyboard's done key to doSignUp; onStart fills the form
 * from intent extras and keeps it padded above the keyboard through changekeyboard. A successful
 * reply goes to afterSignUp, which stores the guest and token and moves to the splash screen. A
 * failed one swaps the progress dialog for an error dialog in the same field, so onDestroy can
 * cancel whichever is showing.
 */
package mx.com.elvatra.aviv.login.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.andreabaccega.widget.FormEditText;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvedex.beepapi.facade.GuestFacade;
import com.belvedex.beepapi.representations.GuestDeviceRepresentation;
import com.belvedex.beepapi.representations.GuestLoginRepresentation;
import com.belvedex.beepapi.representations.GuestRepresentation;
import com.belvedex.beeputil.MCXApplication;
import com.belvedex.beeputil.belvedex.common.activity.BaseActivity;
import com.belvedex.beeputil.exception.BelveDexException;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.ui.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;

public class SignUpActivity extends BaseActivity {
	@Inject
	GuestFacade guestFacade;
	@Inject
	UserHelper userHelper;
    /**
     * Intent extra keys that callers use to pre-fill the form; onStart reads them and ignores null
     * or empty values.
     */
    public static final String FIRSTNAME_PARAM = "FirstNameParam";
    public static final String LASTNAME_PARAM = "LastNameParam";
    public static final String EMAIL_PARAM = "EmailParam";
    private static final String TAG = "SignUpActivity";
	/**
	 * Holds the progress dialog first and then any error dialog that replaces it, so it points to
	 * the latest dialog doSignUp showed.
	 */
	private MaterialDialog progressDialog;
	private RequestQueue requestQueue;
	/**
	 * The layout listener that changekeyboard(0) last installed, kept so it can be removed before
	 * a new one is added or when the padding is cleared.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection comes after the superclass setup and before anything reads guestFacade or
		// userHelper; the adapter fills both fields, then those of BaseActivity.
		super.onCreate(savedInstanceState);
        ((MCXApplication) getApplication()).inject(this);
		setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);
        configureActionBar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Shared queue that doSignUp adds its request to.
		requestQueue = VolleySingleton.getInstance().getRequestQueue();
		// Hooks the password field's done key to doSignUp, so the form can be sent from the
		// keyboard.
		setActionDone();

	}

	@Override
	protected void onStart() {
		super.onStart();
        /*Keep the form above the keyboard*/
        changekeyboard(0);
        FormEditText signupFirstName = (FormEditText) findViewById(R.id.signup_firstName_edit);
        FormEditText signupLastName = (FormEditText) findViewById(R.id.signup_lastName_edit);
        FormEditText signupEmail = (FormEditText) findViewById(R.id.signup_email_edit);
        FormEditText signupPassword = (FormEditText) findViewById(R.id.signup_password_edit);

        // A click on any field installs the listener again, which also brings the padding back
        // after changekeyboard(1) cleared it, for example after a failed sign-up.
        signupFirstName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changekeyboard(0);
            }
        });
        signupLastName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changekeyboard(0);

            }
        });
        signupEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changekeyboard(0);

            }
        });
        signupPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changekeyboard(0);

            }
        });

        // onStart runs each time the activity becomes visible, so non-empty extras are written
        // into the fields again every time; a null or empty extra leaves its field as it is.
        String firstNameParam = getIntent().getStringExtra(FIRSTNAME_PARAM);
		if (firstNameParam != null && firstNameParam.length() > 0) {
			signupFirstName.setText(firstNameParam);
		}
		String lastNameParam = getIntent().getStringExtra(LASTNAME_PARAM);
		if (lastNameParam != null && lastNameParam.length() > 0) {
            signupLastName.setText((lastNameParam));
		}
		String emailParam = getIntent().getStringExtra(EMAIL_PARAM);
		if (emailParam != null && emailParam.length() > 0) {
            signupEmail.setText(emailParam);
		}
	}
    /**
     * Mode 0 pads the form by the screen height that the visible frame leaves out; any other value
     * removes the listener and sets the padding back to zero.
     */
    private void changekeyboard(int mode){
        if (mode == 0) {
            // Pad the bottom of the form by the height covered by the keyboard
            final RelativeLayout activitysingup = (RelativeLayout) findViewById(R.id.activitysingup);
            // The padding is recomputed on every layout pass, so it follows the keyboard as it
            // opens, closes or changes height. One listener at a time: the earlier one is removed.
            activitysingup.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            activitysingup.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    activitysingup.getWindowVisibleDisplayFrame(r);
                    // With a root view 1920 px tall and a visible frame from top 72 to bottom
                    // 1100, the difference is 1920 - 1028 = 892; with the keyboard closed (frame
                    // 72 to 1920) it is just the 72 px above the frame.
                    int screenHeight = activitysingup.getRootView().getHeight();

                    // r.bottom for the distance between the origin to the bottom
                    // r.top for the distance between origin and the top

                    int heightDifference = screenHeight - (r.bottom - r.top);
                    Log.d("Keyboard Size", "Size: " + heightDifference);

                    LinearLayout changeHe = (LinearLayout) findViewById(R.id.changeHe);

                    // The padding goes on the inner changeHe layout while the listener sits on the
                    // outer activitysingup view.
                    changeHe.setPadding(0, 0, 0, heightDifference);
                }
            });
        }
        else{
            // The listener is removed too, or the next layout pass would pad the form again.
            findViewById(R.id.activitysingup).getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            LinearLayout changeHe= (LinearLayout) findViewById(R.id.changeHe);
            changeHe.setPadding(0, 0, 0, 0);

        }
    }

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_signup;
	}

	private void setActionDone() {
        FormEditText signupPassword = (FormEditText) findViewById(R.id.signup_password_edit);
        signupPassword
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						// Only IME_ACTION_DONE is consumed; for any other action, returning false
						// lets the field handle the key as usual.
						boolean handled = false;
						if (actionId == EditorInfo.IME_ACTION_DONE) {
                            doSignUp(v);
							handled = true;
						}
						return handled;
					}
				});

	}

	public void doSignUp(View view) {
        FormEditText signupFirstName = (FormEditText) findViewById(R.id.signup_firstName_edit);
        FormEditText signupLastName = (FormEditText) findViewById(R.id.signup_lastName_edit);
        FormEditText signupEmail = (FormEditText) findViewById(R.id.signup_email_edit);
        FormEditText signupPassword = (FormEditText) findViewById(R.id.signup_password_edit);



		FormEditText[] allFields	= { signupFirstName, signupLastName, signupEmail, signupPassword };
		boolean allValid = true;
		for (FormEditText field: allFields) {
			// testValidity() is called first so every field is tested even after an earlier one
			// fails, and each invalid field reports its own error; with the operands swapped,
			// testing would stop at the first failure.
			allValid = field.testValidity() && allValid;
		}
		// Invalid input ends here, with no dialog and no request.
		if(allValid) {
			try {
				// The progress dialog is shown before the package lookup, so the catch below has
				// one to dismiss.
				progressDialog = DialogUtil.createProgressDialog(this);
                progressDialog.show();
                // getPackageInfo throws NameNotFoundException when the package name is not found,
                // which sends control to the catch before any request is built.
                PackageInfo pInfo = BelveDexApplication.getAppContext()
                        .getPackageManager()
                        .getPackageInfo(
                                BelveDexApplication.getAppContext()
                                        .getPackageName(), 0);
                String versionName = pInfo.versionName;
                List<GuestDeviceRepresentation> devicesList = new ArrayList<>();
				// The first argument joins the two names with a space, so "Ana" and "Ruiz" give
				// "Ana Ruiz"; the two slots after the password are null and the device list starts
				// empty.
				GuestRepresentation guestRepresentation = new GuestRepresentation(
						signupFirstName.getText().toString() + " "
                                + signupLastName.getText().toString(),
                                signupFirstName.getText().toString(),
                                signupLastName.getText().toString(),
                                signupEmail.getText().toString(),
                                signupPassword.getText()
                                .toString(), null, null, devicesList);
                /*Remove the keyboard padding*/
                changekeyboard(1);
				// The facade only builds the request; these listeners run once the queue delivers
				// a reply or an error.
				GsonRequest<GuestLoginRepresentation> guestAndLoginRequest = guestFacade
						.createGuestAndLogin(this, new Response.Listener<GuestLoginRepresentation>() {
							@Override
							public void onResponse(
									final GuestLoginRepresentation guestLoginRepresentation) {
								progressDialog.dismiss();
								afterSignUp(guestLoginRepresentation);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
                                // Every error branch dismisses the progress dialog and stores the
                                // new dialog in progressDialog, so onDestroy cancels the one on
                                // screen.
                                if(error != null) {
                                    // Status 409 is treated as an existing account: the positive
                                    // button clears the email for another try, the negative one
                                    // opens LoginActivity with the typed email.
                                    if(error.networkResponse != null && error.networkResponse.statusCode == 409) {
                                        progressDialog.dismiss();
                                        progressDialog = new MaterialDialog.Builder(SignUpActivity.this)
                                                .title(R.string.login_error_title)
                                                .content(R.string.error_user_alreay_exists)
                                                .positiveText(R.string.error_user_alreay_exists_try_another_account)
                                                .negativeText(R.string.error_user_alreay_exists_go_to_login)
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        dialog.hide();
                                                        // Clearing the email and giving it focus leaves the
                                                        // user ready to type another address; the rest of
                                                        // the form keeps its values.
                                                        signupEmail.setText("");
                                                        signupEmail.setFocusableInTouchMode(true);
                                                        signupEmail.requestFocus();
                                                    }
                                                })
                                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        // The email still in the form goes to LoginActivity
                                                        // under its EMAIL key; this activity is not finished
                                                        // and stays below it.
                                                        Intent mainIntent = new Intent(
                                                                getApplicationContext(),
                                                                LoginActivity.class);
                                                        mainIntent.putExtra(LoginActivity.EMAIL, signupEmail.getText().toString());
                                                        startActivity(mainIntent);
                                                    }
                                                }).build();
                                        progressDialog.show();
                                        progressDialog.setCancelable(true);
                                    } else {
                                        // Any other status, or an error with no network response,
                                        // gets the generic login error.
                                        progressDialog.dismiss();
                                        progressDialog = new MaterialDialog.Builder(SignUpActivity.this)
                                                .title(R.string.login_error_title)
                                                .content(R.string.login_error_description).build();
                                        progressDialog.show();
                                        progressDialog.setCancelable(true);
                                    }
                                } else {
                                    // A null error gets its own message.
                                    progressDialog.dismiss();
                                    progressDialog = new MaterialDialog.Builder(SignUpActivity.this)
                                            .title(R.string.login_error_title)
                                            .content(R.string.login_error_null).build();
                                    progressDialog.show();
                                    progressDialog.setCancelable(true);
                                }
                            }
						}, guestRepresentation);
				// Nothing is sent until the request is queued.
				requestQueue.add(guestAndLoginRequest);
			} catch (PackageManager.NameNotFoundException e) {
				// The lookup failure is logged and rethrown as a BelveDexException, which must be
				// unchecked because doSignUp declares no exceptions; no request is queued.
				progressDialog.dismiss();
				Log.e(TAG, e.getMessage(), e);
				throw new BelveDexException(e.getMessage(), e);
			}
		}
    }

	/**
	 * The guest and token are stored before the toast reads the name back from userHelper; the
	 * splash screen starts with CLEAR_TOP and NEW_TASK, beacon detection begins, and finish()
	 * removes this form.
	 */
	private void afterSignUp(GuestLoginRepresentation guestLoginRepresentation) {
		progressDialog.dismiss();
		userHelper.setCurrentUser(guestLoginRepresentation.getGuest());
		userHelper.setToken(guestLoginRepresentation.getToken());
		Toast.makeText(this, getString(R.string.message_welcome) + " " + userHelper.getCurrentUser().getName(), Toast.LENGTH_LONG).show();
		Intent intent = new Intent(this, SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
        ((BelveDexApplication) getApplication()).startBeaconDetection();
        finish();
	}
    /**
     * Opens the fixed terms URL with an ACTION_VIEW intent and leaves the choice of handler to the
     * system.
     */
    public void goToTerms(View view) {
        String url = "http://terms.example";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels whichever dialog progressDialog holds if it is still showing, the progress
		// dialog or an error dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
    }
    /*Detect when press back button*/
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Build.VERSION.SDK is the platform level as a string, hence parseInt; only below level 5
        // does a first, non-repeated back press clear the keyboard padding, and the key then
        // always reaches the superclass.
        if (Integer.parseInt(Build.VERSION.SDK) < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            changekeyboard(1);
        }
        return super.onKeyDown(keyCode, event);
    }

}
