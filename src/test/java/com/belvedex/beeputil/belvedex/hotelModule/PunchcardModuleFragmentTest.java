/*
 * Robolectric tests drive the punchcard module inside ModuleActivity against an ApiServer started
 * and stopped for each test. They check the screen's texts and the server's "punchcardStamps" and
 * "punchcardCompleted" collections. signIn and holdStamps run before the card opens, so the screen
 * reads the guest and stamps when it loads. scan presets CaptureActivity.nextScanResult, builds
 * the scanner from the intent the card started, and hands its result back. completeAndOpenGifts
 * assumes four stamps are held, so its scan completes the card, and confirmFirstGift leaves the
 * requests to the caller to settle or hold. openModule comes from SurveyModuleFragmentTest, while
 * openCard opens the card for a chosen place.
 */
package com.belvedex.beeputil.belvedex.hotelModule;

import static com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes.SurveyModuleFragmentTest.openModule;
import static mx.com.elvatra.aviv.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beeputil.barcodescan.CaptureActivityAnyOrientation;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.beeputil.ui.widget.footer.LoadMoreFooterView;
import com.belvedex.standin.ApiServer;
import com.google.gson.JsonObject;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mx.com.elvatra.aviv.AppTestSupport;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.login.activity.SocialNetworksActivity;

/**
 * The punchcard module: its stamps, a stamp by scanning the place's code (right and wrong), the
 * completed card in the gifts list, redeeming it and opening the reward, and the sign-in gate.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchcardModuleFragmentTest {

    /**
     * PUNCHCARD is the card module, REWARD is the module that a redeemed gift opens, and GUEST is
     * the guest id that holdStamps writes stamps for.
     */
    private static final String PUNCHCARD = "5d0de100000000000000000f";
    private static final String REWARD = "5d0de1000000000000000010";
    private static final String GUEST = "5e0000000000000000000001";

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        // nextScanResult is static, so it is cleared after each test to keep a preset code from
        // reaching the next one.
        CaptureActivity.nextScanResult = null;
        server.stop();
    }

    /** Gives the signed-in guest this many stamps on the card. */
    private void holdStamps(int count) {
        // A single record for GUEST on PUNCHCARD with the given totalStamps. For example,
        // holdStamps(2) makes the card read "2 de 5 sellos".
        JsonObject record = new JsonObject();
        record.addProperty("guest", GUEST);
        record.addProperty("module", PUNCHCARD);
        record.addProperty("totalStamps", count);
        server.collection("punchcardStamps").add(record);
    }

    /** Taps Scan, lets the scanner read the code and hands its result back to the card. */
    private void scan(Activity activity, String code) {
        // Set before the click, so the scanner built below returns this code.
        CaptureActivity.nextScanResult = code;
        activity.findViewById(R.id.punchcard_scan_button).performClick();
        // The scanner is built from the same intent the card started for result. Its result code
        // and data are then handed back through receiveResult, as the card's result callback would
        // receive them.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity scanner = Robolectric.buildActivity(CaptureActivityAnyOrientation.class, scan).setup().get();
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Lets the stamp request and its answer finish before the caller checks texts or
        // collections.
        AppTestSupport.settle();
    }

    /** Opens the card in ModuleActivity by its ids, with the card's place given. */
    private static ActivityController<ModuleActivity> openCard(String placeId) {
        // Opened by ids, so the card and its place are fetched. The controller is returned so that
        // callers can drive the lifecycle.
        ActivityController<ModuleActivity> controller = Robolectric.buildActivity(ModuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class)
                        .putExtra(ModuleActivity.CURRENT_PLACE_ID_PARAM, placeId)
                        .putExtra(ModuleActivity.CURRENT_MODULE_ID_PARAM, PUNCHCARD)).setup();
        AppTestSupport.settle();
        return controller;
    }

    /** Completes the card (four stamps held) with a scan and opens its gifts. */
    private void completeAndOpenGifts(Activity activity) {
        // "4321" is the code the other tests treat as right. With four stamps held, this fifth
        // stamp completes the card.
        scan(activity, "4321");
        activity.findViewById(R.id.punchcard_gifts_button).performClick();
        AppTestSupport.settle();
    }

    /** Taps the first gift of the gifts list and confirms its redemption; the requests are left to run. */
    private static void confirmFirstGift(Activity activity) {
        ((RecyclerView) activity.findViewById(R.id.punchcard_gifts_list_view)).getChildAt(2).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the main looper is idled, so the click handlers' posted work runs without waiting
        // for the requests. Callers settle afterwards or run this inside withRequestsHeld.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInGuestSeesPromoAndStamps() throws Exception {
        signIn(server);
        // Two stamps are held before opening, so the count reads two of five, while all five stamp
        // cells are drawn.
        holdStamps(2);
        Activity activity = openModule(PUNCHCARD);
        assertEquals("Junta 5 sellos y el siguiente café es gratis", text(activity, R.id.punchcard_promo_text));
        assertEquals("2 de 5 sellos", text(activity, R.id.punchcard_count));
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.punchcard_stamps)).getChildCount());
    }

    @Test
    public void scanningTheRightCodeAddsAStamp() throws Exception {
        signIn(server);
        Activity activity = openModule(PUNCHCARD);
        // With no record held, one right scan leaves the server a single record with totalStamps
        // 1.
        scan(activity, "4321");
        assertEquals("1 de 5 sellos", text(activity, R.id.punchcard_count));
        assertEquals("¡Sello agregado!", text(activity, R.id.punchcard_message));
        assertEquals(1, server.collection("punchcardStamps").get(0).get("totalStamps").getAsInt());
    }

    @Test
    public void wrongCodeIsRefusedAndAddsNoStamp() throws Exception {
        signIn(server);
        Activity activity = openModule(PUNCHCARD);
        // A wrong code shows the wrong-code toast, keeps the count at zero and writes no record.
        scan(activity, "0000");
        assertEquals(activity.getString(R.string.punchcard_wrong_code), ShadowToast.getTextOfLatestToast());
        assertEquals("0 de 5 sellos", text(activity, R.id.punchcard_count));
        assertTrue(server.collection("punchcardStamps").isEmpty());
    }

    @Test
    public void lastStampCompletesTheCardWhoseGiftIsRedeemedAndOpensTheReward() throws Exception {
        signIn(server);
        // Four held plus one scanned makes five, which completes the card. The server's count goes
        // back to 0, and a completed card appears in the gifts list.
        holdStamps(4);
        Activity activity = openModule(PUNCHCARD);
        scan(activity, "4321");
        assertEquals("¡Completaste tu tarjeta!", text(activity, R.id.punchcard_message));
        assertEquals(0, server.collection("punchcardStamps").get(0).get("totalStamps").getAsInt());

        activity.findViewById(R.id.punchcard_gifts_button).performClick();
        AppTestSupport.settle();
        RecyclerView gifts = (RecyclerView) activity.findViewById(R.id.punchcard_gifts_list_view);
        // The row at index 2 is the first gift, shown with its title and its not-yet-redeemed
        // state.
        assertEquals("Café de cortesía", ((TextView) gifts.getChildAt(2).findViewById(R.id.punchcard_gift_title)).getText().toString());
        assertEquals("Por canjear", ((TextView) gifts.getChildAt(2).findViewById(R.id.punchcard_gift_redeemed_message)).getText().toString());
        confirmFirstGift(activity);
        AppTestSupport.settle();

        // After confirming and settling, the completed card is marked redeemed, and the started
        // ModuleActivity carries the reward module as CURRENT_MODULE_PARAM.
        assertTrue(server.collection("punchcardCompleted").get(0).get("redeemed").getAsBoolean());
        Intent reward = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals(REWARD, ((HotelModuleRepresentationWithPlace)
                reward.getSerializableExtra(ModuleActivity.CURRENT_MODULE_PARAM)).get_id());
    }

    @Test
    public void giftOfACardInAnotherPlaceIsRedeemedThereAndOpensTheReward() throws Exception {
        // Both the card and its reward are moved to this other place in the server's modules
        // before the card is opened there with openCard.
        String cafe = "5b1ace000000000000000003";
        for (JsonObject module : server.collection("modules")) {
            if (List.of(PUNCHCARD, REWARD).contains(module.get("_id").getAsString())) {
                module.addProperty("hotel", cafe);
            }
        }
        signIn(server);
        holdStamps(4);
        Activity activity = openCard(cafe).get();
        completeAndOpenGifts(activity);
        confirmFirstGift(activity);
        AppTestSupport.settle();

        assertTrue(server.collection("punchcardCompleted").get(0).get("redeemed").getAsBoolean());
        Intent reward = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals(REWARD, ((HotelModuleRepresentationWithPlace) reward.getSerializableExtra(ModuleActivity.CURRENT_MODULE_PARAM)).get_id());
    }

    @Test
    public void leavingBeforeTheRewardArrivesStillRedeemsTheGift() throws Exception {
        signIn(server);
        holdStamps(4);
        // The card is opened by ids in the same place the other tests use.
        ActivityController<ModuleActivity> controller = openCard("58b45fcbe39ff3e839408eb8");
        completeAndOpenGifts(controller.get());
        // The redemption is confirmed and the screen destroyed while the requests are held. The
        // card must still be redeemed once the held requests run.
        AppTestSupport.withRequestsHeld(() -> {
            confirmFirstGift(controller.get());
            controller.pause().stop().destroy();
        });
        assertTrue(server.collection("punchcardCompleted").get(0).get("redeemed").getAsBoolean());
    }

    @Test
    public void giftsThatFailToLoadOfferARetry() throws Exception {
        signIn(server);
        Activity activity = openModule(PUNCHCARD);
        // The server is stopped after the card has loaded, so only the gifts request fails. The
        // list then shows the error footer and hides the refresh header's container.
        server.stop();
        activity.findViewById(R.id.punchcard_gifts_button).performClick();
        AppTestSupport.settle();
        IRecyclerView gifts = (IRecyclerView) activity.findViewById(R.id.punchcard_gifts_list_view);
        assertEquals(LoadMoreFooterView.Status.ERROR, ((LoadMoreFooterView) gifts.getLoadMoreFooterView()).getStatus());
        assertEquals(View.GONE, ((View) gifts.getRefreshHeaderView().getParent()).getVisibility());
    }

    @Test
    public void signedOutGuestIsSentToSignIn() throws Exception {
        // Signed out, opening the card starts SocialNetworksActivity and finishes the module
        // screen.
        Activity activity = openModule(PUNCHCARD);
        assertEquals(SocialNetworksActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
