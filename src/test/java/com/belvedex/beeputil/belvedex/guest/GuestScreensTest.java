/*
 * Robolectric tests for the drawer's messages, notifications and search screens, run against the
 * test API server, which is started fresh for each test and stopped after it. The helpers open
 * screens through the drawer, read and tap IRecyclerView rows, and seed the server's collections
 * with extra unread items. The assertions check the texts, the row shades and the drawer badges,
 * and they read the server's collections to confirm what a tap changed there. Most tests sign in
 * first through AppTestSupport.signIn; the signed-out test and the search tests do not sign in
 * before they start.
 */
package com.belvedex.beeputil.belvedex.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.guest.activity.MessagesActivity;
import com.belvedex.beeputil.belvedex.guest.activity.SearchActivity;
import com.belvedex.beeputil.belvedex.guest.activity.VisitsActivity;
import com.belvedex.beeputil.belvedex.guest.fragment.SearchFragment;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.belvedex.place.activity.PlaceActivity;
import com.belvedex.beeputil.ui.widget.footer.LoadMoreFooterView;
import com.belvedex.standin.ApiServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import mx.com.elvatra.aviv.AppTestSupport;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.home.activity.BelveDexMainActivity;
import mx.com.elvatra.aviv.login.activity.SocialNetworksActivity;

/**
 * The drawer's guest screens: messages, notifications (beacon visits) and search, with the unread
 * badges and marking as read.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestScreensTest {

    /**
     * The intent extra key under which a started module screen receives its module.
     */
    private static final String MODULE_PARAM = "com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleActivity.hotelModuleParam";
    /**
     * The place whose screen hosts the drawer used to reach search; search must pass this id on in
     * its arguments.
     */
    private static final String PLACE_ID = "58b45fcbe39ff3e839408eb8";

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the screen's drawer, taps the entry with the title and follows to the screen it opens. */
    public static Activity openFromDrawer(Activity screen, int titleRes) throws Exception {
        // Clicking the drawer toggle menu item opens the drawer so that its entries can be
        // clicked.
        shadowOf(screen).clickMenuItem(R.id.drawer_toggle);
        drawerEntry(screen, titleRes).performClick();
        return AppTestSupport.follow(screen);
    }

    /** The drawer's entry with the title: the last text view starting with it, as the drawer lies on top. */
    private static TextView drawerEntry(Activity screen, int titleRes) {
        return lastStartingWith(screen.getWindow().getDecorView(), screen.getString(titleRes));
    }

    /**
     * Depth-first walk in child order in which a match in a later child replaces an earlier one,
     * so the result is the last match found. Matching by prefix lets a badge suffix such as " (5)"
     * follow the title.
     */
    private static TextView lastStartingWith(View view, String title) {
        TextView found = view instanceof TextView && ((TextView) view).getText().toString().startsWith(title)
                ? (TextView) view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView inChild = lastStartingWith(((ViewGroup) view).getChildAt(i), title);
            found = inChild != null ? inChild : found;
        }
        return found;
    }

    private static Activity home() throws Exception {
        return AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), BelveDexMainActivity.class));
    }

    private static SearchActivity search() throws Exception {
        return (SearchActivity) openFromDrawer(AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                PlaceActivity.class).putExtra(PlaceActivity.CURRENT_PLACE_PARAM, PLACE_ID)), R.string.search);
    }

    /**
     * Data rows start at child index 2, because the list's first two children are not data rows;
     * for example, row 0 is child 2. A row can only be read once it is laid out as a child.
     */
    private static String text(IRecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row + 2).findViewById(id)).getText().toString();
    }

    private static int shade(IRecyclerView list, int row) {
        return ((ColorDrawable) list.getChildAt(row + 2).getBackground()).getColor();
    }

    /** Taps the row and gives the activity that the tap started, or null. */
    private static Intent tap(IRecyclerView list, int row) {
        // getNextStartedActivity returns and removes the next queued start, so a null result means
        // the tap started no activity.
        list.getChildAt(row + 2).performClick();
        AppTestSupport.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Searches the server's live collection by _id, so changes made by the app show up here;
     * returns null when there is no match.
     */
    private JsonObject item(String collection, String id) {
        for (JsonObject o : server.collection(collection)) {
            if (id.equals(o.get("_id").getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** Adds an unread copy of the item under a new id, with another value of the field. */
    private void addUnreadCopy(String collection, String id, String field, String value) {
        // The new id keeps the first 22 characters and ends in "ff"; for example,
        // 5f0000000000000000000001 becomes 5f00000000000000000000ff.
        JsonObject copy = item(collection, id).deepCopy();
        copy.addProperty("_id", id.substring(0, 22) + "ff");
        copy.addProperty(field, value);
        copy.addProperty("unread", true);
        server.collection(collection).add(copy);
    }

    @Test
    public void messagesListNewestFirstAndTapOpensModuleAndMarksRead() throws Exception {
        AppTestSupport.signIn(server);
        addUnreadCopy("messages", "5f0000000000000000000001", "brand", "otra-marca");
        Activity home = home();
        // The badge is the entry's title followed by the unread count in parentheses.
        assertEquals("Mensajes (5)", drawerEntry(home, R.string.messages).getText().toString());
        Activity messages = openFromDrawer(home, R.string.messages);
        assertTrue(messages instanceof MessagesActivity);
        IRecyclerView list = (IRecyclerView) messages.findViewById(R.id.messages_list_view);
        // Newest first: Mensaje 1 must sit above Mensaje 2.
        assertEquals("Mensaje 1", text(list, 0, R.id.message_title));
        assertEquals("Mensaje 2", text(list, 1, R.id.message_title));
        // Unread rows have the grey 200 background and read rows do not; row 0 starts unread and
        // row 1 starts read.
        int grey = messages.getColor(R.color.material_grey_200);
        assertEquals(grey, shade(list, 0));
        assertFalse(grey == shade(list, 1));

        // Tapping a message that has a module starts ModuleActivity with that module. It also
        // marks the message read on the server, records one push-notification visit, lowers the
        // badge from 5 to 4 and clears the grey from the row.
        Intent opened = tap(list, 0);
        assertEquals(ModuleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5d0de1000000000000000001", ((HotelModuleRepresentationWithPlace) opened.getSerializableExtra(MODULE_PARAM)).get_id());
        assertFalse(item("messages", "5f0000000000000000000001").get("unread").getAsBoolean());
        assertEquals(1, server.collection("pushNotificationVisits").size());
        assertEquals("Mensajes (4)", drawerEntry(messages, R.string.messages).getText().toString());
        assertFalse(grey == shade(list, 0));
    }

    @Test
    public void unreadMessageWithoutModuleShowsItsTextAndIsMarkedRead() throws Exception {
        AppTestSupport.signIn(server);
        IRecyclerView list = (IRecyclerView) AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                MessagesActivity.class)).findViewById(R.id.messages_list_view);
        // Scrolling to the end brings row 11, the twelfth message, into the laid-out children so
        // that it can be read and tapped.
        list.scrollToPosition(list.getChildCount() - 1);
        AppTestSupport.settle();
        assertEquals("Mensaje 12", text(list, 11, R.id.message_title));

        // A message without a module starts nothing and shows its content as a toast. It is still
        // marked read, but no push-notification visit is recorded.
        assertNull(tap(list, 11));
        assertEquals("Contenido del mensaje 12", ShadowToast.getTextOfLatestToast());
        assertFalse(item("messages", "5f000000000000000000000c").get("unread").getAsBoolean());
        assertTrue(server.collection("pushNotificationVisits").isEmpty());
    }

    @Test
    public void notificationsListVisitsAndTapMarksThemRead() throws Exception {
        AppTestSupport.signIn(server);
        addUnreadCopy("beaconVisits", "5b1517000000000000000002", "applicationId", "otra-aplicacion");
        Activity home = home();
        assertEquals("Notificaciones (2)", drawerEntry(home, R.string.notifications).getText().toString());
        // The badge shows 2 before opening; each tapped unread visit lowers it by one.
        Activity visits = openFromDrawer(home, R.string.notifications);
        assertTrue(visits instanceof VisitsActivity);
        IRecyclerView list = (IRecyclerView) visits.findViewById(R.id.visits_list_view);
        assertEquals(3, list.getIAdapter().getItemCount());
        assertEquals("Bienvenido al Hotel Alameda", text(list, 0, R.id.message_title));
        assertEquals(visits.getColor(R.color.material_grey_200), shade(list, 0));

        // Tapping a visit that has a module starts that module and marks the visit read, so the
        // badge drops from 2 to 1.
        Intent opened = tap(list, 0);
        assertEquals("5d0de1000000000000000001", ((HotelModuleRepresentationWithPlace) opened.getSerializableExtra(MODULE_PARAM)).get_id());
        assertFalse(item("beaconVisits", "5b1517000000000000000001").get("unread").getAsBoolean());
        assertEquals("Notificaciones (1)", drawerEntry(visits, R.string.notifications).getText().toString());

        // Row 1 has no module, so the tap shows its text as a toast. At zero unread the badge
        // disappears and the bare title remains.
        assertNull(tap(list, 1));
        assertEquals("Bebidas al 2x1 en el bar", ShadowToast.getTextOfLatestToast());
        assertEquals("Notificaciones", drawerEntry(visits, R.string.notifications).getText().toString());
    }

    @Test
    public void searchFindsPlaceModulesByNameAndOpensOne() throws Exception {
        SearchActivity search = search();
        SearchFragment fragment = (SearchFragment) search.getSupportFragmentManager().findFragmentByTag("search");
        Bundle arguments = fragment.getArguments();
        // The fragment receives the place id under the key "messages" and the place itself under
        // "hotel".
        assertEquals(PLACE_ID, arguments.getString("messages"));
        assertEquals(PLACE_ID, ((HotelRepresentation) arguments.getSerializable("hotel")).get_id());

        SearchView box = (SearchView) search.getToolbar().getMenu().findItem(R.id.searching).getActionView();
        // Passing true submits the query; settle lets the request finish before the list is read.
        box.setQuery("spa", true);
        AppTestSupport.settle();
        IRecyclerView list = (IRecyclerView) search.findViewById(R.id.search_list_view);
        assertEquals(1, list.getIAdapter().getItemCount());
        assertEquals("Descuento en el spa", text(list, 0, R.id.module_or_category_name));
        Intent opened = tap(list, 0);
        assertEquals("5d0de100000000000000000b", ((HotelModuleRepresentationWithPlace) opened.getSerializableExtra(MODULE_PARAM)).get_id());

        // A query that matches nothing, followed by a refresh, must leave an empty list, the
        // footer in NORESULT and the refresh header's parent hidden.
        box.setQuery("zzz", true);
        AppTestSupport.settle();
        list.setRefreshing(true);
        AppTestSupport.settle();
        LoadMoreFooterView footer = (LoadMoreFooterView) list.getLoadMoreFooterView();
        assertEquals(LoadMoreFooterView.Status.NORESULT, footer.getStatus());
        assertEquals(0, list.getIAdapter().getItemCount());
        assertEquals(View.GONE, ((View) list.getRefreshHeaderView().getParent()).getVisibility());
    }

    @Test
    public void signedOutGuestGetsNoBadgesAndTheLoginRequiredView() throws Exception {
        Activity home = home();
        assertEquals("Mensajes", drawerEntry(home, R.string.messages).getText().toString());
        // Signed out, each screen shows the login-required view, and its button starts
        // SocialNetworksActivity.
        for (int entry : new int[] {R.string.messages, R.string.notifications}) {
            BeepGeneralActivity screen = (BeepGeneralActivity) openFromDrawer(home, entry);
            assertTrue(screen.findViewById(R.id.login_required_message).isShown());
            screen.findViewById(R.id.login_required_button).performClick();
            assertEquals(SocialNetworksActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void searchClearedWhileItLoadsListsEachModuleOnce() throws Exception {
        SearchActivity search = search();
        IRecyclerView list = (IRecyclerView) search.findViewById(R.id.search_list_view);
        // The count for the empty query, taken before any search.
        int all = list.getIAdapter().getItemCount();
        SearchView box = (SearchView) search.getToolbar().getMenu().findItem(R.id.searching).getActionView();
        // The spa query is submitted and then cleared without submitting while the spa results are
        // still loading. After settling, the list must hold exactly the full listing, with no row
        // added twice.
        box.setQuery("spa", true);
        box.setQuery("", false);
        AppTestSupport.settle();
        assertEquals(all, list.getIAdapter().getItemCount());
    }

    /** The list's footer offers a retry and its refresh spinner is gone. */
    private static void assertRetryOffered(IRecyclerView list) {
        assertEquals(LoadMoreFooterView.Status.ERROR, ((LoadMoreFooterView) list.getLoadMoreFooterView()).getStatus());
        assertEquals(View.GONE, ((View) list.getRefreshHeaderView().getParent()).getVisibility());
    }

    @Test
    public void failedLoadsStopTheSpinnerAndOfferARetry() throws Exception {
        AppTestSupport.signIn(server);
        IRecyclerView found = (IRecyclerView) search().findViewById(R.id.search_list_view);
        // With the server stopped, the search refresh and the first loads of messages and visits
        // all fail, and each must end with a retry footer and no spinner.
        server.stop();
        found.setRefreshing(true);
        AppTestSupport.settle();
        assertRetryOffered(found);
        assertRetryOffered((IRecyclerView) AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                MessagesActivity.class)).findViewById(R.id.messages_list_view));
        assertRetryOffered((IRecyclerView) AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                VisitsActivity.class)).findViewById(R.id.visits_list_view));
    }

    @Test
    public void leavingTheListsWhileTheyLoadKeepsTheAppUp() throws Exception {
        AppTestSupport.signIn(server);
        for (Class<? extends Activity> type : Arrays.asList(MessagesActivity.class, VisitsActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type);
            // Nothing is asserted here: the test passes as long as setting up and destroying each
            // screen inside withRequestsHeld throws nothing.
            AppTestSupport.withRequestsHeld(() -> screen.setup().pause().stop().destroy());
        }
    }

    @Test
    public void signingInElsewhereKeepsTheLoginRequiredViewOnReturn() throws Exception {
        // Both screens are built and stopped while signed out, so they show the login-required
        // view before the sign-in below.
        List<ActivityController<? extends Activity>> screens = Arrays.asList(
                Robolectric.buildActivity(MessagesActivity.class).setup().pause().stop(),
                Robolectric.buildActivity(VisitsActivity.class).setup().pause().stop());
        AppTestSupport.signIn(server);
        for (ActivityController<? extends Activity> screen : screens) {
            // After the sign-in, restarting and resuming each screen must still find the
            // login-required message view in its hierarchy.
            screen.restart().resume().pause().stop();
            assertNotNull(screen.get().findViewById(R.id.login_required_message));
        }
    }
}
