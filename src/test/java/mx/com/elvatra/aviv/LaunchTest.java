/*
 * Boots the app under Robolectric against a fresh local ApiServer for each test and drives it as a
 * user would. The launch tests resolve the manifest's launcher intent, run it through
 * AppTestSupport.launch and follow every app activity it starts, so the result is the screen the
 * app settles on. The facade test queues one request on the shared Volley queue and settles the
 * looper before reading the listener's answer. The crash test attaches BelveDexExceptionHandler to
 * a plain worker thread and swaps the process-wide default handler only while the handler is
 * built.
 */
package mx.com.elvatra.aviv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.belvedex.beepapi.facade.HotelFacade;
import com.belvedex.beepapi.representations.HotelRepresentation;
import com.belvedex.beeputil.exception.BelveDexExceptionHandler;
import com.belvedex.beeputil.exception.SilentErrorListener;
import com.belvedex.standin.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mx.com.elvatra.aviv.home.activity.BelveDexMainActivity;

/**
 * The start of the app: the manifest's launcher reaches the home screen, and the API calls reach
 * the stand-in server through the app's request queue; the app's crash handler hands a crash on.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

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
    public void launcherReachesHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // follow keeps launching the activities each step starts until none is left, so home is
        // the last screen reached, not the launcher activity itself.
        Activity home = AppTestSupport.follow(AppTestSupport.launch(launcher));
        assertTrue(home instanceof BelveDexMainActivity);
        assertTrue(AppTestSupport.visibleTexts(home.getWindow().getDecorView()).contains(context.getString(R.string.app_name)));
    }

    @Test
    public void facadeRequestReachesStandInServer() throws Exception {
        Activity activity = AppTestSupport.follow(AppTestSupport.launch(RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("mx.com.elvatra.aviv")));
        HotelFacade hotelFacade = ((BelveDexApplication) activity.getApplication()).get(HotelFacade.class);
        // An array lets the anonymous listener store a result that the test reads after settle; it
        // stays null if the request failed.
        final HotelRepresentation[] answer = new HotelRepresentation[1];
        VolleySingleton.getInstance().getRequestQueue().add(hotelFacade.getHotel(activity,
                new Response.Listener<HotelRepresentation>() {
                    @Override
                    public void onResponse(HotelRepresentation response) {
                        answer[0] = response;
                    }
                }, new SilentErrorListener("LaunchTest", activity), "58b45fcbe39ff3e839408eb8", false));
        AppTestSupport.settle();
        assertEquals("58b45fcbe39ff3e839408eb8", answer[0].get_id());
        assertEquals("Hotel Alameda", answer[0].getName());
    }

    @Test
    public void crashOnThreadWithoutLooperReachesDefaultHandler() throws Exception {
        final Throwable[] handed = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The handler is built while this recording default is installed, and the old default is
        // restored before the crash, so the assertion shows the crash goes to the default that was
        // in place at construction.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed[0] = ex);
        BelveDexExceptionHandler handler = new BelveDexExceptionHandler((BelveDexApplication) RuntimeEnvironment.getApplication());
        Thread.setDefaultUncaughtExceptionHandler(before);

        IllegalStateException crash = new IllegalStateException("boom");
        Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.setUncaughtExceptionHandler(handler);
        worker.start();
        // join ensures the worker's uncaught exception has reached the handler before the holder
        // is read.
        worker.join();
        assertSame(crash, handed[0]);
    }
}
