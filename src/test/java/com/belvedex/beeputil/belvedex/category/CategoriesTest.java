/*
 * Robolectric tests that open places through PlaceActivityTest's helpers against the test API
 * server and check the category screens. They check which fragment each display type hosts, where
 * a tapped category leads, how load more and refresh page the list, and that the book view copes
 * with a missing header style or a stopped server. Each test gets a fresh server from startServer,
 * and stopServer stops it. Tests may change the server's collections in place, and the app then
 * sees those changes, even after a screen has opened.
 */
package com.belvedex.beeputil.belvedex.category;

import static com.belvedex.beeputil.belvedex.place.PlaceActivityTest.ALAMEDA;
import static com.belvedex.beeputil.belvedex.place.PlaceActivityTest.GALERIA;
import static com.belvedex.beeputil.belvedex.place.PlaceActivityTest.fragment;
import static com.belvedex.beeputil.belvedex.place.PlaceActivityTest.openPlace;
import static com.belvedex.beeputil.belvedex.place.PlaceActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belvedex.beepapi.representations.CategoryRepresentation;
import com.belvedex.beeputil.belvedex.category.activity.CategoriesActivity;
import com.belvedex.beeputil.belvedex.category.fragment.CategoriesPagerFragment;
import com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesGridFragment;
import com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesNewsFragment;
import com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesSimpleListFragment;
import com.belvedex.beeputil.belvedex.category.fragment.visualization.CategoriesStaggeredGridFragment;
import com.belvedex.beeputil.belvedex.hotelModule.activity.ModulesActivity;
import com.belvedex.standin.ApiServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import mx.com.elvatra.aviv.AppTestSupport;
import mx.com.elvatra.aviv.R;

/**
 * A place's categories in each display type, the routing of a tapped category by its count of
 * subcategories, the paging offsets and the book view without a server.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Set to null by a test that has already stopped the server itself.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        // Null once bookViewStaysOpenWithoutTheServer has stopped the server, so it is not stopped
        // twice.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void eachDisplayTypeShowsItsCategories() throws Exception {
        Activity place = openPlace(GALERIA);
        assertTrue(fragment(place, "categories") instanceof CategoriesNewsFragment);
        // Each row holds three things: the parent category to tap on the place screen, the
        // fragment class that its CategoriesActivity must host under the tag "categories", and a
        // subcategory name that must then be visible.
        Object[][] parents = {
                {"Visitas", CategoriesSimpleListFragment.class, "Visitas guiadas"},
                {"Colecciones", CategoriesGridFragment.class, "Pintura"},
                {"Tienda", CategoriesStaggeredGridFragment.class, "Libros de arte"},
                {"Biblioteca", CategoriesPagerFragment.class, "Catálogos"}};
        for (Object[] parent : parents) {
            // The place screen stays the starting point for every row, so each tap is made on it
            // and follow moves to the screen that the tap started.
            tap(place, (String) parent[0]);
            Activity categories = AppTestSupport.follow(place);
            assertTrue(categories instanceof CategoriesActivity);
            assertEquals(parent[1], fragment(categories, "categories").getClass());
            assertTrue(AppTestSupport.visibleTexts(categories.getWindow().getDecorView())
                    .containsAll(Arrays.asList((String) parent[0], (String) parent[2])));
        }
        // A second place, to check that its Restaurantes category leads to a screen that shows
        // Desayunos.
        Activity alameda = openPlace(ALAMEDA);
        tap(alameda, "Restaurantes");
        Activity grid = AppTestSupport.follow(alameda);
        assertTrue(AppTestSupport.visibleTexts(grid.getWindow().getDecorView()).contains("Desayunos"));
    }

    @Test
    public void categoryWithoutSubcategoriesOpensItsModules() throws Exception {
        Activity place = openPlace(GALERIA);
        tap(place, "Exposiciones");
        Activity modules = AppTestSupport.follow(place);
        assertTrue(modules instanceof ModulesActivity);
        CategoryRepresentation category = (CategoryRepresentation) modules.getIntent()
                .getSerializableExtra("com.belvedex.beeputil.belvedex.hotelModule.activity.ModulesActivity.CATEGORY");
        assertEquals("Exposiciones", category.getName());
    }

    @Test
    public void loadMoreAsksFromTheLoadedCountAndRefreshFromZero() throws Exception {
        Activity place = openPlace(ALAMEDA);
        IRecyclerView list = (IRecyclerView) place.findViewById(R.id.categories_list_view);
        // The first load gives 7 items; the category added below must raise this to 8 on load more
        // and keep it at 8 on refresh.
        assertEquals(7, list.getIAdapter().getItemCount());
        JsonObject added = server.collection("categories").get(0).deepCopy();
        // A new _id makes the copy a separate category on the server rather than a duplicate of
        // the first one.
        added.addProperty("_id", "5ca7e00000000000000000ff");
        added.addProperty("sorting", 20);
        server.collection("categories").add(added);

        // Scrolling to the last row triggers load more, which must ask from the loaded count of 7
        // and so fetch only the added item; asking from zero would append all 8 again and give 16.
        list.scrollToPosition(list.getChildCount() - 1);
        AppTestSupport.settle();
        assertEquals(8, list.getIAdapter().getItemCount());
        // Refresh must ask from zero and replace the rows, so the count stays at 8 instead of
        // growing.
        list.setRefreshing(true);
        AppTestSupport.settle();
        assertEquals(8, list.getIAdapter().getItemCount());
    }

    @Test
    public void bookPagesOfAPlaceWithoutHeaderStyleShow() throws Exception {
        // Removes headerStyle from GALERIA's customizations before the place opens, so the book
        // screen has to render without it.
        for (JsonObject place : server.collection("places")) {
            if (GALERIA.equals(place.get("_id").getAsString())) {
                place.getAsJsonObject("customizations").remove("headerStyle");
            }
        }
        Activity place = openPlace(GALERIA);
        tap(place, "Biblioteca");
        Activity book = AppTestSupport.follow(place);
        assertTrue(AppTestSupport.visibleTexts(book.getWindow().getDecorView()).contains("Catálogos"));
    }

    @Test
    public void bookViewStaysOpenWithoutTheServer() throws Exception {
        Activity place = openPlace(GALERIA);
        tap(place, "Biblioteca");
        // Both taps queue an activity start, and the loop below launches the two of them one after
        // the other.
        tap(place, "Talleres");
        // The server is stopped before either book screen launches, so their loads fail; setting
        // it to null keeps stopServer from stopping it again.
        server.stop();
        server = null;
        for (int i = 0; i < 2; i++) {
            Activity book = AppTestSupport.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // A failed load must keep the screen open and show the common error message, not
            // finish the screen.
            assertFalse(book.isFinishing());
            assertEquals(View.VISIBLE, book.findViewById(R.id.common_error_message).getVisibility());
        }
    }
}
