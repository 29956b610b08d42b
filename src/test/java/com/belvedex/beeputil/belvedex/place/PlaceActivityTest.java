/*
 * Drives PlaceActivity under Robolectric against an ApiServer that is started before each test and
 * stopped after it, so every test reads the same seeded collections. Tests open a place through
 * placeIntent, either with AppTestSupport.launch or with an ActivityController stepped through
 * lifecycle states. They then check fragments by tag, visible texts, started intents, dialogs,
 * toasts and the server's stored records. openPlace, tap and fragment are public static so other
 * test classes can reuse them, and tap and typeCode settle pending work after clicking, so the
 * assertions that follow see the result.
 */
package com.belvedex.beeputil.belvedex.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesDefaultListFragment;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModulesPagerFragment;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.visualization.ModulesGridFragment;
import com.belvedex.beeputil.belvedex.place.activity.PlaceActivity;
import com.belvedex.standin.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import mx.com.elvatra.aviv.AppTestSupport;
import mx.com.elvatra.aviv.R;

/**
 * A place opened as the home list's tap opens it: its header and categories, its modules when it
 * has no categories, its access code, the device's push registration and the location request.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceActivityTest {

    /**
     * Seed place ids, each picked for the branch its tests rely on: ALAMEDA has categories, MUSEO
     * and LIBRERIA have none, and CAFE is guarded by an access code.
     */
    public static final String ALAMEDA = "58b45fcbe39ff3e839408eb8";
    public static final String GALERIA = "5b1ace000000000000000005";
    private static final String MUSEO = "5b1ace000000000000000002";
    private static final String CAFE = "5b1ace000000000000000003";
    private static final String LIBRERIA = "5b1ace000000000000000009";

    /**
     * Replaced for every test by startServer; registersTheDeviceForPush reads its collections to
     * check what the app posted.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The id travels as a plain String extra under PlaceActivity.CURRENT_PLACE_PARAM, the same
     * kind of extra MainFragmentTest sees when a home row is tapped.
     */
    private static Intent placeIntent(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), PlaceActivity.class).putExtra(PlaceActivity.CURRENT_PLACE_PARAM, id);
    }

    /** Opens the place as the home list's tap does: its id in the PLACE extra. */
    public static Activity openPlace(String id) throws Exception {
        return AppTestSupport.launch(placeIntent(id));
    }

    /** Taps the row or page that shows the text, then settles. */
    public static void tap(Activity activity, String text) {
        // Searches the whole window depth-first for a TextView whose text equals the given one
        // exactly, and the first match in child order wins.
        View view = find(activity.getWindow().getDecorView(), text);
        // The matched text view usually has no listener of its own, so the walk climbs to the
        // nearest ancestor that has one, such as the row or page. If no view shows the text, find
        // returns null and this loop throws, failing the test.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.settle();
    }

    /**
     * The view itself is checked before its children, and for a view that is not a ViewGroup the
     * instanceof test in the loop condition ends the loop at once, so leaves return null when
     * their text does not match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns null while no fragment carries the tag, which the saved-state test relies on to show
     * that nothing was added yet.
     */
    public static Fragment fragment(Activity activity, String tag) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static List<String> texts(Activity activity) {
        return AppTestSupport.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void opensPlaceWithHeaderAndCategories() throws Exception {
        Activity place = openPlace(ALAMEDA);
        assertTrue(fragment(place, "categories") instanceof CategoriesDefaultListFragment);
        assertTrue(texts(place).containsAll(Arrays.asList("Habitaciones", "Noticias")));
        assertFalse(texts(place).contains("Archivo"));
        int screenHeight = place.getWindowManager().getDefaultDisplay().getHeight();
        // The header is 35% of the screen height times 0.98, and the integer division runs first:
        // on an 800-pixel screen, 800*35/100 is 280, times 0.98 is 274.4, and the cast gives 274.
        assertEquals((int) (screenHeight * 35 / 100 * 0.98), place.findViewById(R.id.place_header).getLayoutParams().height);
    }

    @Test
    public void categoriesCountedAfterStateSavedShowOnceResumed() throws Exception {
        ActivityController<PlaceActivity> place = Robolectric.buildActivity(PlaceActivity.class, placeIntent(ALAMEDA));
        // setup, pause, saveInstanceState and stop all run inside withRequestsHeld, so the place's
        // data arrives only after the state is saved. At that point no categories fragment may be
        // attached, and it must appear once restart and resume let the pending result through.
        AppTestSupport.withRequestsHeld(() -> place.setup().pause().saveInstanceState(new Bundle()).stop());
        assertNull(fragment(place.get(), "categories"));
        place.restart().resume();
        // settle lets the work held back during the lambda finish before the fragment is looked
        // up.
        AppTestSupport.settle();
        assertTrue(fragment(place.get(), "categories") instanceof CategoriesDefaultListFragment);
    }

    @Test
    public void rotatedBeforeThePlaceLoadsShowsItsCategories() throws Exception {
        ActivityController<PlaceActivity> place = Robolectric.buildActivity(PlaceActivity.class, placeIntent(ALAMEDA));
        // recreate runs while requests are held, so the load begun by the first instance ends
        // after the activity is rebuilt, and the new instance must still show the categories.
        AppTestSupport.withRequestsHeld(() -> place.setup().recreate());
        assertTrue(fragment(place.get(), "categories") instanceof CategoriesDefaultListFragment);
    }

    @Test
    public void placeWithoutCategoriesShowsItsModules() throws Exception {
        Activity place = openPlace(MUSEO);
        // With no categories, the place shows its modules under the "module" tag, here as a grid.
        assertTrue(fragment(place, "module") instanceof ModulesGridFragment);
        assertTrue(texts(place).contains("Sala principal"));
    }

    @Test
    public void placeWithoutCategoriesShownAsBookOpensAModuleFromItsPage() throws Exception {
        Activity place = openPlace(LIBRERIA);
        // LIBRERIA's modules are shown as a pager instead of a grid. Tapping a page opens
        // ModuleActivity with the whole place as a Serializable HotelRepresentation, whose id must
        // match.
        assertTrue(fragment(place, "module") instanceof ModulesPagerFragment);
        assertTrue(texts(place).contains("Novedades"));
        tap(place, "Novedades");
        Intent opened = shadowOf(place).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(LIBRERIA, ((HotelRepresentation) opened.getSerializableExtra(ModuleActivity.CURRENT_PLACE_PARAM)).get_id());
    }

    @Test
    public void registersTheDeviceForPush() throws Exception {
        // The push registration id arrives after the first start, so the second start registers.
        openPlace(MUSEO);
        openPlace(MUSEO);
        // Only the first unregisteredGuests entry is checked, and only for its registrationId
        // prefix.
        assertTrue(server.collection("unregisteredGuests").get(0).get("registrationId").getAsString().startsWith("standin-"));
    }

    @Test
    public void asksForLocationAndForwardsTheAnswer() throws Exception {
        Activity place = openPlace(MUSEO);
        // Opening a place asks for coarse location. The denial is passed back through the
        // activity's own onRequestPermissionsResult, and with no rationale set the place answers
        // with the never-ask-again toast.
        ShadowActivity.PermissionsRequest request = shadowOf(place).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
        place.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(place.getString(R.string.permission_gps_never_askagain), ShadowToast.getTextOfLatestToast());
    }

    /** Types the code in the access-code dialog and confirms it. */
    private static void typeCode(String code) {
        // Takes the most recent dialog ShadowAlertDialog recorded, so it must be called right
        // after the access-code dialog appears. It treats the dialog's custom view as the
        // EditText.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
    }

    @Test
    public void accessCodeIsAskedUntilTheRightOneIsTyped() throws Exception {
        Activity place = openPlace(CAFE);
        View content = place.findViewById(android.R.id.content);
        // Until a code is accepted, the content stays INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, content.getVisibility());
        typeCode("2468");
        assertEquals(View.VISIBLE, content.getVisibility());
        assertFalse(place.isFinishing());

        // reset clears the recorded dialogs, so the null check below proves that opening the same
        // place again after the right code asks for no code and shows the content at once.
        ShadowAlertDialog.reset();
        assertEquals(View.VISIBLE, openPlace(CAFE).findViewById(android.R.id.content).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void wrongAccessCodeIsRefused() throws Exception {
        Activity place = openPlace(CAFE);
        typeCode("1111");
        // A wrong code finishes the activity and leaves the content hidden.
        assertTrue(place.isFinishing());
        assertEquals(View.INVISIBLE, place.findViewById(android.R.id.content).getVisibility());
    }
}
