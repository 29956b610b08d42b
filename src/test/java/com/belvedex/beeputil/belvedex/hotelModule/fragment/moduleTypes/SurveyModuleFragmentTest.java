/*
 * Runs the survey module in ModuleActivity against an ApiServer started before each test, moving
 * through the ViewPager pages with each page's Next button. When a send lands, the tests read the
 * answers the server stored. The helpers keep no state of their own; each call looks up the page
 * that is showing, so they follow the pager as it moves, and other tests in this package can call
 * them too. The last test builds the multipart request straight from HotelModuleFacade and splits
 * its body on the boundary.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvedex.beepapi.representations.SurveyAnswersPostRepresentation;
import com.belvedex.beepapi.representations.SurveyImageRepresentation;
import com.belvedex.beepapi.facade.HotelModuleFacade;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModuleActivity;
import com.belvedex.standin.ApiServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import mx.com.elvatra.aviv.AppTestSupport;
import mx.com.elvatra.aviv.BelveDexApplication;
import mx.com.elvatra.aviv.R;
import mx.com.elvatra.aviv.login.activity.SocialNetworksActivity;

/**
 * The survey wizard: a signed-in guest answers every page type, adds a camera photo and a
 * gallery panorama, and sends; the required-page rule; the sign-in gate; the multipart body.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyModuleFragmentTest {

    /**
     * Package-visible so other survey tests in this package open the same place.
     */
    static final String PLACE = "58b45fcbe39ff3e839408eb8";

    private ApiServer server;
    /**
     * The screen each test drives, set once the module is open.
     */
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the module screen for a module of the seed place, by ids. */
    public static Activity openModule(String moduleId) throws Exception {
        // Takes a full 24-character module id; launch returns the activity the intent starts.
        return AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class)
                .putExtra(ModuleActivity.CURRENT_PLACE_ID_PARAM, PLACE)
                .putExtra(ModuleActivity.CURRENT_MODULE_ID_PARAM, moduleId));
    }

    static ViewPager pager(Activity activity) {
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    /** The view of the page that is showing. */
    static View page(Activity activity) {
        // Relies on the child at the current item's index being the page that is showing.
        return pager(activity).getChildAt(pager(activity).getCurrentItem());
    }

    static void next(Activity activity) {
        // Each page has its own Next button, so the button is looked up on the page that is
        // showing.
        page(activity).findViewById(R.id.wizard_next_button).performClick();
    }

    /** Taps the photo cell and picks the dialog's camera (positive) or gallery (negative) button. */
    static void tapPhotoCell(Activity activity, int cell, int button) {
        AdapterView<?> grid = (AdapterView<?>) page(activity).findViewById(R.id.gridPhotoreport);
        // The item click opens a dialog whose positive button picks the camera and negative button
        // the gallery; idling the main looper runs what the button posts.
        grid.performItemClick(null, cell, cell);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds a 1200 by 900 camera photo (asking for the camera permission first) in cell 0 and a
     * 1600 by 300 gallery panorama in cell 1 of the photo page showing.
     */
    static void addPhotos(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        tapPhotoCell(activity, 0, DialogInterface.BUTTON_POSITIVE);
        // The camera tap asks for the CAMERA permission; the grant is then fed back with result 0,
        // which is PackageManager.PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // With no output uri, ACTION_IMAGE_CAPTURE returns its picture as a Bitmap in the "data"
        // extra, which is the form given here.
        shadow.receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888)));

        // A real PNG is written because the gallery path is read back from disk.
        File file = File.createTempFile("panorama", ".png");
        ImageIO.write(new BufferedImage(1600, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        pickFromGallery(activity, 1, file.getPath());
        Adapter cells = ((AdapterView<?>) page(activity).findViewById(R.id.gridPhotoreport)).getAdapter();
        // Two photos plus one more cell make three.
        assertEquals(3, cells.getCount());
        // Both photos are scaled to 600 wide with their aspect ratio kept: 1200x900 halves to
        // 600x450, and 1600x300 gives 300*600/1600 = 112.5, cut to 112.
        assertEquals("600x450 600x112", size(cells.getItem(0)) + " " + size(cells.getItem(1)));
    }

    private static String size(Object bitmap) {
        return ((Bitmap) bitmap).getWidth() + "x" + ((Bitmap) bitmap).getHeight();
    }

    /** Picks, from the gallery, the file at the path into the cell of the photo page showing. */
    static void pickFromGallery(Activity activity, int cell, final String path) {
        ShadowActivity shadow = shadowOf(activity);
        Uri picked = Uri.parse("content://test.photos/picked");
        // The cursor answers any column with the path and has one row, so the picked uri resolves
        // to that file.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return path;
            }

            @Override
            public void close() {
            }
        });
        // Granting storage before the tap means the gallery opens without a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tapPhotoCell(activity, cell, DialogInterface.BUTTON_NEGATIVE);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
    }

    static void pickRows(Activity activity, int list, int... rows) {
        // Taps the rows in the order given; in a multi-choice list each tap adds its row.
        for (int row : rows) {
            ((AdapterView<?>) page(activity).findViewById(list)).performItemClick(null, row, row);
        }
    }

    @Test
    public void signedInGuestAnswersEveryPageTypeAndSends() throws Exception {
        AppTestSupport.signIn(server);
        // Answers each page in order: open text, row 1 of the single choice, rows 0 and 3 of the
        // multiple choice, the photos, then the date page, whose shown text is read. The final
        // Next sends.
        activity = openModule("5d0de1000000000000000003");
        ((EditText) page(activity).findViewById(R.id.answerOpen)).setText("Muy buena");
        next(activity);
        pickRows(activity, R.id.survey_listone, 1);
        next(activity);
        pickRows(activity, R.id.survey_list, 0, 3);
        next(activity);
        addPhotos(activity);
        next(activity);
        String date = ((TextView) page(activity).findViewById(R.id.date_response)).getText().toString();
        next(activity);
        AppTestSupport.settle();

        JsonObject stored = server.collection("surveyAnswers").get(0);
        // The photo page's answer holds one entry per photo, and the date page's answer is exactly
        // the date text read on screen.
        assertEquals("[[\"Muy buena\"],[\"Bueno\"],[\"Restaurante\",\"Alberca\"],"
                + "[\"5e5a00000000000000000004\",\"5e5a00000000000000000004\"],[\"" + date + "\"]]", answersOf(stored));
        // Two uploaded files, one per photo; the second photo, picked from the gallery as a PNG,
        // is stored as image/jpeg.
        assertEquals(2, stored.getAsJsonArray("files").size());
        assertEquals("image/jpeg", stored.getAsJsonArray("files").get(1).getAsJsonObject().get("contentType").getAsString());
        assertEquals("¡Gracias por sus respuestas!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answersSentWhileTheScreenTurnsEndOnTheNewScreen() throws Exception {
        AppTestSupport.signIn(server);
        ActivityController<ModuleActivity> controller = Robolectric.buildActivity(ModuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class)
                        .putExtra(ModuleActivity.CURRENT_PLACE_ID_PARAM, PLACE)
                        .putExtra(ModuleActivity.CURRENT_MODULE_ID_PARAM, "5d0de1000000000000000003")).setup();
        AppTestSupport.settle();
        activity = controller.get();
        ((EditText) page(activity).findViewById(R.id.answerOpen)).setText("Muy buena");
        // Four taps reach the last page, with the pages after the first left as they start.
        for (int i = 0; i < 4; i++) {
            next(activity);
        }
        // The answer is handed over on the main looper, which runs again only in settle, once
        // the screen has turned.
        next(activity);
        controller.recreate();
        AppTestSupport.settle();
        // Exactly one stored answer: turning the screen neither loses the send nor repeats it.
        assertEquals(1, server.collection("surveyAnswers").size());
        assertEquals("¡Gracias por sus respuestas!", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void galleryPictureThatCannotBeReadShowsAnError() throws Exception {
        AppTestSupport.signIn(server);
        activity = openModule("5d0de1000000000000000003");
        ((EditText) page(activity).findViewById(R.id.answerOpen)).setText("Muy buena");
        for (int i = 0; i < 3; i++) {
            next(activity);
        }
        // The file does not exist, so reading it fails; the error toast shows and the grid keeps
        // only its one starting cell.
        pickFromGallery(activity, 0, new File(System.getProperty("java.io.tmpdir"), "missing.jpg").getPath());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((AdapterView<?>) page(activity).findViewById(R.id.gridPhotoreport)).getAdapter().getCount());
    }

    /** The "answer" lists of the stored answers, in page order, as JSON. */
    static String answersOf(JsonObject stored) {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < stored.getAsJsonArray("answers").size(); i++) {
            // Appends each page's "answer" element in its JSON text form, separated by commas,
            // inside one pair of brackets.
            out.append(i > 0 ? "," : "").append(stored.getAsJsonArray("answers").get(i).getAsJsonObject().get("answer"));
        }
        return out.append("]").toString();
    }

    @Test
    public void nextOnEmptyRequiredPageShowsToastAndStays() throws Exception {
        AppTestSupport.signIn(server);
        activity = openModule("5d0de1000000000000000003");
        // Next on the first, required page with nothing typed shows the toast and leaves the pager
        // on item 0.
        next(activity);
        assertEquals(activity.getString(R.string.error_answer_question), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager(activity).getCurrentItem());
    }

    @Test
    public void signedOutGuestIsSentToSignIn() throws Exception {
        // Without sign-in, the survey starts SocialNetworksActivity and finishes.
        activity = openModule("5d0de1000000000000000003");
        assertEquals(SocialNetworksActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void multipartBodyHoldsAnswersAndOnePartPerPhoto() throws Exception {
        BelveDexApplication context = (BelveDexApplication) RuntimeEnvironment.getApplication();
        // The first two bytes open a JPEG; ISO-8859-1 maps each byte to one char, so the bytes
        // come through the String conversion unchanged.
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, 1, 2};
        SurveyImageRepresentation photo = new SurveyImageRepresentation(jpeg, "q4", "q4.jpeg", "image/jpeg");
        com.android.volley.Request<?> request = context.get(HotelModuleFacade.class)
                .createSurveyAnswers(context, null, null, PLACE, "m", new SurveyAnswersPostRepresentation(
                        new ArrayList<>(), new ArrayList<>(Arrays.asList(photo, photo))));
        String body = new String(request.getBody(), "ISO-8859-1");
        String boundary = request.getBodyContentType().split("boundary=")[1];
        // Splitting on "--" plus the boundary gives five pieces: the empty text before the first
        // boundary, the answers part, the two photo parts, and the "--\r\n" left after the closing
        // boundary.
        String[] parts = body.split("--" + boundary);
        assertEquals(5, parts.length);
        // An empty answer list is sent as the JSON text [] in a part named "answers".
        assertTrue(parts[1].contains("name=\"answers\"") && parts[1].endsWith("\r\n\r\n[]\r\n"));
        assertTrue(parts[2].contains("name=\"q4\"; filename=\"q4.jpeg\"\r\nContent-Type: image/jpeg\r\n\r\n"
                + new String(jpeg, "ISO-8859-1") + "\r\n"));
        // The same photo sent twice yields byte-identical parts.
        assertEquals(parts[2], parts[3]);
        assertEquals("--\r\n", parts[4]);
    }
}
