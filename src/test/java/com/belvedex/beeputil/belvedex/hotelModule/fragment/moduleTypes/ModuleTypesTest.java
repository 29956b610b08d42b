/*
 * Drives ModuleActivity under Robolectric against an ApiServer that is started before each test
 * and stopped after it. Each test opens one seed module by id and checks what that module type
 * shows, starts or downloads. The shown helpers flatten visible text into one string for substring
 * checks, and chosen unwraps the intent inside a share chooser. Download tests must first start a
 * download, for example by tapping Share or opening a PDF. Only then can they call
 * completeDownload or endDownload, which set the status of the most recent request and broadcast
 * that it finished.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.belvedex.beeputil.belvedex.hotelModule.activity.HotelModuleGalleryFullScreenActivity;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.standin.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import mx.com.elvatra.aviv.AppTestSupport;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.login.activity.SocialNetworksActivity;

/**
 * The module-type screens, each opened in ModuleActivity from a seed module as a category opens
 * it, then the rules they rest on: YouTube or Vimeo, PDF or web viewer, the coupon's form and
 * sign-in gate, and the error toast of a module without its url or data.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleTypesTest {

    /**
     * The place id passed with every module opened through open; galleryOfOnePictureOpensItOnce
     * opens a different place.
     */
    private static final String PLACE = "58b45fcbe39ff3e839408eb8";
    /**
     * The Robolectric application, shared by every step that needs system services, permission
     * grants or broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set anew by startServer before each test; signIn is given this instance.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server, so data a test stores does not reach the next one.
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        // JUnit runs @After methods even when a test fails, so the server is stopped either way.
        server.stop();
    }

    /** Opens the seed module (id ending in idEnd) in ModuleActivity, which loads it by id. */
    private ActivityController<ModuleActivity> open(String idEnd) {
        // Pads the short suffix into a 24-character id: "02" keeps the first 22 characters and
        // appends "02", giving "5d0de1000000000000000002"; "606" keeps 21.
        String id = "5d0de1000000000000000000".substring(0, 24 - idEnd.length()) + idEnd;
        Intent intent = new Intent(app, ModuleActivity.class)
                .putExtra(ModuleActivity.CURRENT_PLACE_ID_PARAM, PLACE)
                .putExtra(ModuleActivity.CURRENT_MODULE_ID_PARAM, id);
        // setup() takes the activity through create, start and resume, so the screen has asked for
        // its module before settle runs.
        ActivityController<ModuleActivity> controller = Robolectric.buildActivity(ModuleActivity.class, intent).setup();
        // Lets the load by id finish, so callers see the module's screen rather than a loading
        // state.
        AppTestSupport.settle();
        return controller;
    }

    private static String shown(View root) {
        // Joins with "|", so a test can check that texts appear next to each other and in order,
        // as in "Efectivo|10%|Tarjeta|15%".
        return String.join("|", AppTestSupport.visibleTexts(root));
    }

    private static String shown(Activity activity) {
        // The decor view is the root of the activity's window, so the text of toolbar and content
        // is included.
        return shown(activity.getWindow().getDecorView());
    }

    /** The intent inside the chooser that the activity started last. */
    private static Intent chosen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a later call yields the
        // following start or null; the tests asserting null after chosen rely on this.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser intent carries the real share intent in EXTRA_INTENT, and that is what the
        // assertions inspect.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void completeDownload(String fileName) throws Exception {
        // Writes an empty file into the public Downloads directory before reporting success, so
        // code that looks for the finished file finds one; mkdirs covers a directory that does not
        // exist yet.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        new FileOutputStream(new File(downloads, fileName)).close();
        endDownload(DownloadManager.STATUS_SUCCESSFUL);
    }

    /** Gives the last download the status and broadcasts that it ended. */
    private void endDownload(int status) {
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        long id = manager.getRequestCount() - 1; // the stand-in counts ids from 0
        // The screen reads this status when it queries the request, so the same broadcast can end
        // in success or failure.
        shadowOf(manager.getRequest(id)).setStatus(status);
        // The broadcast carries the request id, letting a receiver tell its own download apart
        // from others.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Lets the receiver and anything it posts run before the caller asserts.
        AppTestSupport.settle();
    }

    /** Opens the gallery of three pictures and its second picture full screen, with storage granted. */
    private Activity fullScreenPicture() throws Exception {
        // Module "01" is a gallery; the assertion fixes its size at three pictures before the
        // second one, index 1, is tapped.
        Activity activity = open("01").get();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        grid.getChildAt(1).performClick();
        // follow returns the activity that the tap started, which must be the full-screen gallery.
        Activity full = AppTestSupport.follow(activity);
        assertTrue(full instanceof HotelModuleGalleryFullScreenActivity);
        // Storage is granted only after the full-screen screen is up, so the share download is not
        // held up by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return full;
    }

    /** Taps Share on the page of the picture "Habitación doble". */
    private static void share(Activity full) {
        // A ViewPager keeps pages around the current one as children, not necessarily in page
        // order, so the page is found by the text it shows.
        ViewGroup pager = (ViewGroup) full.findViewById(R.id.pager);
        View page = pager.getChildAt(0);
        for (int i = 0; !shown(page).contains("Habitación doble"); i++) {
            page = pager.getChildAt(i);
        }
        page.findViewById(R.id.hotelModule_gallery_btnShare).performClick();
    }

    @Test
    public void informationShowsRichTextAndPictures() {
        // Module "02" is an information page: rich text plus exactly one picture in
        // information_pictures.
        Activity activity = open("02").get();
        assertTrue(shown(activity).contains("Check-in 15:00, check-out 12:00."));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.information_pictures)).getChildCount());
    }

    @Test
    public void galleryOpensPictureFullScreenAndSharesIt() throws Exception {
        Activity full = fullScreenPicture();
        share(full);
        // The share waits for the download; only after it completes does a chooser appear, sharing
        // an image whose stream ends with the downloaded file's name.
        completeDownload("small_habitacion_doble.jpg");
        Intent share = chosen(full);
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/small_habitacion_doble.jpg"));
    }

    @Test
    public void galleryShareWaitsForItsOwnDownloadToSucceed() throws Exception {
        Activity full = fullScreenPicture();
        share(full);
        // A completion for an id that is not the share's download (999) must be ignored; then the
        // share's own download fails, so no chooser starts and the progress bar is hidden again.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 999L));
        endDownload(DownloadManager.STATUS_FAILED);
        assertNull(shadowOf(full).getNextStartedActivity());
        assertEquals(View.GONE, full.findViewById(R.id.common_progress_bar).getVisibility());
    }

    @Test
    public void gallerySharedTwiceKeepsOneReceiverAndSharesOnce() throws Exception {
        Activity full = fullScreenPicture();
        share(full);
        share(full);
        // Tapping Share twice must leave only one receiver for download completion.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size());
        completeDownload("small_habitacion_doble.jpg");
        // chosen consumes the one chooser; the null that follows shows there was no second share.
        chosen(full);
        assertNull(shadowOf(full).getNextStartedActivity());
    }

    @Test
    public void galleryOfOnePictureOpensItOnce() {
        // Opens module "…1b" of another place; a gallery of a single picture skips the grid and
        // starts the full-screen screen once, and no second start follows.
        Activity activity = Robolectric.buildActivity(ModuleActivity.class, new Intent(app, ModuleActivity.class)
                .putExtra(ModuleActivity.CURRENT_PLACE_ID_PARAM, "5b1ace000000000000000008")
                .putExtra(ModuleActivity.CURRENT_MODULE_ID_PARAM, "5d0de100000000000000001b")).setup().get();
        AppTestSupport.settle();
        assertEquals(HotelModuleGalleryFullScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void webLaunchesPageAsViewIntent() {
        // A web module hands its page to another app as an ACTION_VIEW intent carrying the page
        // address.
        Activity activity = open("07").get();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.example.com/reservaciones", page.getDataString());
    }

    @Test
    public void youTubeVideoIsCued() {
        // The cued video's id shows on screen after the "YouTube: " label.
        assertTrue(shown(open("04").get()).contains("YouTube: dQw4w9WgXcQ"));
    }

    @Test
    public void vimeoVideoLoadsPlayerPageAndReloadsAfterPause() {
        // A Vimeo module loads the player page in a WebView; pausing loads about:blank, which
        // stops playback, and resuming loads the player again.
        ActivityController<ModuleActivity> controller = open("05");
        WebView web = (WebView) controller.get().findViewById(R.id.webView);
        assertEquals("https://player.vimeo.com/video/76979871", shadowOf(web).getLastLoadedUrl());
        controller.pause();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        controller.resume();
        assertEquals("https://player.vimeo.com/video/76979871", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void audioPlaysPausesSeeksAndPlaysAgainAfterLeavingTheApp() {
        // ShadowMediaPlayer can prepare only sources registered with media info; this one lasts
        // 60000 ms and has no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("https://media.example/audio/relax.mp3")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The one-slot array captures the player that the activity creates, because a lambda
        // cannot assign a local variable.
        final MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        ActivityController<ModuleActivity> controller = open("06");
        Activity activity = controller.get();
        // Settles up to 20 times until the progress bar leaves, which is when the player is ready;
        // the cap keeps a stuck load from looping forever.
        for (int i = 0; i < 20 && activity.findViewById(R.id.common_progress_bar).getVisibility() == View.VISIBLE; i++) {
            AppTestSupport.settle();
        }
        // As on a device, a call in a wrong state ends in the player's error listener.
        shadowOf(player[0]).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        activity.findViewById(R.id.media_play).performClick();
        assertTrue(player[0].isPlaying());
        // Fast-forward from 0 moves playback to 2000 ms.
        activity.findViewById(R.id.media_ff).performClick();
        AppTestSupport.settle();
        assertEquals(2000, player[0].getCurrentPosition());
        activity.findViewById(R.id.media_pause).performClick();
        assertFalse(player[0].isPlaying());

        // Leaves the app and comes back (pause, stop, restart, resume); Play must still work
        // afterwards and must not finish the activity.
        controller.pause().stop().restart().resume();
        activity.findViewById(R.id.media_play).performClick();
        AppTestSupport.settle();
        assertTrue(player[0].isPlaying());
        assertFalse(activity.isFinishing());
        // Advances the main looper by 100 ms so the time label updates before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("0 min, 57 sec", ((TextView) activity.findViewById(R.id.songDuration)).getText().toString());
    }

    @Test
    public void pdfDocumentShownFromDownloadedFileAndShared() throws Exception {
        // Both storage permissions are granted before opening, so the PDF download starts at once;
        // exactly one request is queued.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = open("08").get();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        completeDownload("menu.pdf");
        ViewGroup pdf = (ViewGroup) activity.findViewById(R.id.module_document_pdf);
        // Once the download completes, the PDF view's first child shows text ending in the file's
        // path.
        assertTrue(((TextView) pdf.getChildAt(0)).getText().toString().endsWith("/menu.pdf"));

        // The context menu opens a dialog, and clickText taps its Share entry.
        shadowOf(activity).clickMenuItem(R.id.context_menu);
        AppTestSupport.settle();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(menu, activity.getString(R.string.options_share));
        assertTrue(chosen(activity).getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/menu.pdf"));
    }

    @Test
    public void pdfDownloadedAgainToShareIsSharedNotShownAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = open("08").get();
        completeDownload("menu.pdf");
        // Deleting the file makes Share download it again; after that second completion the PDF
        // view still has one child, so the file is shared and not shown a second time.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "menu.pdf").delete();
        shadowOf(activity).clickMenuItem(R.id.context_menu);
        AppTestSupport.settle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.options_share));
        completeDownload("menu.pdf");
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.module_document_pdf)).getChildCount());
        assertTrue(chosen(activity).getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/menu.pdf"));
    }

    @Test
    public void otherDocumentOpensInWebViewer() {
        Activity activity = open("09").get();
        WebView web = (WebView) activity.findViewById(R.id.hotelModule_document_webView);
        assertEquals(View.VISIBLE, web.getVisibility());
        // Documents that are not PDFs load in the WebView through a viewer address that carries
        // the document's url plus the embedded=true flag.
        assertEquals("https://drive.google.com/viewerng/viewer?url=https://s3-us-west-2.amazonaws.com/belvedex/documents/"
                + "reglas/reglamento.docx?efh=true&a=v&embedded=true", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void mapShowsItemsThenNavigatesOrOpensTheModule() throws Exception {
        // Location is granted before opening, so the map module opens without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = open("0e").get();
        // The container's first child is the map, and the map's first child holds one view per
        // item: two here.
        ViewGroup map = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.module_map_container)).getChildAt(0);
        ViewGroup markers = (ViewGroup) map.getChildAt(0);
        assertEquals(2, markers.getChildCount());
        markers.getChildAt(0).performClick();
        // Tapping the first marker shows the title of its item.
        assertTrue(shown(map).contains("Galería de habitaciones"));

        // The map's second child opens a dialog whose list entry 0 starts navigation to the item's
        // coordinates.
        map.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("google.navigation:q=19.4327,-99.1333", shadowOf(activity).getNextStartedActivity().getDataString());
        map.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        Activity opened = AppTestSupport.launch(shadowOf(activity).getNextStartedActivity());
        assertTrue(shown(opened).contains("Galería de habitaciones"));
        assertEquals(3, ((GridView) opened.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    @Test
    public void promoCouponShowsItsTextAndTheGuest() {
        // Signing in first lets the coupon open instead of taking the guest to sign-in.
        AppTestSupport.signIn(server);
        String shown = shown(open("0a").get());
        assertTrue(shown.contains("2x1 en bebidas nacionales"));
        assertTrue(shown.contains("ana@example.com"));
    }

    @Test
    public void couponFormFollowsExpiryAndType() {
        AppTestSupport.signIn(server);
        Activity discount = open("0b").get();
        // Discount coupon "0b" lists each payment type followed by its percentage, shows a 2030
        // expiry and a visible clock; coupon "0c" shows that the promotion ended.
        assertTrue(shown(discount).contains("Efectivo|10%|Tarjeta|15%"));
        assertTrue(shown(discount).contains("2030"));
        assertEquals(View.VISIBLE, discount.findViewById(R.id.module_coupon_clock).getVisibility());
        assertTrue(shown(open("0c").get()).contains("Esta promoción terminó"));
    }

    @Test
    public void couponNeedsSignIn() throws Exception {
        // Without sign-in, the coupon shows the sign-in-required toast, finishes, and starts
        // SocialNetworksActivity.
        Activity activity = open("0a").get();
        assertEquals(activity.getString(R.string.error_login_required_coupon), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(AppTestSupport.follow(activity) instanceof SocialNetworksActivity);
    }

    @Test
    public void unknownTypeShowsItsMessage() {
        Activity activity = open("606").get();
        // The unknown-type message is formatted with the module's own name.
        assertTrue(shown(activity).contains(activity.getString(R.string.undefined_module, "Módulo de tipo desconocido")));
    }

    @Test
    public void moduleWithoutUrlOrDataShowsItsErrorAndCloses() {
        AppTestSupport.signIn(server);
        String[] ids = {"601", "602", "603", "604", "605"};
        // errors[i] is the toast expected for ids[i], and each id is passed as the assertion
        // message so a failure names its module.
        int[] errors = {R.string.error_loading_web, R.string.error_loading_audio, R.string.error_loading_web,
                R.string.error_loading_web, R.string.error_loading_module};
        for (int i = 0; i < ids.length; i++) {
            ActivityController<ModuleActivity> controller = open(ids[i]);
            assertEquals(ids[i], app.getString(errors[i]), ShadowToast.getTextOfLatestToast());
            assertTrue(ids[i], controller.get().isFinishing());
            // Each screen is destroyed before the next opens, so only one ModuleActivity is alive
            // at a time.
            controller.pause().stop().destroy();
        }
    }

    /** Clicks the clickable view that holds the text view showing text. */
    private static void clickText(View root, String text) {
        // Depth-first search; every TextView whose text matches is clicked, not only the first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View target = root;
            // Climbs from the text to its nearest clickable ancestor; some ancestor must be
            // clickable, otherwise the climb leaves the view tree.
            while (!target.isClickable()) {
                target = (View) target.getParent();
            }
            target.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
