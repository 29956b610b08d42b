/*
 * Checks the settings screen, which is BelveDexMainActivity opened with SHOW_SETTINGS true, either
 * through GuestScreensTest's drawer helper or built directly with that extra. Each test runs
 * against a fresh ApiServer. Tests that need an account first call AppTestSupport.signIn, whose
 * UserHelper the sign-out checks read. After a click, AppTestSupport.follow returns the activity
 * that the click started, so a test can step from settings to the next screen.
 */
package com.belvedex.beeputil.belvedex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.belvedex.beeputil.AppUtils;
import com.belvedex.beeputil.belvedex.common.activity.BeepGeneralActivity;
import com.belvedex.beeputil.belvedex.guest.GuestScreensTest;
import com.belvedex.beeputil.belvedex.settings.activity.AboutActivity;
import com.belvedex.beeputil.belvedex.settings.activity.PrivacyPolicyActivity;
import com.belvedex.beeputil.belvedex.settings.activity.TermsActivity;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.standin.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import mx.com.elvatra.aviv.AppTestSupport;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.home.activity.BelveDexMainActivity;
import mx.com.elvatra.aviv.login.activity.SocialNetworksActivity;

/**
 * Settings from the drawer: the guest's account and the version, signing out after a
 * confirmation, and the privacy policy, terms, about and sign-in screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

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
     * Launches home from its class, then opens the drawer entry titled with R.string.settings and
     * returns the activity it starts.
     */
    private static Activity settings() throws Exception {
        Activity home = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), BelveDexMainActivity.class));
        return GuestScreensTest.openFromDrawer(home, R.string.settings);
    }

    private static List<String> texts(Activity activity) {
        return AppTestSupport.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void settingsShowAccountAndSignOutAfterConfirmation() throws Exception {
        UserHelper userHelper = AppTestSupport.signIn(server);
        Activity settings = settings();
        // The drawer entry opens settings as a main activity whose intent carries SHOW_SETTINGS
        // true.
        assertTrue(settings.getIntent().getBooleanExtra(BeepGeneralActivity.SHOW_SETTINGS, false));
        assertTrue(texts(settings).containsAll(List.of("Ana López", "ana@example.com", AppUtils.getCurrentVersion())));

        settings.findViewById(R.id.settings_logout_button).performClick();
        // The sign-out button only asks. The user stays logged in until the dialog's positive
        // button is pressed.
        AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(userHelper.isLoggedIn());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        assertFalse(userHelper.isLoggedIn());
        // Signing out also removes the session on the server, leaving the sessions collection
        // empty.
        assertTrue(server.collection("sessions").isEmpty());

        // After sign-out the app starts a plain home screen: its intent has no SHOW_SETTINGS, and
        // it shows the app name.
        Activity home = AppTestSupport.follow(settings);
        assertTrue(home instanceof BelveDexMainActivity);
        assertFalse(home.getIntent().getBooleanExtra(BeepGeneralActivity.SHOW_SETTINGS, false));
        assertTrue(texts(home).contains(home.getString(R.string.app_name)));
    }

    @Test
    public void signOutAnsweredAfterLeavingSettingsStillSignsOut() throws Exception {
        UserHelper userHelper = AppTestSupport.signIn(server);
        ActivityController<BelveDexMainActivity> settings = Robolectric.buildActivity(BelveDexMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BelveDexMainActivity.class)
                        .putExtra(BeepGeneralActivity.SHOW_SETTINGS, true)).setup();
        AppTestSupport.settle();
        settings.get().findViewById(R.id.settings_logout_button).performClick();
        // The answer is given and the main looper is idled while requests are held, and the
        // activity is then paused, stopped and destroyed before they are released. The assertions
        // below show that sign-out still completes after the activity that started it is gone.
        AppTestSupport.withRequestsHeld(() -> {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            settings.pause().stop().destroy();
        });
        assertFalse(userHelper.isLoggedIn());
        assertTrue(server.collection("sessions").isEmpty());
    }

    @Test
    public void settingsOpenPrivacyTermsAboutAndSignIn() throws Exception {
        Activity settings = settings();
        // links[i] must open screens[i], since the two arrays are paired by index. Every click is
        // made on the same settings activity, and follow returns the screen that click started.
        int[] links = {R.id.settings_privacy_policy_textView, R.id.settings_terms_textView,
                R.id.visits_login, R.id.settings_about_textView};
        Class<?>[] screens = {PrivacyPolicyActivity.class, TermsActivity.class, SocialNetworksActivity.class,
                AboutActivity.class};
        Activity opened = null;
        for (int i = 0; i < links.length; i++) {
            settings.findViewById(links[i]).performClick();
            opened = AppTestSupport.follow(settings);
            assertEquals(screens[i], opened.getClass());
        }
        // Only the last screen opened, AboutActivity, is checked for content: the app name and the
        // version text built from AppUtils.getCurrentVersion.
        assertTrue(texts(opened).containsAll(List.of(opened.getString(R.string.app_name),
                opened.getString(R.string.shell_about_version, AppUtils.getCurrentVersion()))));
    }
}
