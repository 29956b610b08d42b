/*
 * Robolectric tests drive the geo report wizard inside ModuleActivity against an ApiServer started
 * and stopped for each test. They reuse SurveyModuleFragmentTest's helpers to open the module,
 * page with next, pick rows and add photos. The first test sets a last known GPS location and
 * grants fine location, then fills the five pages in order. It checks the stored
 * "georeportAnswers" document, the coordinates on each answer, the two files, the thank-you toast
 * and that the screen finishes. The second test turns the screen after loading and again right
 * after the final next, and expects exactly one stored report.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import static com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.SurveyModuleFragmentTest.addPhotos;
import static com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.SurveyModuleFragmentTest.next;
import static com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.SurveyModuleFragmentTest.page;
import static com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.SurveyModuleFragmentTest.pager;
import static com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.SurveyModuleFragmentTest.pickRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.standin.ApiServer;
import com.google.gson.JsonElement;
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

import mx.com.elvatra.aviv.AppTestSupport;
import mx.com.elvatra.aviv.R;

/**
 * The geo report wizard: a signed-in guest fills every field type, with photos, and sends; the
 * answers carry the device's location; an empty required field cannot be skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoReportModuleFragmentTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signedInGuestSendsEveryFieldTypeWithTheDeviceLocation() throws Exception {
        AppTestSupport.signIn(server);
        // The location is stamped with the current time and set as the GPS provider's last known
        // fix, which the sent answers are expected to carry.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.4326);
        here.setLongitude(-99.1332);
        here.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The permission is granted before opening, so the module can read that location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = SurveyModuleFragmentTest.openModule("5d0de100000000000000000d");

        // Pressing next on the empty required open answer shows the error toast and leaves the
        // wizard on page 0.
        next(activity);
        assertEquals(activity.getString(R.string.error_answer_question), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager(activity).getCurrentItem());
        ((EditText) page(activity).findViewById(R.id.answerOpen)).setText("Fuga de agua");
        next(activity);
        pickRows(activity, R.id.survey_listone, 2);
        next(activity);
        pickRows(activity, R.id.survey_list, 1);
        next(activity);
        addPhotos(activity);
        next(activity);
        // The date is read from its page before sending, because the expected answers include
        // whatever that page shows.
        String date = ((TextView) page(activity).findViewById(R.id.date_response)).getText().toString();
        next(activity);
        // Lets the report upload and its answer arrive before the server is checked.
        AppTestSupport.settle();

        JsonObject stored = server.collection("georeportAnswers").get(0);
        // The answers are expected in page order: open text, single choice, list, the two photo
        // ids, then the date.
        assertEquals("[[\"Fuga de agua\"],[\"Mantenimiento\"],[\"Pasillo\"],"
                + "[\"5e6e00000000000000000004\",\"5e6e00000000000000000004\"],[\"" + date + "\"]]",
                SurveyModuleFragmentTest.answersOf(stored));
        // Each answer carries the location as [longitude, latitude], so -99.1332 comes before
        // 19.4326.
        for (JsonElement answer : stored.getAsJsonArray("answers")) {
            assertEquals("[-99.1332,19.4326]", answer.getAsJsonObject().getAsJsonObject("location").get("coordinates").toString());
        }
        // Two files, one for each photo added on the photo page.
        assertEquals(2, stored.getAsJsonArray("files").size());
        assertEquals("Recibimos su reporte, gracias.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wizardGoesOnAndSendsWhileTheScreenTurns() throws Exception {
        AppTestSupport.signIn(server);
        // Only the permission is granted here, and no location is set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<ModuleActivity> controller = Robolectric.buildActivity(ModuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class)
                        .putExtra(ModuleActivity.CURRENT_PLACE_ID_PARAM, SurveyModuleFragmentTest.PLACE)
                        .putExtra(ModuleActivity.CURRENT_MODULE_ID_PARAM, "5d0de100000000000000000d")).setup();
        AppTestSupport.settle();
        // The screen is turned once the module has loaded. The new screen's first page must still
        // accept an answer and move on to page 1.
        controller.recreate();
        AppTestSupport.settle();
        Activity activity = controller.get();
        ((EditText) page(activity).findViewById(R.id.answerOpen)).setText("Fuga de agua");
        next(activity);
        assertEquals(1, pager(activity).getCurrentItem());
        pickRows(activity, R.id.survey_listone, 2);
        // Three nexts take the wizard from page 1 to the last page, leaving the list and photo
        // pages unanswered, and the send below still goes through.
        for (int i = 0; i < 3; i++) {
            next(activity);
        }
        // The answer is handed over on the main looper, which runs again only in settle, once
        // the screen has turned.
        next(activity);
        // The screen is turned before the looper runs the final next's hand-over. A single stored
        // report means the send is neither lost nor repeated, and the new screen shows the toast
        // and finishes.
        controller.recreate();
        AppTestSupport.settle();
        assertEquals(1, server.collection("georeportAnswers").size());
        assertEquals("Recibimos su reporte, gracias.", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }
}
