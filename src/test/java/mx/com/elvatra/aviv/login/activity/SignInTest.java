/*
 * Drives the sign-in screens through their visible buttons against a fresh local ApiServer and
 * checks both the app's end state and the server's collections. The helpers find a button by its
 * exact text, type into fields by id, and pair each settle with following the activities the app
 * started. assertLandsHomeAs then checks the restart through SplashActivity, the welcome toast and
 * the stored user. Facebook logins rely on a static login profile on Session, which stopServer
 * clears after each test. The error branches read the latest AlertDialog and check the sessions
 * collection to confirm that no login was stored.
 */
package mx.com.elvatra.aviv.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.guest.GuestScreensTest;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.standin.ApiServer;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mx.com.elvatra.aviv.AppTestSupport;
import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.home.activity.BelveDexMainActivity;

/**
 * Signing in from the chooser: sign-up, email login, Facebook and closing the chooser, then the
 * already-known email (409), wrong credentials (404), no connection and empty-field branches.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        // The Facebook stand-in's session is static and would outlive this test's activities.
        Session.setLoginProfile(null);
        Session.setActiveSession(null);
    }

    @Test
    public void signUpLandsHomeGreetedByName() throws Exception {
        // tap returns the same activity, so follow then moves on to the sign-up screen that the
        // chooser started.
        Activity signUp = follow(tap(chooser(), R.string.shell_signup_button));
        fill(signUp, R.id.signup_firstName_edit, "Eva", R.id.signup_lastName_edit, "Ruiz",
                R.id.signup_email_edit, "eva@example.com", R.id.signup_password_edit, "clave123");
        assertLandsHomeAs(tap(signUp, R.string.shell_signup_button), "Eva Ruiz");
    }

    @Test
    public void emailLoginLandsHomeLoggedIn() throws Exception {
        Activity login = follow(tap(chooser(), R.string.shell_social_email));
        fill(login, R.id.login_email_edit, "ana@example.com", R.id.login_password_edit, "secreto1");
        tap(login, R.string.shell_login_button);
        // It is read before any settle, while the login request is still unanswered, so the
        // progress dialog is caught showing; once the app lands home it must be dismissed.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        assertLandsHomeAs(login, "Ana López");
        assertFalse(progress.isShowing());
    }

    @Test
    public void facebookLoginLandsHomeAsTheProfile() throws Exception {
        // The profile set here is what the Facebook login gives the app, so the greeting expects
        // its first and last name.
        Session.setLoginProfile(new GraphUser("fb-77", "Luis", "Mora", "luis@example.com"));
        Activity chooser = chooser();
        chooser.findViewById(R.id.authButton).performClick();
        assertLandsHomeAs(chooser, "Luis Mora");
    }

    @Test
    public void returningFacebookGuestSignsInAgainAfterSigningOut() throws Exception {
        Session.setLoginProfile(new GraphUser("fb-77", "Luis", "Mora", "luis@example.com"));
        Activity chooser = chooser();
        chooser.findViewById(R.id.authButton).performClick();
        Activity settings = GuestScreensTest.openFromDrawer(follow(chooser), R.string.settings);
        settings.findViewById(R.id.settings_logout_button).performClick();
        // The positive button confirms the logout; the follow that comes next runs whatever
        // screens the logout started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(settings);
        assertFalse(((BelveDexApplication) settings.getApplication()).get(UserHelper.class).isLoggedIn());

        chooser = chooser();
        chooser.findViewById(R.id.authButton).performClick();
        assertLandsHomeAs(chooser, "Luis Mora");
        // After two logins with the same profile, exactly one guest has a facebookId, which shows
        // that the second login reused the guest instead of adding one.
        assertEquals(1, server.collection("guests").stream()
                .filter(guest -> guest.has("facebookId")).count());
    }

    @Test
    public void closingTheChooserStaysInSettings() throws Exception {
        Activity settings = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                BelveDexMainActivity.class).putExtra(BeepGeneralActivity.SHOW_SETTINGS, true));
        // The login button in settings starts the chooser, and follow launches it.
        settings.findViewById(R.id.visits_login).performClick();
        Activity chooser = follow(settings);
        chooser.findViewById(R.id.closeSocialNetworks).performClick();
        // Closing finishes only the chooser and starts nothing else, so the user is back on the
        // settings screen, which stays open.
        assertTrue(chooser.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void knownEmailOffersLoginWithTheEmailFilled() throws Exception {
        Activity signUp = follow(tap(chooser(), R.string.shell_signup_button));
        fill(signUp, R.id.signup_firstName_edit, "Ana", R.id.signup_lastName_edit, "López",
                R.id.signup_email_edit, "ana@example.com", R.id.signup_password_edit, "otra1234");
        follow(tap(signUp, R.string.shell_signup_button));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(signUp.getString(R.string.error_user_alreay_exists), shadowOf(dialog).getMessage().toString());
        // The negative button is the one that leads to login, and the login screen it starts has
        // the typed email filled in.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Activity login = follow(signUp);
        assertEquals("ana@example.com", ((EditText) login.findViewById(R.id.login_email_edit)).getText().toString());
    }

    @Test
    public void signUpWithoutConnectionShowsTheErrorAndClosesTheProgress() throws Exception {
        Activity signUp = follow(tap(chooser(), R.string.shell_signup_button));
        fill(signUp, R.id.signup_firstName_edit, "Eva", R.id.signup_lastName_edit, "Ruiz",
                R.id.signup_email_edit, "eva@example.com", R.id.signup_password_edit, "clave123");
        // Stopping the server before the tap makes the request fail to connect; the progress
        // dialog is grabbed before settle so that its dismissal can be checked afterwards.
        server.stop();
        tap(signUp, R.string.shell_signup_button);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        AppTestSupport.settle();
        assertFalse(progress.isShowing());
        assertEquals(signUp.getString(R.string.login_error_description),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void wrongPasswordShowsWrongCredentials() throws Exception {
        Activity login = follow(tap(chooser(), R.string.shell_social_email));
        fill(login, R.id.login_email_edit, "ana@example.com", R.id.login_password_edit, "equivocada");
        follow(tap(login, R.string.shell_login_button));
        assertEquals(login.getString(R.string.error_login),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // An empty sessions collection shows that the server stored no session for the failed
        // login.
        assertTrue(server.collection("sessions").isEmpty());
    }

    @Test
    public void emptyFieldShowsItsErrorAndSendsNothing() throws Exception {
        Activity login = follow(tap(chooser(), R.string.shell_social_email));
        // Only the email is filled, so the blank password stops validation before any request is
        // sent.
        fill(login, R.id.login_email_edit, "ana@example.com");
        follow(tap(login, R.string.shell_login_button));
        assertNotNull(((EditText) login.findViewById(R.id.login_password_edit)).getError());
        assertTrue(server.collection("sessions").isEmpty());
    }

    /** The chooser, started as Settings' login button starts it. */
    private static Activity chooser() throws Exception {
        return AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), SocialNetworksActivity.class));
    }

    /** Taps the view showing the text. */
    private static Activity tap(Activity activity, int textRes) {
        // withText returns null when no view shows the text, so a wrong label makes the test fail
        // with a NullPointerException here.
        withText(activity.getWindow().getDecorView(), activity.getString(textRes)).performClick();
        return activity;
    }

    private static Activity follow(Activity activity) throws Exception {
        AppTestSupport.settle();
        return AppTestSupport.follow(activity);
    }

    private static View withText(View view, String text) {
        // Searches depth first in child order, checks the view itself before its children and
        // compares the whole text exactly; the first match wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the texts into the fields: id, text, id, text... */
    private static void fill(Activity activity, Object... idsAndTexts) {
        // Steps two at a time over id/text pairs, so the arguments must come in pairs; an odd
        // count throws when the last text is missing.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** The app restarts at SplashActivity, lands home greeting the guest, who is kept logged in. */
    private static void assertLandsHomeAs(Activity from, String name) throws Exception {
        AppTestSupport.settle();
        // peek leaves the SplashActivity intent queued so that the follow below can still launch
        // it; the settle before it lets the login answer arrive and start that activity.
        assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity().getComponent().getClassName());
        Activity home = AppTestSupport.follow(from);
        assertTrue(home instanceof BelveDexMainActivity);
        // The toast text is the welcome string, one space, then the full name.
        assertTrue(ShadowToast.showedToast(home.getString(R.string.message_welcome) + " " + name));
        UserHelper userHelper = ((BelveDexApplication) home.getApplication()).get(UserHelper.class);
        assertEquals(name, userHelper.getCurrentUser().getName());
        assertTrue(userHelper.isLoggedIn());
    }
}
