/*
 * Runs the push path in-process. A GCM intent goes to GcmBroadcastReceiver, the service intent it
 * starts is run through GcmMessageHandler, and the one notification posted is opened by launching
 * its saved content intent and following it. Beacon tests start detection on the application, put
 * a seed beacon in range through BeaconManager and read the visits the ApiServer recorded. The
 * server is started before and stopped after each test, and its collections serve both as input
 * (places, modules, earlier visits) and as output (recorded visits).
 */
package com.belvedex.beeputil.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belvedex.beeputil.belvedex.guest.activity.VisitsActivity;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.belvedex.place.activity.PlaceActivity;
import com.belvedex.standin.ApiServer;
import com.google.gson.JsonObject;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

import mx.com.elvatra.aviv.AppTestSupport;
import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.home.activity.BelveDexMainActivity;

/**
 * Push messages from their arrival to the screen their notification opens, and beacon visits
 * reported by the guest's device.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndBeaconTest {

    /**
     * Same seed id as PlaceActivityTest.ALAMEDA.
     */
    private static final String PLACE = "58b45fcbe39ff3e839408eb8";

    private ApiServer server;
    /**
     * The Robolectric application, cast to the app's own class so beacon detection can be started
     * on it.
     */
    private BelveDexApplication app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = (BelveDexApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Delivers a GCM message to the receiver, runs the handler and opens the notification. */
    private Activity deliverAndTap(String type, String title, String content) throws Exception {
        // The message carries title, body, notificationType and a JSON notificationContent. The
        // tests use type "3" for place and module pushes and "4" for beacon visits.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", title).putExtra("message", "Texto")
                .putExtra("notificationType", type).putExtra("notificationContent", content);
        new GcmBroadcastReceiver().onReceive(app, message);
        // The receiver hands the message to a service. getNextStartedService returns that service
        // intent so the handler can be run directly with handleIntent.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(GcmMessageHandler.class, started).create().handleIntent();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification must be posted, so each test calls this helper at most once.
        assertEquals(1, shown.size());
        assertEquals(title, shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The notification's PendingIntent is unwrapped to its saved intent, launched, and then
        // followed to whatever activity that first screen starts.
        return AppTestSupport.follow(AppTestSupport.launch(shadowOf(shown.get(0).contentIntent).getSavedIntent()));
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Reads the framework's android.R.id.message view, where AlertDialog places its message
        // text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void placeNotificationOpensPlaceShowsMessageAndRecordsVisit() throws Exception {
        // The push embeds the first seed place as its hotel, and opening it must record a visit
        // under the push's _id.
        JsonObject place = server.collection("places").get(0);
        JsonObject push = new JsonObject();
        push.addProperty("_id", "5f1000000000000000000009");
        push.addProperty("title", "Oferta");
        push.addProperty("message", "Hoy 2x1");
        push.add("hotel", place);
        Activity opened = deliverAndTap("3", "Oferta", push.toString());

        assertTrue(opened instanceof PlaceActivity);
        assertEquals("Hoy 2x1", dialogMessage());
        assertEquals("5f1000000000000000000009",
                server.collection("pushNotificationVisits").get(0).get("pushNotification").getAsString());
    }

    @Test
    public void notificationNamingAModuleOpensTheModule() throws Exception {
        JsonObject place = server.collection("places").get(0);
        // deepCopy leaves the server's stored module unchanged when hotel is added to this copy.
        JsonObject module = server.collection("modules").get(0).deepCopy();
        module.add("hotel", place);
        JsonObject push = new JsonObject();
        push.addProperty("_id", "5f1000000000000000000009");
        push.addProperty("message", "Nuevo módulo");
        push.add("hotel", place);
        push.add("moduleToOpen", module);
        Activity opened = deliverAndTap("3", "Novedad", push.toString());

        assertTrue(opened instanceof ModuleActivity);
        assertEquals("Nuevo módulo", dialogMessage());
        // Opening a module from the push still records exactly one visit.
        assertEquals(1, server.collection("pushNotificationVisits").size());
    }

    @Test
    public void beaconVisitNotificationOpensAppWithActionDialogAndMarksRead() throws Exception {
        AppTestSupport.signIn(server);
        app.startBeaconDetection();
        AppTestSupport.settle();
        BeaconManager.getInstanceForApplication(app).putInRange(beacon("3"));
        AppTestSupport.settle();
        JsonObject visit = newestVisit();
        // Without moduleToOpen, the notification lands on the main screen with the action's
        // dialog. The later unread check reads this same JsonObject, so it sees the read mark only
        // if the server updates that stored object.
        visit.getAsJsonObject("actionFromProximity").remove("moduleToOpen");

        Activity opened = deliverAndTap("4", "Bienvenido", visit.toString());

        assertTrue(opened instanceof BelveDexMainActivity);
        assertEquals("Conoce la sala principal", dialogMessage());
        assertEquals(false, visit.get("unread").getAsBoolean());
    }

    @Test
    public void beaconInRangeIsReportedAndListedUnderNotifications() throws Exception {
        AppTestSupport.signIn(server);
        app.startBeaconDetection();
        AppTestSupport.settle();
        BeaconManager.getInstanceForApplication(app).putInRange(beacon("1"));
        AppTestSupport.settle();

        JsonObject visit = newestVisit();
        // The new visit is posted for the signed-in guest, starts unread and carries the proximity
        // action's title.
        assertEquals("5e0000000000000000000001", visit.get("guest").getAsString());
        assertTrue(visit.get("unread").getAsBoolean());
        assertEquals("Bienvenido al Hotel Alameda", visit.getAsJsonObject("actionFromProximity").get("title").getAsString());
        // The seed holds one earlier visit of the same beacon; the new one is listed beside it.
        Activity notifications = AppTestSupport.launch(new Intent(app, VisitsActivity.class));
        // frequency counts every visible text equal to the title, so 2 means the seeded visit and
        // the new one are both listed.
        assertEquals(2, Collections.frequency(AppTestSupport.visibleTexts(notifications.getWindow().getDecorView()),
                "Bienvenido al Hotel Alameda"));
    }

    @Test
    public void signedOutGuestReportsNoVisit() {
        // The count is taken before detection starts. With nobody signed in, a beacon coming into
        // range must add no visit.
        int visits = server.collection("beaconVisits").size();
        app.startBeaconDetection();
        AppTestSupport.settle();
        BeaconManager.getInstanceForApplication(app).putInRange(beacon("1"));
        AppTestSupport.settle();
        assertEquals(visits, server.collection("beaconVisits").size());
    }

    private JsonObject newestVisit() {
        // The newest visit is taken to be the last in the collection, so this relies on the server
        // appending new visits.
        List<JsonObject> visits = server.collection("beaconVisits");
        return visits.get(visits.size() - 1);
    }

    /** A seed beacon: the Hotel Alameda lobby ("1") or the museum's entrance ("3"). */
    private static Beacon beacon(String which) {
        // Any value other than "1" gives the second beacon, not only "3". Tx power and RSSI are
        // fixed for both.
        boolean lobby = which.equals("1");
        return new Beacon.Builder()
                .setId1(lobby ? "F7826DA6-4FA2-4E98-8024-BC5B71E0893E" : "B9407F30-F5F8-466E-AFF9-25556B57FE6D")
                .setId2(lobby ? "1" : "7").setId3("1").setTxPower(-59).setRssi(-65).build();
    }
}
