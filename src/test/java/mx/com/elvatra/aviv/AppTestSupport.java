package mx.com.elvatra.aviv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.belvedex.beepapi.representations.GuestRepresentation;
import com.belvedex.beeputil.network.json.GsonUtil;
import com.belvedex.beeputil.security.UserHelper;
import com.belvedex.standin.ApiServer;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins the app, the stand-in API server and Robolectric for tests and the start: starts the
 * server and points the app at it, runs the main looper until Volley has answered, follows the
 * activities that the app starts and reads the texts on screen.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stand-in server with the seed on a free port and points the app's hosts at it. */
    public static ApiServer startServer() throws IOException {
        // Port 0 lets the system pick a free port, so the base URL differs on every start.
        ApiServer server = ApiServer.start(0, "stubs/api/seed.json");
        // Set on every start because the port changes; the app's hosts follow this property.
        System.setProperty("beep.api.url", server.getBaseUrl());
        return server;
    }

    /**
     * Signs the seed guest in as a login leaves it: the guest, a token that the server knows and a
     * push registration id, stored through UserHelper.
     */
    public static UserHelper signIn(ApiServer server) {
        UserHelper userHelper = ((BelveDexApplication) RuntimeEnvironment.getApplication()).get(UserHelper.class);
        JsonObject ana = server.collection("guests").get(0);
        userHelper.setCurrentUser(GsonUtil.createGsonBuilder().create().fromJson(ana, GuestRepresentation.class));
        // Must match the session added below, or the server rejects the guest's calls.
        userHelper.setToken("token-ana");
        userHelper.setRegistrationId("standin-ana");
        JsonObject session = new JsonObject();
        session.addProperty("token", "token-ana");
        session.add("guest", ana.get("_id"));
        server.collection("sessions").add(session);
        return userHelper;
    }

    /** Requests still queued or in flight in the app's Volley queue. */
    private static int pendingRequests() {
        final int[] count = {0};
        // The filter only counts and answers false, so cancelAll visits each queued or running
        // request without cancelling any.
        VolleySingleton.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                count[0]++;
                return false;
            }
        });
        return count[0];
    }

    /** Runs the main looper until no request is left and the background work has settled. */
    public static void settle() {
        int quiet = 0;
        // At most 500 rounds of 20 ms (about 10 s); ends after 5 quiet rounds in a row, since an
        // answer can queue a follow-up request.
        for (int i = 0; i < 500 && quiet < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pendingRequests() == 0 ? quiet + 1 : 0;
            try {
                // Gives Volley's network threads time to deliver to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs callbacks posted after the last quiet check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the steps while the app's requests wait in its queue, as on a slow network, then lets
     * them go and settles.
     */
    public static void withRequestsHeld(Runnable steps) {
        RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
        // While stopped, added requests stay queued; finally restarts the queue even if the steps
        // throw.
        queue.stop();
        try {
            steps.run();
        } finally {
            queue.start();
        }
        settle();
    }

    /** Starts the activity of the intent through its whole start-up, then settles. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            // Implicit intents are resolved first, since the class name is needed to build the
            // activity.
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Launches the app's activities that were started, one after the other, and gives the last;
     * intents for other apps (such as the permission dialog) are skipped.
     */
    public static Activity follow(Activity activity) throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents that no activity resolves are dropped, not launched.
            if (next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()) != null) {
                activity = launch(next);
            }
        }
        return activity;
    }

    /** The texts of the visible text views under the view, in screen order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree; empty texts are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
