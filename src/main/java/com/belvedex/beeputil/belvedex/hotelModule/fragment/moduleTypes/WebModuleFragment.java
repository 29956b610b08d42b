/*
 * Opens a module's web URL in a Custom Tab instead of showing it in the fragment's own layout.
 * setup binds the Custom Tabs service, then builds a tab with the hotel color, a title, a close
 * icon and a share item. It launches the tab and sets mCustomTabsOpened. When the user comes back,
 * onResume sees the flag and presses back to leave this fragment. The client arrives through the
 * connection callbacks, and onDestroy unbinds the service. A missing or empty URL closes the
 * activity with an error toast.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belvedex.beepapi.facade.ModuleFavoriteFacade;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexMenuObject;
import com.belvedex.beeputil.customTabs.CustomTabsHelper;
import com.belvedex.beeputil.customTabs.ServiceConnection;
import com.belvedex.beeputil.customTabs.ServiceConnectionCallback;
import com.belvedex.beeputil.customTabs.SessionHelper;
import com.belvedex.beeputil.security.UserHelper;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;

import javax.inject.Inject;

import mx.com.elvatra.aviv.R;

public class WebModuleFragment extends ModuleFragment
        implements ServiceConnectionCallback{

    private final static String TAG = "WebModuleFragment";

    @Inject
    UserHelper userHelper;

    @Inject
    ModuleFavoriteFacade moduleFavoriteFacade;

    /**
     * Created lazily by getSession from the connected client and cleared on unbind.
     */
    private CustomTabsSession mCustomTabsSession;
    private CustomTabsClient mClient;
    private CustomTabsServiceConnection mConnection;
    /**
     * Set once a tab is launched, so the next resume, when the tab is left, removes this fragment.
     */
    private boolean mCustomTabsOpened = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_module_web, container, false);
    }

    @Override
    public void onDestroy() {
        unbindCustomTabsService();

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Here we want to remove the WebModuleFragment from the backstack when we don't actually see it on the screen.
        // We do that when we open an CustomTabs, which shows over our WebModuleFragment
        if (mCustomTabsOpened) {
            mCustomTabsOpened = false;
            // The flag is cleared before going back, so a second resume cannot pop again.
            getActivity().onBackPressed();
        }
    }

    @Override
    protected void setup() {
        setupWebView();
    }

    @Override
    protected ArrayList<MenuObject> configureIndividualModuleOptions(ArrayList<MenuObject> menuObjects) {
        // No fragment-specific options are added; the base class list is returned unchanged.
        return menuObjects;
    }

    @Override
    protected void configureIndividualItemClick(BelveDexMenuObject belveDexMenuObject) {

    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        // Arrives once binding completes. A session is made from this client only on the next
        // getSession call.
        mClient = client;
    }

    @Override
    public void onServiceDisconnected() {
        mClient = null;
    }

    private CustomTabsSession getSession() {
        // Without a connected client the cached session is dropped and null is returned; the tab
        // builder accepts a null session.
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            // The new session is also registered with SessionHelper, then reused until unbind
            // clears it.
            mCustomTabsSession = mClient.newSession(new NavigationCallback());
            SessionHelper.setCurrentSession(mCustomTabsSession);
        }
        return mCustomTabsSession;
    }

    private void bindCustomTabsService() {
        // Skipped while a client is connected, so repeated setup does not bind twice.
        if (mClient != null) return;
        mConnection = new ServiceConnection(this);
        boolean ok = CustomTabsClient.bindCustomTabsService(getActivity(), "58b752381c43f600082cc6ce", mConnection);

        // A failed bind clears the connection, so unbindCustomTabsService later returns early
        // instead of unbinding it.
        if (!ok) {
            mConnection = null;
        }
    }

    private void unbindCustomTabsService() {
        // Only a connection whose bind succeeded is unbound. Client and session are cleared so
        // they are not reused.
        if (mConnection == null) return;
        getActivity().unbindService(mConnection);
        mClient = null;
        mCustomTabsSession = null;
    }

    private void setupWebView() {
        // Binding completes asynchronously, so on a first setup mClient may still be null and the
        // tab is built without a session.
        bindCustomTabsService();

        if (module.getWeb() != null
                && module.getWeb().getUrl() != null
                && !module.getWeb().getUrl().isEmpty()) {
            Uri url = Uri.parse(module.getWeb().getUrl());
            PendingIntent pendingShareIntent = createPendingShareIntent();

            String shareItemTitle = getString(R.string.options_share);

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());

            // The toolbar takes the hotel's place color, and the page title is shown in the
            // toolbar.
            builder
                    .setToolbarColor(module.getHotel().getPlaceColor())
                    .setShowTitle(true);

            builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back_white_24dp));

            // The tab's menu gets a share entry that fires the PendingIntent built below.
            builder.addMenuItem(shareItemTitle, pendingShareIntent);

            CustomTabsIntent customTabsIntent = builder.build();

            CustomTabsHelper.addKeepAliveExtra(getActivity(), customTabsIntent.intent);

            customTabsIntent.launchUrl(getActivity(), url);

            // Set only after launch, so only a tab that was actually started triggers the back
            // press in onResume.
            mCustomTabsOpened = true;
        } else {
            Toast.makeText(getActivity(), R.string.error_loading_web, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    private PendingIntent createPendingShareIntent() {
        // The subject is Web followed by the shared-from and app-name strings, and the text is the
        // module URL. Request code and flags are both zero.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String contentToShare = module.getWeb().getUrl();

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Web " + getString(R.string.shared_from) + " " + getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, contentToShare);

        return PendingIntent.getActivity(getActivity(), 0, sharingIntent, 0);

    }

    /**
     * Static, so it holds no reference to the fragment; it only logs each navigation event code.
     */
    private static class NavigationCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            Log.w(TAG, "onNavigationEvent: Code = " + navigationEvent);
        }
    }
}
