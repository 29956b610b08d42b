/*
 * Robolectric tests drive the module screens and adapters against an ApiServer that is started
 * before each test and stopped after it. Each test checks what the screens show and what the
 * server's collections hold afterwards, such as recorded visits and favourites. Helpers turn seed
 * documents into the app's representations through GsonUtil's Gson, with each place id embedded as
 * a full place object. They also build ModuleActivity intents either from a whole module or from
 * ids alone, and find views by their text. Lifecycle tests build activities through
 * ActivityController and run setup, recreate or destroy inside AppTestSupport.withRequestsHeld.
 * They then assert that the screen shows its content once and that the server records each visit
 * or favourite once.
 */
package com.belvedex.beeputil.belvedex.hotelModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvedex.beepapi.enums.DisplayType;
import com.belvedex.beepapi.representations.CategoryRepresentation;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beepapi.representations.ModuleFavoritesFilledRepresentation;
import com.belvedex.beepapi.representations.PunchcardGuestsCompletedRepresentation;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleFavoritesActivity;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModulesActivity;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.ModuleAdapter;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.ModuleFavoriteAdapter;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.PunchcardGiftsAdapter;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesPagerFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.GalleryModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.UndefinedModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesDefaultListFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesGridFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesNewsFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesSimpleListFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesStaggeredGridFragment;
import com.belvedex.beeputil.network.json.GsonUtil;
import com.belvedex.standin.ApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.AppTestSupport;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.login.activity.SocialNetworksActivity;

/**
 * The modules of a category in each display type, the module screen (opened from a list or by
 * ids, with the visit recorded), its favourite menu with the sign-in gate, and the Favourites
 * screen of a place, against the stand-in server's seed.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleScreensTest {

    /**
     * PLACE is the place every list, module and favourites screen here is opened in, and
     * INFO_MODULE is the module whose visits and favourites are asserted.
     */
    private static final String PLACE = "58b45fcbe39ff3e839408eb8";
    private static final String INFO_MODULE = "5d0de1000000000000000002";
    /**
     * Built from GsonUtil's builder rather than a plain Gson, so seed JSON is read into the
     * representations under that builder's settings.
     */
    private static final Gson GSON = GsonUtil.createGsonBuilder().create();

    /**
     * Tests read and change this server's collections directly, both to set up a case and to check
     * its outcome.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server, which stopServer stops once the test ends.
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A seed object as the app reads it: its place id replaced by the place. */
    private <T> T seed(String collection, String id, Class<T> type) {
        // Scans the collection for the document whose "_id" equals id. The first match wins, and
        // no match throws an AssertionError carrying the id, so a mistyped id fails the test at
        // once.
        for (JsonObject o : server.collection(collection)) {
            if (id.equals(o.get("_id").getAsString())) {
                // Works on a copy so that replacing "hotel" below does not change the document the
                // server keeps serving to the app.
                JsonObject copy = o.deepCopy();
                if (copy.has("hotel")) {
                    // The stored "hotel" is a place id string, and it is replaced by that place's
                    // whole document, found by a recursive seed call. For example, a module whose
                    // hotel is PLACE comes back with the full place embedded. The recursion ends
                    // at a document without "hotel", and an unknown place id throws like any other
                    // miss.
                    copy.add("hotel", GSON.toJsonTree(seed("places", copy.get("hotel").getAsString(), JsonObject.class)));
                }
                return GSON.fromJson(copy, type);
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Passes the seeded place and category objects themselves rather than their ids.
     */
    private Activity openModules(String categoryId) throws Exception {
        return AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ModulesActivity.class)
                .putExtra(ModulesActivity.CURRENT_PLACE_PARAM, seed("places", PLACE, HotelRepresentation.class))
                .putExtra(ModulesActivity.CURRENT_CATEGORY_PARAM, seed("categories", categoryId, CategoryRepresentation.class)));
    }

    /**
     * The place comes from the module's embedded hotel, so a module built by seed already carries
     * it. This method is static so that the controller-based tests can build the intent without
     * launching.
     */
    private static Intent moduleIntent(HotelModuleRepresentationWithPlace module) {
        return new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class)
                .putExtra(ModuleActivity.CURRENT_PLACE_PARAM, module.getHotel())
                .putExtra(ModuleActivity.CURRENT_MODULE_PARAM, module)
                .putExtra("Mark_As_Favorite", true);
    }

    private Activity openModule(HotelModuleRepresentationWithPlace module) throws Exception {
        return AppTestSupport.launch(moduleIntent(module));
    }

    /**
     * Carries ids only, so ModuleActivity has to fetch both the place and the module from the
     * server.
     */
    private static Intent moduleIdsIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class)
                .putExtra(ModuleActivity.CURRENT_PLACE_ID_PARAM, PLACE)
                .putExtra(ModuleActivity.CURRENT_MODULE_ID_PARAM, INFO_MODULE);
    }

    /**
     * Reads only the activity's own window, so text shown in a dialog is not included.
     */
    private static List<String> texts(Activity activity) {
        return AppTestSupport.visibleTexts(activity.getWindow().getDecorView());
    }

    /** The view under root that shows the text, or null. */
    private static View withText(View root, String text) {
        // contentEquals compares the characters of whatever CharSequence getText returns, where
        // equals would fail against a styled text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Searches depth-first in child order and returns the first match, so with duplicate texts
        // the earliest view wins. A non-group never enters the loop because the instanceof check
        // fails on the first test.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = withText(((ViewGroup) root).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Opens the module's context menu and taps its entry of the string. */
    private static void chooseInMenu(Activity activity, int entry) {
        // The option item opens the module's menu as a dialog, which is then taken as the latest
        // dialog.
        shadowOf(activity).clickMenuItem(R.id.context_menu);
        // Settling first lets the dialog appear. If the entry's string is absent, withText returns
        // null and the click line throws, so the test fails there. The click goes to the label's
        // parent view, not to the TextView.
        AppTestSupport.settle();
        ((View) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(entry))
                .getParent()).performClick();
        // Lets the request started by the entry reach the server before the caller checks the
        // collections.
        AppTestSupport.settle();
    }

    @Test
    public void modulesShowInTheCategoryDisplayType() throws Exception {
        // Each row gives a category id, the fragment class expected under the tag "modules" for
        // that category's display type, and one module title that must be visible. Two of the
        // categories expect the grid fragment.
        String[][] categories = {
                {"5ca7e0000000000000000001", ModulesDefaultListFragment.class.getName(), "Galería de habitaciones"},
                {"5ca7e0000000000000000009", ModulesGridFragment.class.getName(), "Carta de cenas"},
                {"5ca7e0000000000000000003", ModulesSimpleListFragment.class.getName(), "Música para relajarse"},
                {"5ca7e0000000000000000004", ModulesGridFragment.class.getName(), "Video de bienvenida"},
                {"5ca7e0000000000000000005", ModulesStaggeredGridFragment.class.getName(), "2x1 en bebidas"},
                {"5ca7e0000000000000000006", ModulesPagerFragment.class.getName(), "Encuesta de satisfacción"},
                {"5ca7e0000000000000000007", ModulesNewsFragment.class.getName(), "Menú en PDF"}};
        for (String[] category : categories) {
            FragmentActivity activity = (FragmentActivity) openModules(category[0]);
            assertEquals(category[1], activity.getSupportFragmentManager().findFragmentByTag("modules").getClass().getName());
            // The title is the failure message, so a failing row names the missing module.
            assertTrue(category[2], texts(activity).contains(category[2]));
        }
    }

    @Test
    public void tappedModuleOpensWithHeaderAndRecordsVisit() throws Exception {
        Activity modules = openModules("5ca7e0000000000000000001");
        RecyclerView list = (RecyclerView) modules.findViewById(R.id.modules_list_view);
        // The row at index 3 is tapped, and the visit check below expects it to be INFO_MODULE.
        list.getChildAt(1 + 2).performClick();
        // follow launches the activity that the list started, so its content can be read.
        Activity module = AppTestSupport.follow(modules);
        assertTrue(module instanceof ModuleActivity);
        assertTrue(texts(module).containsAll(List.of("Información de la habitación", "Descripción de información de la habitación")));
        // Exactly one visit is stored by opening the module once.
        assertEquals(1, server.collection("moduleVisits").size());
        assertEquals(INFO_MODULE, server.collection("moduleVisits").get(0).get("module").getAsString());
    }

    @Test
    public void moduleLoadsFromIdsOnly() throws Exception {
        // With ids only, the title can appear only if the module is fetched, and the fetch still
        // records one visit.
        Activity module = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class)
                .putExtra(ModuleActivity.CURRENT_PLACE_ID_PARAM, PLACE)
                .putExtra(ModuleActivity.CURRENT_MODULE_ID_PARAM, INFO_MODULE));
        assertTrue(texts(module).contains("Información de la habitación"));
        assertEquals(1, server.collection("moduleVisits").size());
    }

    @Test
    public void moduleArrivingWhileTheAppIsAwayShowsOnReturn() throws Exception {
        // Built without setup so the test can drive each lifecycle step itself.
        ActivityController<ModuleActivity> controller = Robolectric.buildActivity(ModuleActivity.class, moduleIdsIntent());
        // Everything from setup to saving state runs inside withRequestsHeld. The text is then
        // expected only after restart and resume, so a module answer that comes while the screen
        // is stopped must still reach it.
        AppTestSupport.withRequestsHeld(() -> controller.setup().pause().stop().saveInstanceState(new Bundle()));
        controller.restart().resume();
        AppTestSupport.settle();
        // The texts are joined and searched as one string because the sentence may be only part of
        // a longer text, while List.contains needs an exact element.
        assertTrue(String.join("|", texts(controller.get())).contains("Check-in 15:00, check-out 12:00."));
    }

    @Test
    public void moduleStillLoadingWhenTheDeviceTurnsLoadsOnceInTheNewScreen() throws Exception {
        ActivityController<ModuleActivity> controller = Robolectric.buildActivity(ModuleActivity.class, moduleIdsIntent());
        // The screen is recreated while the requests are held. The recreated screen must show the
        // module, and the single visit shows that it did not load and record the visit a second
        // time.
        AppTestSupport.withRequestsHeld(() -> controller.setup().recreate());
        assertTrue(String.join("|", texts(controller.get())).contains("Check-in 15:00, check-out 12:00."));
        assertEquals(1, server.collection("moduleVisits").size());
    }

    @Test
    public void recycledModuleRowShowsTheNameOfAPlaceThatShowsNames() {
        // This must come before the seed calls because seed reads the server's current documents,
        // so the modules' embedded place picks up the changed flag.
        server.collection("places").stream().filter(p -> p.get("_id").getAsString().equals("5b1ace000000000000000002"))
                .findFirst().get().getAsJsonObject("customizations").addProperty("showCategoriesName", false);
        ModuleAdapter adapter = new ModuleAdapter(RuntimeEnvironment.getApplication(), List.of(
                seed("modules", "5d0de1000000000000000014", HotelModuleRepresentationWithPlace.class),
                seed("modules", "5d0de1000000000000000017", HotelModuleRepresentationWithPlace.class)), DisplayType.DEFAULT_LIST, null);
        // One holder is created with a bare FrameLayout as parent and DEFAULT_LIST's value as view
        // type, and it is reused for both binds, as a recycled row would be.
        ModuleAdapter.ModuleViewHolder row = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), DisplayType.DEFAULT_LIST.getValue());
        adapter.onBindViewHolder(row, 0);
        // Position 0 is expected to hide its name. Rebinding the same holder to position 1 must
        // show it again, so each bind has to set the visibility both ways.
        assertEquals(View.GONE, row.name.getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.name.getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.module_or_category_blurring_view).getVisibility());
    }

    @Test
    public void listsRefilledWithTheListTheyHoldKeepItsItems() {
        // Mutable ArrayLists are used because List.of would throw on clear. Each adapter is then
        // refilled with the very list it already holds.
        List<ModuleFavoritesFilledRepresentation> favorites = new ArrayList<>(List.of(new ModuleFavoritesFilledRepresentation()));
        ModuleFavoriteAdapter favoriteAdapter = new ModuleFavoriteAdapter(RuntimeEnvironment.getApplication(), favorites);
        favoriteAdapter.clearAllItems(favorites);
        // One item in the adapter and one in the list mean that refilling from the same list
        // instance neither emptied it nor duplicated its contents.
        assertEquals(1, favoriteAdapter.getItemCount());
        assertEquals(1, favorites.size());
        // The same check for the module adapter.
        List<HotelModuleRepresentationWithPlace> modules = new ArrayList<>(List.of(new HotelModuleRepresentationWithPlace()));
        ModuleAdapter moduleAdapter = new ModuleAdapter(RuntimeEnvironment.getApplication(), modules, DisplayType.DEFAULT_LIST, null);
        moduleAdapter.clearAllItems(modules);
        assertEquals(1, moduleAdapter.getItemCount());
        assertEquals(1, modules.size());
        // The same check for the punchcard gifts adapter.
        List<PunchcardGuestsCompletedRepresentation> gifts = new ArrayList<>(List.of(new PunchcardGuestsCompletedRepresentation()));
        PunchcardGiftsAdapter giftsAdapter = new PunchcardGiftsAdapter(RuntimeEnvironment.getApplication(), gifts);
        giftsAdapter.clearAllItems(gifts);
        assertEquals(1, giftsAdapter.getItemCount());
        assertEquals(1, gifts.size());
    }

    @Test
    public void moduleTypeChoosesFragment() throws Exception {
        // The module is serialised into the intent at launch, so changing its type afterwards and
        // launching again gives a second screen with the other type. An unknown type such as 42 is
        // expected to fall back to UndefinedModuleFragment.
        HotelModuleRepresentationWithPlace gallery = seed("modules", "5d0de1000000000000000001", HotelModuleRepresentationWithPlace.class);
        FragmentActivity activity = (FragmentActivity) openModule(gallery);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("module") instanceof GalleryModuleFragment);
        gallery.setModuleType(42);
        activity = (FragmentActivity) openModule(gallery);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("module") instanceof UndefinedModuleFragment);
    }

    @Test
    public void menuMarksAndUnmarksFavorite() throws Exception {
        // Signing in first makes the menu act on the server's favourites, instead of sending the
        // guest to sign in as in the last test.
        AppTestSupport.signIn(server);
        Activity module = openModule(seed("modules", INFO_MODULE, HotelModuleRepresentationWithPlace.class));
        // Each chooseInMenu reopens the menu, so the second call finds the Unmark entry that the
        // Mark step made appear. The first call stores one favourite for INFO_MODULE, and the
        // second removes it.
        chooseInMenu(module, R.string.options_mark_as_favorite);
        assertEquals(INFO_MODULE, server.collection("favorites").get(0).get("module").getAsString());
        chooseInMenu(module, R.string.options_unmark_as_favorite);
        assertTrue(server.collection("favorites").isEmpty());
    }

    @Test
    public void menuOpenWhileTheDeviceTurnsOpensAgainAndMarksFavorite() throws Exception {
        AppTestSupport.signIn(server);
        // The screen is set up and settled, so its menu is filled before it is opened.
        ActivityController<ModuleActivity> controller = Robolectric.buildActivity(ModuleActivity.class,
                moduleIntent(seed("modules", INFO_MODULE, HotelModuleRepresentationWithPlace.class))).setup();
        AppTestSupport.settle();
        shadowOf(controller.get()).clickMenuItem(R.id.context_menu);
        AppTestSupport.settle();
        // The dialog shown before recreate is kept so that the test can check that the new screen
        // uses a new dialog.
        Dialog beforeTurning = ShadowDialog.getLatestDialog();
        controller.recreate();
        AppTestSupport.settle();
        chooseInMenu(controller.get(), R.string.options_mark_as_favorite);
        // The menu used after turning must not be the dialog from before, and choosing Mark in it
        // still stores the favourite.
        assertNotSame(beforeTurning, ShadowDialog.getLatestDialog());
        assertEquals(INFO_MODULE, server.collection("favorites").get(0).get("module").getAsString());
    }

    @Test
    public void menuNotYetFilledWhenTheDeviceTurnsIsFilledAfterwards() throws Exception {
        AppTestSupport.signIn(server);
        ActivityController<ModuleActivity> controller = Robolectric.buildActivity(ModuleActivity.class,
                moduleIntent(seed("modules", INFO_MODULE, HotelModuleRepresentationWithPlace.class)));
        // The screen is recreated before any answer arrives, so the menu is filled only in the new
        // screen, and Mark must still be found there afterwards.
        AppTestSupport.withRequestsHeld(() -> controller.setup().recreate());
        chooseInMenu(controller.get(), R.string.options_mark_as_favorite);
        assertEquals(INFO_MODULE, server.collection("favorites").get(0).get("module").getAsString());
    }

    @Test
    public void leavingBeforeTheFavoriteAnswerArrivesIsQuiet() throws Exception {
        AppTestSupport.signIn(server);
        ActivityController<ModuleActivity> controller = Robolectric.buildActivity(ModuleActivity.class,
                moduleIntent(seed("modules", INFO_MODULE, HotelModuleRepresentationWithPlace.class)));
        // The screen is destroyed while the requests are still held, and the one stored visit
        // shows that the held requests still reached the server.
        AppTestSupport.withRequestsHeld(() -> controller.setup().pause().stop().destroy());
        assertEquals(1, server.collection("moduleVisits").size());
    }

    @Test
    public void markedModuleShowsOnFavoritesScreenAndOpens() throws Exception {
        AppTestSupport.signIn(server);
        // The module is marked first, so the Favourites screen for the same place has one entry to
        // list.
        chooseInMenu(openModule(seed("modules", INFO_MODULE, HotelModuleRepresentationWithPlace.class)),
                R.string.options_mark_as_favorite);
        Activity favorites = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ModuleFavoritesActivity.class)
                .putExtra(BeepGeneralActivity.PLACE, seed("places", PLACE, HotelRepresentation.class)));
        // The list row at index 2 is tapped next and must start a ModuleActivity.
        assertTrue(texts(favorites).contains("Información de la habitación"));
        ((RecyclerView) favorites.findViewById(R.id.favorites_list_view)).getChildAt(2).performClick();
        assertTrue(AppTestSupport.follow(favorites) instanceof ModuleActivity);
    }

    @Test
    public void favoritesShownSignedOutSurviveSigningInElsewhere() throws Exception {
        // The Favourites screen is set up and settled while signed out, and the guest then signs
        // in without going through this screen.
        ActivityController<ModuleFavoritesActivity> controller = Robolectric.buildActivity(ModuleFavoritesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModuleFavoritesActivity.class)
                        .putExtra(BeepGeneralActivity.PLACE, seed("places", PLACE, HotelRepresentation.class))).setup();
        AppTestSupport.settle();
        AppTestSupport.signIn(server);
        controller.pause().stop().restart().resume().pause().stop();
        // After a full stop, restart and resume cycle, the sign-in message must still be visible.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.login_required_message).getVisibility());
    }

    @Test
    public void markingWithoutSignInOpensChooser() throws Exception {
        // With no sign-in, choosing Mark starts SocialNetworksActivity, finishes the module screen
        // and stores no favourite.
        Activity module = openModule(seed("modules", INFO_MODULE, HotelModuleRepresentationWithPlace.class));
        chooseInMenu(module, R.string.options_mark_as_favorite);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SocialNetworksActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(module.isFinishing());
        assertTrue(server.collection("favorites").isEmpty());
    }
}
