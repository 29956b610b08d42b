/*
 * Checks the Uber facades end to end against a fresh local ApiServer, plus the local rules in
 * UserHelper and UberConstants. Each test starts the server, builds a blank Activity and stores an
 * unexpired token, so every facade call carries a valid token by default. Requests go through
 * send, which clears a one-slot holder, queues the request on the app's Volley queue, settles the
 * main looper and returns whatever the keep listener stored there. A null result therefore means
 * the success listener never ran. The last two tests make no network call and only read stored
 * state and constant tables.
 */
package com.belvedex.beeputil.uber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.belvedex.beeputil.exception.SilentErrorListener;
import com.belvedex.beeputil.exception.UberRequestErrorListener;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.beeputil.uber.facade.UberEstimatesFacade;
import com.belvedex.beeputil.uber.facade.UberRequestFacade;
import com.belvedex.beeputil.uber.representations.UberAuthResponseRepresentation;
import com.belvedex.beeputil.uber.representations.UberPriceEstimatesRepresentation;
import com.belvedex.beeputil.uber.representations.UberRequestRepresentation;
import com.belvedex.beeputil.uber.representations.UberRequestResponseRepresentation;
import com.belvedex.beeputil.uber.representations.UberTimeEstimatesRepresentation;
import com.belvedex.beeputil.uber.util.UberConstants;
import com.belvedex.standin.ApiServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import mx.com.elvatra.aviv.AppTestSupport;
import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.VolleySingleton;

/**
 * The Uber calls as a caller makes them, with a token stored through UserHelper: estimates, a ride
 * made, read and cancelled, no drivers as a 409; then the token expiry rule and the status mapping.
 */
@RunWith(RobolectricTestRunner.class)
public class UberCallsTest {

    /**
     * Product id that the seed's time estimates answer with first, as the estimates test asserts;
     * the ride requests use it as their product.
     */
    private static final String UBER_X = "a1111c8c-c720-46c3-8534-2fcdd730040d";

    private ApiServer server;
    private Activity activity;
    private UserHelper userHelper;
    /**
     * One-slot result holder shared by send and keep; it is an array so the lambda can write into
     * it, and send resets it so an answer from an earlier call never shows up as the next one.
     */
    private final Object[] answer = new Object[1];

    @Before
    public void setUp() throws Exception {
        // The server starts first because startServer sets beep.api.url, so the hosts already
        // point at it when the test builds its requests.
        server = AppTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        userHelper = app().get(UserHelper.class);
        // The expiry passed is an absolute epoch-millisecond time one hour (3,600,000 ms) ahead,
        // so uberHasExpired starts out false, as tokenExpiresAtItsExpiryTime checks first.
        userHelper.setUberAuth(token(System.currentTimeMillis() + 3600000L));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static BelveDexApplication app() {
        return (BelveDexApplication) RuntimeEnvironment.getApplication();
    }

    private static UberAuthResponseRepresentation token(long expiresAt) {
        UberAuthResponseRepresentation auth = new UberAuthResponseRepresentation();
        auth.setAccess_token("uber-test-token");
        // Takes the absolute time given by the caller, not a duration; the expiry test shows
        // uberHasExpired compares it with the current clock.
        auth.setExpires_in(expiresAt);
        return auth;
    }

    /** Sends the request, waits for Volley and gives what the success listener received. */
    @SuppressWarnings("unchecked")
    private <T> T send(Request<T> request) {
        answer[0] = null;
        VolleySingleton.getInstance().getRequestQueue().add(request);
        // settle idles the main looper until the queue has been empty for five rounds in a row, so
        // the response listener has already run when the holder is read.
        AppTestSupport.settle();
        return (T) answer[0];
    }

    private <T> Response.Listener<T> keep() {
        return response -> answer[0] = response;
    }

    /**
     * Only a product and a start point are set; these rides are sent with no destination.
     */
    private UberRequestRepresentation ride() {
        UberRequestRepresentation ride = new UberRequestRepresentation();
        ride.setProduct_id(UBER_X);
        ride.setStart_latitude(19.4326);
        ride.setStart_longitude(-99.1332);
        return ride;
    }

    @Test
    public void estimatesAreComputedFromThePoints() {
        UberEstimatesFacade facade = app().get(UberEstimatesFacade.class);
        // The same four coordinates feed both estimate calls, and the asserted values are what the
        // seed answers for them, such as 152 for the first product's time estimate.
        List<NameValuePair> trip = Arrays.<NameValuePair>asList(
                new BasicNameValuePair("start_latitude", "19.4326"), new BasicNameValuePair("start_longitude", "-99.1332"),
                new BasicNameValuePair("end_latitude", "19.3600"), new BasicNameValuePair("end_longitude", "-99.1800"));
        UberPriceEstimatesRepresentation prices = send(facade.getPriceEstimates(activity, keep(),
                new SilentErrorListener("UberCallsTest", activity), trip));
        UberTimeEstimatesRepresentation times = send(facade.getTimeEstimates(activity, keep(),
                new SilentErrorListener("UberCallsTest", activity), trip));
        assertEquals("uberX", prices.getPrices().get(0).getDisplay_name());
        assertEquals("$73-91", prices.getPrices().get(0).getEstimate());
        assertEquals(UBER_X, times.getTimes().get(0).getProduct_id());
        assertEquals(Integer.valueOf(152), times.getTimes().get(0).getEstimate());
    }

    @Test
    public void rideIsMadeReadBackAndCancelled() {
        UberRequestFacade facade = app().get(UberRequestFacade.class);
        SilentErrorListener errors = new SilentErrorListener("UberCallsTest", activity);
        UberRequestResponseRepresentation made = send(facade.makeRequest(activity, keep(), errors, ride()));
        // Storing the made ride is what makes isUberPendingRequest true; the read and cancel calls
        // then reuse its request_id.
        userHelper.setCurrentUberRequest(made);
        assertTrue(userHelper.isUberPendingRequest());
        UberRequestResponseRepresentation read = send(facade.getRequest(activity, keep(), errors, made.getRequest_id()));
        // The status and driver come from the server's answer to the read, not from anything in
        // the ride sent.
        assertEquals("accepted", read.getStatus());
        assertEquals("Carlos", read.getDriver().getName());
        UberRequestResponseRepresentation cancelled = send(facade.cancelRequest(activity, keep(), errors, made.getRequest_id()));
        assertEquals("rider_canceled", cancelled.getStatus());
    }

    @Test
    public void requestWithoutDriversShowsNoDriversError() {
        // With the drivers collection emptied, the server rejects the make call, so only the error
        // listener runs and send returns null.
        server.collection("uberDrivers").clear();
        UberRequestFacade facade = app().get(UberRequestFacade.class);
        assertNull(send(facade.makeRequest(activity, keep(), new UberRequestErrorListener("UberCallsTest", activity), ride())));
        // UberRequestErrorListener turns that failure into an AlertDialog whose message view holds
        // the no-drivers string.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.uber_error_no_drivers_available),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void tokenExpiresAtItsExpiryTime() {
        assertFalse(userHelper.uberHasExpired());
        userHelper.setUberAuth(token(System.currentTimeMillis() - 1000L));
        assertTrue(userHelper.uberHasExpired());
        // A missing auth counts as expired, so callers need no separate null check.
        userHelper.setUberAuth(null);
        assertTrue(userHelper.uberHasExpired());
    }

    @Test
    public void statusMapsToTextAnimationAndRules() {
        assertEquals(R.string.uber_arriving, UberConstants.getUberStatusText("arriving"));
        // Statuses outside the table fall back to the processing text.
        assertEquals(R.string.uber_processing, UberConstants.getUberStatusText("unknown"));
        assertEquals(Integer.valueOf(R.anim.bounce_animation), UberConstants.getAnimationFromStatus("accepted"));
        // Not every status has an animation; processing gets null, so callers must handle a
        // missing one.
        assertNull(UberConstants.getAnimationFromStatus("processing"));
        assertTrue(UberConstants.shouldShowErrorMessageFromUberStatus("no_drivers_available"));
        assertFalse(UberConstants.shouldShowErrorMessageFromUberStatus("in_progress"));
        // in_progress shows the driver but no error message, while completed hides the driver.
        assertTrue(UberConstants.shouldShowUberDriverFromStatus("in_progress"));
        assertFalse(UberConstants.shouldShowUberDriverFromStatus("completed"));
    }
}
