package mx.com.elvatra.aviv;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue. When the system property beep.api.url is set (e.g.
 * "http://127.0.0.1:8080"), the API hosts are sent to that base URL instead, so that tests and
 * runs can use the stand-in API server; otherwise URLs go out unchanged.
 */
public class VolleySingleton {

    private static final String TAG = "VolleySingleton";

    private static final String[] API_HOSTS = {
            "https://api.sample-platform.example",
            "https://api.lobbyapp.example",
            "https://api.events-backend.example",
            "https://api.uber.com"
    };

    private static VolleySingleton instance;

    private RequestQueue requestQueue;

    public static synchronized VolleySingleton getInstance() {
        if (instance == null) {
            instance = new VolleySingleton();
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built on first use with the application context, so BelveDexApplication.onCreate
            // must have run before any request is queued.
            requestQueue = Volley.newRequestQueue(BelveDexApplication.getAppContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return rewrite(originalUrl);
                }
            }));
        }
        return requestQueue;
    }

    /**
     * Swaps a known API host for the base URL; the property is read on each call, so it may be
     * set after the queue was built.
     */
    static String rewrite(String url) {
        String base = System.getProperty("beep.api.url");
        if (base == null || base.isEmpty()) {
            return url;
        }
        for (String host : API_HOSTS) {
            if (url.startsWith(host)) {
                return base.replaceAll("/+$", "") + url.substring(host.length());
            }
        }
        return url;
    }
}
