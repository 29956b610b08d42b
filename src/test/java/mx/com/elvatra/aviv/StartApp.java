package mx.com.elvatra.aviv;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The launcher of ./start (left out of the plain test run): opens the manifest's launcher
 * activity against the stand-in server named by beep.api.url, with location granted and the
 * device placed near the seed places, follows the app to the screen it settles on, prints that
 * screen's title and texts and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Granted up front so the app can read the location without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Near the seed places, so location-based screens have something to show.
        location.setLatitude(19.4342);
        location.setLongitude(-99.1310);
        // The shadow hands this back as the GPS last known location.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = AppTestSupport.follow(AppTestSupport.launch(launcher));
        View screen = activity.getWindow().getDecorView();

        System.out.println("=== Screen: " + activity.getClass().getSimpleName());
        System.out.println("Title: " + activity.getTitle());
        for (String text : AppTestSupport.visibleTexts(screen)) {
            System.out.println("  " + text);
        }

        // Relative to the working directory; FileOutputStream throws if target does not exist.
        save(screen, "target/start-screen.png");

        // The drawer, opened from the toolbar's menu entry.
        List<String> before = AppTestSupport.visibleTexts(screen);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.drawer_toggle, 0);
        AppTestSupport.settle();
        System.out.println("Drawer:");
        for (String text : AppTestSupport.visibleTexts(screen)) {
            if (!before.contains(text)) {
                System.out.println("  " + text);
            }
        }
        save(screen, "target/start-drawer.png");
    }

    private static void save(View screen, String path) throws Exception {
        // The decor view needs a size from layout; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
