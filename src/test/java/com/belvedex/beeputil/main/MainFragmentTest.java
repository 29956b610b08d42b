/*
 * Starts the app from its launcher intent with chosen permissions granted, with or without a last
 * known GPS location, and reads the home list from its IRecyclerView. The row helpers skip the
 * list's first two children and its last one, so indexes passed to names and text count places
 * only. search, pull and scrollToEnd each act on the screen and settle before returning. answer
 * replays the last permission request with a given result, as the system would once the user
 * responds. Each test gets a fresh ApiServer with its seed places.
 */
package com.belvedex.beeputil.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belvedex.beeputil.belvedex.place.activity.PlaceActivity;
import com.belvedex.standin.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import mx.com.elvatra.aviv.AppTestSupport;
import mx.com.elvatra.aviv.R;

/**
 * The home screen's nearby places, run as a guest starts the app with a location near the seed
 * places: the list nearest first, search by name, opening a place, paging, the footer states and
 * the location permission's branches.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * The home fragment asks for FINE first, and answer checks that.
     */
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    private ApiServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Gives the device a last known location near the seed places. */
    private void locate() {
        // Stored as the GPS provider's last known fix, stamped with the current time. From these
        // coordinates the first seed place listed is 21 m away.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(19.4342);
        location.setLongitude(-99.1310);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Starts the app from its launcher with these permissions granted and gives the screen it
     * settles on.
     */
    private Activity start(String... granted) throws Exception {
        // Permissions are granted before launch because the home fragment checks them as it
        // starts. follow returns the screen the launcher activity opens.
        shadowOf(app).grantPermissions(granted);
        return AppTestSupport.follow(AppTestSupport.launch(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /**
     * The common case: location set before launch and both permissions granted.
     */
    private Activity startGranted() throws Exception {
        locate();
        return start(FINE, COARSE);
    }

    private static IRecyclerView list(Activity home) {
        return (IRecyclerView) home.findViewById(R.id.place_list_view);
    }

    /** The names of the places on the list, in its order (rows 2.. before the footer). */
    private static List<String> names(Activity home) {
        IRecyclerView list = list(home);
        List<String> names = new ArrayList<>();
        // Children 0 and 1 are the list's two leading rows and the last child is the footer, so
        // places run from child 2 to count minus 2. With 30 places the list holds 33 children.
        for (int i = 2; i < list.getChildCount() - 1; i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.place_name)).getText().toString());
        }
        return names;
    }

    private static String text(Activity home, int row, int id) {
        // row is a place index, shifted past the two leading rows.
        return ((TextView) list(home).getChildAt(row + 2).findViewById(id)).getText().toString();
    }

    /** Whether the footer or header text is on screen, e.g. the no-result text or the spinner's. */
    private static boolean shows(Activity home, int stringId) {
        return AppTestSupport.visibleTexts(home.getWindow().getDecorView()).contains(home.getString(stringId));
    }

    private static void search(Activity home, String name) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search_button, 0);
        EditText field = (EditText) home.findViewById(R.id.searchText);
        field.setText(name);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.settle();
    }

    /** Pulls the list to refresh it. */
    private static void pull(Activity home) {
        // setRefreshing(true) starts a reload as a pull would, and settle lets it finish.
        list(home).setRefreshing(true);
        AppTestSupport.settle();
    }

    private static void scrollToEnd(Activity home) {
        // Scrolling to the last child, the footer, is what asks for the next page.
        list(home).scrollToPosition(list(home).getChildCount() - 1);
        AppTestSupport.settle();
    }

    /** Answers the fragment's location request as the system would. */
    private static void answer(Activity home, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The request must start with FINE, and the one-entry result applies to that permission.
        assertEquals(FINE, request.requestedPermissions[0]);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        AppTestSupport.settle();
    }

    @Test
    public void listsNearbyPlacesSearchesAndOpensOne() throws Exception {
        Activity home = startGranted();
        // The first page holds 30 places, nearest first, with distances shown as whole metres and
        // a unit.
        assertEquals(30, names(home).size());
        assertEquals("Museo del Zócalo", names(home).get(0));
        assertEquals("21 m", text(home, 0, R.id.place_distance_textview));
        assertEquals("Hotel Alameda", names(home).get(1));
        assertEquals("Av. Juárez 70, Centro", text(home, 1, R.id.place_address));

        // A lowercase query still finds the one matching place. The search button then restores
        // the full first page and hides the search bar.
        search(home, "teatro");
        assertEquals(List.of("Teatro Juárez"), names(home));
        home.findViewById(R.id.buttonSearch).performClick();
        AppTestSupport.settle();
        assertEquals(30, names(home).size());
        assertEquals(View.GONE, home.findViewById(R.id.viewSearch).getVisibility());

        // Child 3 is the second place, so its id must be sent in the PLACE extra.
        list(home).getChildAt(3).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("58b45fcbe39ff3e839408eb8",
                opened.getStringExtra("com.belvedex.beeputil.belvedex.place.activity.PlaceActivity.PLACE"));
    }

    @Test
    public void scrollingLoadsNextPagePastLastDistanceThenShowsTheEnd() throws Exception {
        Activity home = startGranted();
        scrollToEnd(home);
        List<String> names = names(home);
        // The second page adds 11 places, 41 in all with no name repeated, so it does not overlap
        // the first. The end footer appears only after a further scroll loads nothing more.
        assertEquals(41, names.size());
        assertEquals(41, new HashSet<>(names).size());
        assertFalse(shows(home, R.string.shell_footer_the_end));

        scrollToEnd(home);
        assertEquals(41, names(home).size());
        assertTrue(shows(home, R.string.shell_footer_the_end));
    }

    @Test
    public void searchMatchingNothingShowsNoResultAndPullStopsSpinner() throws Exception {
        Activity home = startGranted();
        search(home, "zzz");
        assertTrue(names(home).isEmpty());
        assertTrue(shows(home, R.string.shell_footer_no_result));

        // A pull while the no-result footer shows must end with the refreshing text gone and the
        // footer kept.
        pull(home);
        assertTrue(shows(home, R.string.shell_footer_no_result));
        assertFalse(shows(home, R.string.shell_refreshing));
    }

    @Test
    public void pullAfterFirstFixListsFromIt() throws Exception {
        // With no location at launch, the list is not ordered from the test location. Once a fix
        // exists, a pull reloads nearest first from it.
        Activity home = start(FINE, COARSE);
        assertFalse(names(home).get(0).equals("Museo del Zócalo"));
        locate();
        pull(home);
        assertEquals("Museo del Zócalo", names(home).get(0));
    }

    @Test
    public void grantingAfterRationaleLists() throws Exception {
        locate();
        // With only COARSE granted and a rationale to show, a dialog explains first, and its
        // positive button leads to the FINE request answered below.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        Activity home = start(COARSE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        shadowOf(app).grantPermissions(FINE);
        answer(home, PackageManager.PERMISSION_GRANTED);
        assertEquals("Museo del Zócalo", names(home).get(0));
    }

    @Test
    public void refusingShowsToastAndStillLists() throws Exception {
        Activity home = start(COARSE);
        // The rationale flag is set after start, so the refusal is one the system would still
        // explain. That gives the denied toast, and the list still loads its 30 places.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        answer(home, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.permission_gps_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(30, names(home).size());
    }

    @Test
    public void freshInstallAsksFineLocationThenCoarse() throws Exception {
        locate();
        // With nothing granted, FINE is asked first and COARSE only after FINE is granted.
        Activity home = start();
        shadowOf(app).grantPermissions(FINE);
        answer(home, PackageManager.PERMISSION_GRANTED);
        assertEquals("Museo del Zócalo", names(home).get(0));
        assertEquals(COARSE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void refusingForGoodShowsToastAndLoadsNothing() throws Exception {
        // No rationale is set, so a denial counts as never asking again: the toast says so and
        // nothing loads.
        Activity home = start(COARSE);
        answer(home, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.permission_gps_never_askagain), ShadowToast.getTextOfLatestToast());
        assertTrue(names(home).isEmpty());
    }
}
