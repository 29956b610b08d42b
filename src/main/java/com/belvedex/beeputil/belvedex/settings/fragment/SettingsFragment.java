/*
 * Builds the settings screen: account name and email, app version, links to the privacy policy,
 * terms and about screens, a login entry and a logout button. onCreate injects userHelper and
 * guestFacade and takes the shared Volley queue. onStart then fills the views, wires every click
 * listener and shows either the account layout or the not-logged-in layout. Logout runs through a
 * confirmation dialog to doLogout, which shows a progress dialog and queues a logout request. On
 * success the local session is cleared and the app restarts at the splash screen.
 */
package com.belvedex.beeputil.belvedex.settings.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.belvedex.beepapi.facade.GuestFacade;
import com.belvedex.beepapi.representations.GuestLogoutRepresentation;
import com.belvedex.beepapi.representations.GuestRepresentation;
import com.belvedex.beeputil.AppUtils;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.settings.activity.AboutActivity;
import com.belvedex.beeputil.belvedex.settings.activity.PrivacyPolicyActivity;
import com.belvedex.beeputil.belvedex.settings.activity.TermsActivity;
import com.belvedex.beeputil.exception.LogoutErrorListener;
import com.belvedex.beeputil.network.volley.GsonRequest;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.ui.dialog.DialogUtil;

import javax.inject.Inject;

import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;
import mx.com.elvatra.aviv.login.activity.SocialNetworksActivity;
import mx.com.elvatra.aviv.login.activity.SplashActivity;

public class SettingsFragment extends Fragment {
    private final String TAG = "SettingsFragment";
    /**
     * Package-private so the injection adapter in this package can assign them. Both stay null
     * until onCreate runs the injection.
     */
    @Inject
    UserHelper userHelper;
    @Inject
    GuestFacade guestFacade;
    /**
     * Looked up in onStart just before showAndHideComponents, which needs them set.
     */
    private LinearLayout accountInfoLayout;
    private LinearLayout notLoggedInLayout;
    /**
     * Created anew for each logout and dismissed by the success callback while the fragment is
     * still attached.
     */
    private MaterialDialog progressDialog;
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BelveDexApplication) getActivity().getApplication()).inject(this);
        requestQueue = VolleySingleton.getInstance().getRequestQueue();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Name and email are set only when a current user exists; otherwise the text views keep
        // whatever the layout gives them.
        if (userHelper != null && userHelper.getCurrentUser() != null) {
            TextView nameTextView = (TextView) getView().findViewById(R.id.settings_name_textView);
            TextView emailTextView = (TextView) getView().findViewById(R.id.settings_email_textView);

            GuestRepresentation guest = userHelper.getCurrentUser();
            nameTextView.setText(guest.getName());
            emailTextView.setText(guest.getEmail());
        }

        TextView versionTextView = (TextView) getView().findViewById(R.id.settings_version_textView);
        versionTextView.setText(AppUtils.getCurrentVersion());

        TextView privacyPolicyTextView = (TextView) getView().findViewById(R.id.settings_privacy_policy_textView);
        // Listeners are set again on every onStart. setOnClickListener replaces the previous
        // listener, so repeated starts do not stack them.
        privacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });

        TextView termsTextView = (TextView) getView().findViewById(R.id.settings_terms_textView);
        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TermsActivity.class);
                startActivity(intent);
            }
        });

        TextView aboutTextView = (TextView) getView().findViewById(R.id.settings_about_textView);
        aboutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });

        Button loginButton = (Button)getView().findViewById(R.id.visits_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SocialNetworksActivity.class);
                startActivity(intent);
            }
        });

        // Logout sends nothing until the user confirms in the dialog.
        Button logoutButton = (Button)getView().findViewById(R.id.settings_logout_button);
        logoutButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutConfirmation(view);
            }
        });

        accountInfoLayout = (LinearLayout)getView().findViewById(R.id.settings_account_info);
        notLoggedInLayout = (LinearLayout)getView().findViewById(R.id.settings_not_logged_in);

        showAndHideComponents();
    }

    /**
     * Exactly one of the two layouts is visible. Logged in shows the account info and hides the
     * login prompt, and logged out does the reverse.
     */
    private void showAndHideComponents(){
        Log.d(TAG, String.valueOf(userHelper.isLoggedIn()));
        if(userHelper.isLoggedIn()){
            accountInfoLayout.setVisibility(View.VISIBLE);
            notLoggedInLayout.setVisibility(View.GONE);
        }else{
            accountInfoLayout.setVisibility(View.GONE);
            notLoggedInLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showLogoutConfirmation(View v){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.app_name);
        builder.setMessage(getString(R.string.logout_question));
        builder.setIcon(R.mipmap.icon_white_small);

        // Yes starts the logout and closes the dialog at once. doLogout only queues the request,
        // and its own progress dialog covers the wait.
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                doLogout();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void doLogout() {
        progressDialog = DialogUtil.createProgressDialog(getActivity());
        progressDialog.show();

        // Needs a logged-in user, because getCurrentUser() is dereferenced for the email. The
        // request carries the session token, the email, the registration id and a fixed string
        // literal.
        GuestLogoutRepresentation guestLogoutRepresentation = new GuestLogoutRepresentation(userHelper.getToken(), userHelper.getCurrentUser().getEmail(), userHelper.getRegistrationId(), "58b752381c43f600082cc6ce");
        // The facade only builds the request; nothing is sent until it is added to the queue at
        // the end of this method.
        GsonRequest<GuestRepresentation> guestRepresentationGsonRequest = guestFacade.logout(this.getActivity(), new Response.Listener<GuestRepresentation>() {
            @Override
            public void onResponse(GuestRepresentation guest) {
                // By the time this callback runs the fragment may be detached, in which case
                // getActivity() returns null and only the local session is cleared: the progress
                // dialog went with the screen that showed it.
                Log.d(TAG, "logout");
                userHelper.logout();
                if (getActivity() == null) {
                    return;
                }
                progressDialog.dismiss();

                ((BeepGeneralActivity)getActivity()).setNotificationsBadge();
                ((BeepGeneralActivity)getActivity()).setMessagesBadge();

                // If a SplashActivity is already in the stack, CLEAR_TOP closes the activities
                // above it instead of stacking a new copy on top.
                Intent intent = new Intent(getActivity(), SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }, new LogoutErrorListener(TAG, getActivity()), guestLogoutRepresentation);

        // Volley delivers the response on the main thread, which lets the callback touch views and
        // start activities.
        requestQueue.add(guestRepresentationGsonRequest);
    }
}
