package com.belvedex.beeputil.belvedex.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.aspsine.irecyclerview.IRecyclerView;
import com.belvedex.beepapi.facade.BeaconVisitFacade;
import com.belvedex.beepapi.facade.GuestMessageFacade;
import com.belvedex.beepapi.facade.GuestVisitFacade;
import com.belvedex.beepapi.facade.MessageFacade;
import com.belvedex.beepapi.facade.PushNotificationVisitFacade;
import com.belvedex.beepapi.representations.BeaconDistanceActionRepresentation;
import com.belvedex.beepapi.representations.BeaconVisitRepresentation;
import com.belvedex.beepapi.representations.CountRepresentation;
import com.belvedex.beepapi.representations.GuestRepresentation;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beepapi.representations.MessageRepresentation;
import com.belvedex.beepapi.representations.PlaceSecurityRepresentation;
import com.belvedex.beepapi.representations.PushNotificationRepresentation;
import com.belvedex.beepapi.representations.PushNotificationVisitRepresentation;
import com.belvedex.beeputil.AppUtils;
import com.belvedex.beeputil.belvedex.guest.activity.MessagesActivity;
import com.belvedex.beeputil.belvedex.guest.activity.SearchActivity;
import com.belvedex.beeputil.belvedex.guest.activity.VisitsActivity;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleFavoritesActivity;
import com.belvedex.beeputil.belvedex.place.activity.PlaceActivity;
import com.belvedex.beeputil.exception.SilentErrorListener;
import com.belvedex.beeputil.gcm.GcmMessageHandler;
import com.belvedex.beeputil.network.json.GsonUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;
import mx.com.elvatra.aviv.home.activity.BelveDexMainActivity;
import mx.com.elvatra.aviv.login.activity.SocialNetworksActivity;

/**
 * Base of the screens that share the navigation drawer: home, a place and its favourites and
 * search, messages, notifications and settings. The drawer is a panel of framework views laid over
 * the content and opened from the toolbar's menu entry. It also shows the unread badges, marks
 * messages and visits as read, opens what a tapped notification carries and guards places that ask
 * for an access code.
 */
public abstract class BeepGeneralActivity extends BaseActivity {

    private static final String TAG = "BeepGeneralActivity";

    /**
     * Extra of BelveDexMainActivity that makes it show the settings instead of the nearby places.
     */
    public static final String SHOW_SETTINGS = BeepGeneralActivity.class.getName() + ".showSettings";

    /**
     * Extra holding the place (HotelRepresentation) of the favourites and search screens.
     */
    public static final String PLACE = "hotel";

    public enum DrawerButtons {
        HOME, FAVORITES, MESSAGES, NOTIFICATIONS, SEARCH, SETTINGS
    }

    @Inject GuestMessageFacade guestMessageFacade;
    @Inject GuestVisitFacade guestVisitFacade;
    @Inject MessageFacade messageFacade;
    @Inject BeaconVisitFacade beaconVisitFacade;
    @Inject PushNotificationVisitFacade pushNotificationVisitFacade;

    private LinearLayout drawer;
    private DrawerButtons selectedButton;
    private HotelRepresentation drawerPlace;
    private TextView messagesEntry;
    private TextView notificationsEntry;
    private int unreadMessages;
    private int unreadVisits;
    private AlertDialog securityDialog;

    /**
     * Drawer of a screen that is not a place's own: the place comes from the PLACE extra, if any.
     */
    protected void configureDrawer(Toolbar toolbar, Bundle savedInstanceState, DrawerButtons selected) {
        HotelRepresentation place = (HotelRepresentation) getIntent().getSerializableExtra(PLACE);
        configureDrawerHeader(savedInstanceState, selected, place);
        buildDrawer(place);
    }

    /**
     * Creates the drawer panel once and shows the place's name (or the app's) at its top.
     */
    protected void configureDrawerHeader(Bundle savedInstanceState, DrawerButtons selected, HotelRepresentation place) {
        selectedButton = selected;
        if (drawer == null) {
            drawer = new LinearLayout(this);
            drawer.setOrientation(LinearLayout.VERTICAL);
            drawer.setBackgroundColor(Color.WHITE);
            drawer.setElevation(16);
            drawer.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    (int) (280 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.START);
            ((FrameLayout) findViewById(android.R.id.content)).addView(drawer, params);
        }
        drawer.removeAllViews();
        TextView header = new TextView(this);
        header.setText(place != null && place.getName() != null ? place.getName() : getString(R.string.app_name));
        header.setTextColor(Color.WHITE);
        header.setTextSize(20);
        header.setBackgroundColor(place != null ? place.getPlaceColor() : getColor(R.color.primary));
        header.setPadding(32, 32, 32, 32);
        drawer.addView(header);
    }

    /**
     * Lists the drawer's entries under its header; favourites and search belong to a place.
     */
    protected void buildDrawer(HotelRepresentation place) {
        if (drawer == null) {
            configureDrawerHeader(null, selectedButton, place);
        }
        drawerPlace = place;
        drawer.removeViews(1, drawer.getChildCount() - 1);
        addDrawerEntry(DrawerButtons.HOME, R.string.drawer_home);
        if (place != null) {
            addDrawerEntry(DrawerButtons.FAVORITES, R.string.favorites);
            addDrawerEntry(DrawerButtons.SEARCH, R.string.search);
        }
        messagesEntry = addDrawerEntry(DrawerButtons.MESSAGES, R.string.messages);
        notificationsEntry = addDrawerEntry(DrawerButtons.NOTIFICATIONS, R.string.notifications);
        addDrawerEntry(DrawerButtons.SETTINGS, R.string.settings);
        showBadges();
        invalidateOptionsMenu();
    }

    private TextView addDrawerEntry(final DrawerButtons button, int titleRes) {
        TextView entry = new TextView(this);
        entry.setText(titleRes);
        entry.setTextSize(16);
        entry.setPadding(32, 28, 32, 28);
        entry.setTextColor(button == selectedButton ? getColor(R.color.primary) : Color.DKGRAY);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawerEntry(button);
            }
        });
        drawer.addView(entry);
        return entry;
    }

    /**
     * Opens the screen of a drawer entry; the selected entry only closes the drawer.
     */
    private void openDrawerEntry(DrawerButtons button) {
        drawer.setVisibility(View.GONE);
        if (button == selectedButton) {
            return;
        }
        Intent intent;
        switch (button) {
            case HOME:
                if (drawerPlace != null) {
                    intent = new Intent(this, PlaceActivity.class);
                    intent.putExtra(PlaceActivity.CURRENT_PLACE_PARAM, drawerPlace.get_id());
                } else {
                    intent = new Intent(this, BelveDexMainActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case FAVORITES:
                intent = new Intent(this, ModuleFavoritesActivity.class).putExtra(PLACE, drawerPlace);
                break;
            case SEARCH:
                intent = new Intent(this, SearchActivity.class).putExtra(PLACE, drawerPlace);
                break;
            case MESSAGES:
                intent = new Intent(this, MessagesActivity.class).putExtra(PLACE, drawerPlace);
                break;
            case NOTIFICATIONS:
                intent = new Intent(this, VisitsActivity.class).putExtra(PLACE, drawerPlace);
                break;
            default:
                intent = new Intent(this, BelveDexMainActivity.class).putExtra(SHOW_SETTINGS, true);
                break;
        }
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (drawer != null) {
            menu.add(Menu.NONE, R.id.drawer_toggle, Menu.NONE, R.string.drawer_menu)
                    .setIcon(R.drawable.ic_menu_white_24dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.drawer_toggle) {
            // Below the toolbar, so that its menu entry still closes the drawer.
            ((FrameLayout.LayoutParams) drawer.getLayoutParams()).topMargin = toolbar != null ? toolbar.getBottom() : 0;
            drawer.setVisibility(drawer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            drawer.bringToFront();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.getVisibility() == View.VISIBLE) {
            drawer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void showBadges() {
        if (messagesEntry != null) {
            messagesEntry.setText(badgeText(R.string.messages, unreadMessages));
            notificationsEntry.setText(badgeText(R.string.notifications, unreadVisits));
        }
    }

    private String badgeText(int titleRes, int count) {
        return count > 0 ? getString(titleRes) + " (" + count + ")" : getString(titleRes);
    }

    /**
     * Filters of the unread items of the signed-in guest, with the one filter that its list adds
     * (the messages' brand, the visits' application).
     */
    private List<NameValuePair> unreadParams(String listFilter, String value) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("status", "1"));
        params.add(new BasicNameValuePair("unread", "true"));
        params.add(new BasicNameValuePair("guest", userHelper.getCurrentUser().get_id()));
        params.add(new BasicNameValuePair(listFilter, value));
        return params;
    }

    /**
     * Counts the guest's unread messages on the server and shows the count on the drawer; a guest
     * who is not signed in has none.
     */
    public void setMessagesBadge() {
        if (!userHelper.isLoggedIn()) {
            unreadMessages = 0;
            showBadges();
            return;
        }
        VolleySingleton.getInstance().getRequestQueue().add(guestMessageFacade.countMessages(this,
                badgeListener(true), new SilentErrorListener(TAG, this), userHelper.getCurrentUser().get_id(),
                unreadParams("brand", "58b45f18e39ff3e839408deb"), false));
    }

    /**
     * Counts the guest's unread beacon visits (notifications), as setMessagesBadge does.
     */
    public void setNotificationsBadge() {
        if (!userHelper.isLoggedIn()) {
            unreadVisits = 0;
            showBadges();
            return;
        }
        VolleySingleton.getInstance().getRequestQueue().add(guestVisitFacade.countVisits(this,
                badgeListener(false), new SilentErrorListener(TAG, this), userHelper.getCurrentUser().get_id(),
                unreadParams("applicationId", "58b752381c43f600082cc6ce"), false));
    }

    /** Shows a counted total as the messages' or the notifications' badge. */
    private Response.Listener<CountRepresentation> badgeListener(final boolean messages) {
        return new Response.Listener<CountRepresentation>() {
            @Override
            public void onResponse(CountRepresentation response) {
                int count = response != null && response.getTotal() != null ? response.getTotal() : 0;
                if (messages) {
                    unreadMessages = count;
                } else {
                    unreadVisits = count;
                }
                showBadges();
            }
        };
    }

    /**
     * Marks the message as read on the server, then its row and the badge.
     */
    public void markMessageAsReadFromList(final MessageRepresentation message, final IRecyclerView list) {
        if (!userHelper.isLoggedIn()) {
            return;
        }
        VolleySingleton.getInstance().getRequestQueue().add(messageFacade.markMessageAsRead(this,
                new Response.Listener<MessageRepresentation>() {
                    @Override
                    public void onResponse(MessageRepresentation response) {
                        message.setUnread(false);
                        if (list != null) {
                            list.getIAdapter().notifyDataSetChanged();
                        }
                        setMessagesBadge();
                    }
                }, new SilentErrorListener(TAG, this), message.getPushNotification(),
                userHelper.getCurrentUser().get_id()));
    }

    /**
     * Marks the beacon visit as read on the server, then its row and the badge.
     */
    public void markVisitAsRead(final BeaconVisitRepresentation visit, final IRecyclerView list) {
        VolleySingleton.getInstance().getRequestQueue().add(beaconVisitFacade.markVisitAsRead(this,
                new Response.Listener<BeaconVisitRepresentation>() {
                    @Override
                    public void onResponse(BeaconVisitRepresentation response) {
                        visit.setUnread(false);
                        if (list != null) {
                            list.getIAdapter().notifyDataSetChanged();
                        }
                        setNotificationsBadge();
                    }
                }, new SilentErrorListener(TAG, this), visit.get_id()));
    }

    /**
     * Records that the guest (or an unknown guest) opened the push notification.
     */
    public void registerPushNotificationVisit(PushNotificationRepresentation push) {
        GuestRepresentation guest = userHelper.getCurrentUser();
        HotelRepresentation place = push.getHotel();
        PushNotificationVisitRepresentation visit = new PushNotificationVisitRepresentation(
                guest != null ? guest.get_id() : null, guest, push.get_id(), push, place.get_id(), place);
        VolleySingleton.getInstance().getRequestQueue().add(pushNotificationVisitFacade.createVisit(this,
                new Response.Listener<PushNotificationVisitRepresentation>() {
                    @Override
                    public void onResponse(PushNotificationVisitRepresentation response) {
                    }
                }, new SilentErrorListener(TAG, this), place.get_id(), push.get_id(), visit));
    }

    /**
     * For a screen opened from a notification: a place's notification (type 3) is recorded as
     * visited and its message shown; a beacon visit (type 4) is marked read and its action's dialog
     * shown when it asks for one. The extras are dropped so that this happens once.
     */
    protected void checkNotifications() {
        Intent intent = getIntent();
        String type = intent.getStringExtra(GcmMessageHandler.NOTIFICATION_TYPE);
        String content = intent.getStringExtra(GcmMessageHandler.NOTIFICATION_CONTENT);
        if (type == null || content == null) {
            return;
        }
        intent.removeExtra(GcmMessageHandler.NOTIFICATION_TYPE);
        intent.removeExtra(GcmMessageHandler.NOTIFICATION_CONTENT);
        switch (AppUtils.parseWithDefault(type, 100)) {
            case GcmMessageHandler.PUSH_NOTIFICATION:
                PushNotificationRepresentation push = GsonUtil.convertFromJson(content, PushNotificationRepresentation.class);
                registerPushNotificationVisit(push);
                GcmMessageHandler.showMessageDialog(this, push.getTitle(), push.getMessage());
                break;
            case GcmMessageHandler.BEACON_VISIT:
                BeaconVisitRepresentation visit = GsonUtil.convertFromJson(content, BeaconVisitRepresentation.class);
                markVisitAsRead(visit, null);
                BeaconDistanceActionRepresentation action = visit.getActionFromProximity();
                if (action != null && Boolean.TRUE.equals(action.getShowDialog())) {
                    GcmMessageHandler.showInformationDialog(this, action.getTitle(), action.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The login-required view's button (android:onClick): opens the sign-in chooser.
     */
    public void openSignIn(View view) {
        startActivity(new Intent(this, SocialNetworksActivity.class));
    }

    protected void startBeaconDetection() {
        ((BelveDexApplication) getApplication()).startBeaconDetection();
    }

    /**
     * For a place that asks for an access code, hides the screen and asks for the code until the
     * right one is typed; it is then kept and not asked again. A wrong code or a cancel closes the
     * place.
     */
    protected void checkPlaceSecurity(final HotelRepresentation place) {
        final PlaceSecurityRepresentation security = place.getCustomizations() != null
                ? place.getCustomizations().getSecurity() : null;
        if (security == null || !Boolean.TRUE.equals(security.getRequireCode()) || securityDialog != null
                || security.getCode().equals(userHelper.getPlaceCode(place.get_id()))) {
            return;
        }
        final View content = findViewById(android.R.id.content);
        content.setVisibility(View.INVISIBLE);
        final EditText codeText = new EditText(this);
        codeText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        securityDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.place_code_title)
                .setView(codeText)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (security.getCode().equals(codeText.getText().toString())) {
                            userHelper.setPlaceCode(place.get_id(), security.getCode());
                            content.setVisibility(View.VISIBLE);
                            securityDialog = null;
                        } else {
                            Toast.makeText(BeepGeneralActivity.this, R.string.place_code_wrong, Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
