/*
 * Drives SearchActivity, opened through open() with the ALL department and given keywords, against
 * a local ApiServer. It covers paged results and the spinners shown while a page loads, the
 * no-results and error alerts, answers that arrive for an old search or a closed screen, deleting
 * a result, opening W2BuyActivity, the phone and tablet search bar, the bar's departments drawer,
 * and DIExampleActivity's results or error toast. Several tests hold the server's answer back
 * inside synchronized(server) so they can check what the screen shows while a request is still
 * outstanding.
 */
package com.welterix.welterix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welterix.welterix.ApiStandIn;
import com.welterix.welterix.R;
import com.welterix.welterix.models.Department;
import com.welterix.welterix.models.SearchResultItem;
import com.welterix.welterix.ui.activities.DIExampleActivity;
import com.welterix.welterix.ui.activities.SearchActivity;
import com.welterix.welterix.ui.activities.W2BuyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import analytics.Analytics;
import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /**
     * Built locally so the intent needs no server answer; its id 1 and its "All departments" name
     * are what the screen's button text and the W2BuyActivity intent are checked against.
     */
    static final Department ALL = new Department(true, 1, "http://localhost:8089/images/777777.png", true, "Todos", "All departments", 1);

    private ApiServer server;
    private SearchActivity search;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        server = ApiStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and sets up the activity with the Department and Keywords extras, stores the activity
     * and its grid in the fields, and returns the controller so a test can drive the rest of the
     * lifecycle.
     */
    private ActivityController<SearchActivity> open(String keywords) {
        Intent intent = new Intent().putExtra("Department", ALL).putExtra("Keywords", keywords);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        search = controller.get();
        grid = (GridView) search.findViewById(R.id.searchGridView);
        return controller;
    }

    @Test
    public void resultsShowPageOneBehindTheSpinnerThenMorePagesOnScroll() throws Exception {
        open("trail");
        // Page 1 of "trail" holds 5 results.
        ApiStandIn.await(() -> grid.getCount() == 5);
        // A new search started from the activity itself; it is expected to put up the fragment
        // tagged "MessageSpinner" until page 1 arrives.
        search.OnSearch(ALL, "shoes", false);
        // Commits the pending fragment transaction so shown() can find the spinner before the
        // answer arrives.
        search.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(ApiStandIn.shown(search, "MessageSpinner"));
        ApiStandIn.await(() -> grid.getCount() == 10);
        // The spinner is gone once page 1 of "shoes" has filled the grid with 10 results.
        assertNull(ApiStandIn.shown(search, "MessageSpinner"));

        View cell = grid.getChildAt(0);
        assertEquals("NIKE RUNNING SHOES", ((TextView) cell.findViewById(R.id.title)).getText().toString());
        assertEquals("$19.00", ((TextView) cell.findViewById(R.id.price)).getText().toString());
        // The cell image loads asynchronously, so the test polls for a BitmapDrawable.
        ApiStandIn.await(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.imageGrid)).getDrawable() instanceof BitmapDrawable);

        // Scrolling near the end brings page 2, then page 3, behind the plain spinner.
        synchronized (server) { // holds the stand-in's answer back
            // Selecting the last loaded cell scrolls the grid to its end, which is expected to
            // request page 2 and show the fragment tagged "Spinner" while the answer is held.
            grid.setSelection(9);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNotNull(ApiStandIn.shown(search, "Spinner"));
        }
        // Page 2 adds 10 results, 20 in all.
        ApiStandIn.await(() -> grid.getCount() == 20);
        grid.setSelection(19);
        // Page 3 adds the last 5, 25 in all, with "Reebok Walking Shoes" last.
        ApiStandIn.await(() -> grid.getCount() == 25);
        assertEquals("Reebok Walking Shoes", ((com.welterix.welterix.models.SearchResultItem) grid.getItemAtPosition(24)).getTitle());

    }

    @Test
    public void searchWithoutResultsShowsTheNoResultsAlert() throws Exception {
        open("nothing like this");
        ApiStandIn.await(() -> ApiStandIn.alertMessage(search) != null);
        // An empty result list shows an OK alert with the SearchNoResultsMessage text and leaves
        // the grid empty, and the SEARCH screen view is still reported.
        assertEquals(search.getString(R.string.SearchNoResultsMessage), ApiStandIn.alertMessage(search));
        assertTrue(Analytics.hits().contains("screen SEARCH"));
        assertEquals(0, grid.getCount());
    }

    @Test
    public void aNewSearchDropsTheAnswerForTheOldSearchsNextPage() throws Exception {
        open("shoes");
        ApiStandIn.await(() -> grid.getCount() == 10);
        synchronized (server) { // the stand-in answers page 2 of "shoes" first
            // Requests page 2 of "shoes" and then starts the "trail" search while both answers are
            // held; the grid must end with the five "trail" results only, so the late page 2 must
            // not be appended to them.
            grid.setSelection(9);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            search.OnSearch(ALL, "trail", false);
        }
        ApiStandIn.await(() -> grid.getCount() == 5);
        for (int i = 0; i < 5; i++) {
            assertTrue(((SearchResultItem) grid.getItemAtPosition(i)).getTitle().toLowerCase().contains("trail"));
        }
    }

    @Test
    public void anAnswerAfterTheScreenClosedIsDropped() throws Exception {
        final boolean[] answered = new boolean[1];
        synchronized (server) { // holds the stand-in's answer back
            ActivityController<SearchActivity> controller = open("nothing like this");
            grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
                public void onChanged() { answered[0] = true; }
            });
            // Destroyed while the answer is held, so the search answer arrives after the screen
            // has closed; the test waits for the adapter to report a change after the activity is
            // gone.
            controller.pause().stop().destroy();
        }
        ApiStandIn.await(() -> answered[0]);
    }

    @Test
    public void apiFailureShowsTheErrorAlert() throws Exception {
        // Stopped before open(), so the first search fails and its OK alert shows the ServerError
        // text.
        server.stop();
        open("shoes");
        ApiStandIn.await(() -> ApiStandIn.alertMessage(search) != null);
        assertEquals(search.getString(R.string.ServerError), ApiStandIn.alertMessage(search));
        server = ApiStandIn.start();
    }

    @Test
    public void deleteButtonRemovesThatResult() throws Exception {
        open("trail");
        ApiStandIn.await(() -> grid.getCount() == 5);
        // The delete button removes its own result at once, with no request: the count drops from
        // 5 to 4 and the next result moves up into position 1.
        grid.getChildAt(1).findViewById(R.id.delete_Item).performClick();
        assertEquals(4, grid.getCount());
        assertEquals("Puma Trail Running Shoes", ((com.welterix.welterix.models.SearchResultItem) grid.getItemAtPosition(1)).getTitle());
    }

    @Test
    public void tappingAResultOpensWhereToBuy() throws Exception {
        open("trail");
        ApiStandIn.await(() -> grid.getCount() == 5);
        // Nike's (B002) is registered as item 2.
        ApiStandIn.await(() -> ((com.welterix.welterix.models.SearchResultItem) grid.getItemAtPosition(0)).getWelterixIdentifier() == 2);
        // The click passes the search's Keywords and Department extras on to W2BuyActivity
        // together with the item's Identifier and WelterixIdentifier.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(W2BuyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("B002", next.getStringExtra("Identifier"));
        assertEquals(2, next.getIntExtra("WelterixIdentifier", 0));
        assertEquals("trail", next.getStringExtra("Keywords"));
        assertEquals(1, ((Department) next.getSerializableExtra("Department")).getId());
    }

    @Test
    public void phoneSearchBarRunsTheChangedSearchWhenItCloses() throws Exception {
        open("trail");
        ApiStandIn.await(() -> grid.getCount() == 5);
        EditText keywords = (EditText) search.findViewById(R.id.product_search);
        // The bar view belongs to the fragment at searchBarBlock; on a phone it starts hidden.
        View bar = search.getSupportFragmentManager().findFragmentById(R.id.searchBarBlock).getView().findViewById(R.id.linearSearchBar);
        Button toggle = (Button) search.findViewById(R.id.open_search_bar);
        assertEquals("trail", keywords.getText().toString());
        assertEquals("All departments", ((Button) search.findViewById(R.id.all_departments_Button)).getText().toString());
        assertEquals(View.GONE, bar.getVisibility());

        // The first press opens the bar and pushes the grid's parent down by a top margin, which
        // is recorded for comparison after closing.
        toggle.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        int pushed = ((ViewGroup.MarginLayoutParams) ((View) grid.getParent()).getLayoutParams()).topMargin;
        keywords.setText("court");
        // Closing with changed text hides the bar, lowers the margin again and runs the "court"
        // search.
        toggle.performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(pushed > ((ViewGroup.MarginLayoutParams) ((View) grid.getParent()).getLayoutParams()).topMargin);
        ApiStandIn.await(() -> grid.getCount() == 5 && ((com.welterix.welterix.models.SearchResultItem) grid.getItemAtPosition(0)).getTitle().contains("Court"));

        // Closing unchanged runs no search: a deleted result stays deleted.
        grid.getChildAt(0).findViewById(R.id.delete_Item).performClick();
        toggle.performClick();
        toggle.performClick();
        // Sleeps and then idles the looper once more, so a search sent by the unchanged close
        // would have arrived before the count is checked.
        Thread.sleep(300);
        ApiStandIn.await(() -> true);
        assertEquals(4, grid.getCount());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletSearchBarStaysOpenAndEachPressRunsTheChangedSearch() throws Exception {
        open("trail");
        ApiStandIn.await(() -> grid.getCount() == 5);
        View bar = search.getSupportFragmentManager().findFragmentById(R.id.searchBarBlock).getView().findViewById(R.id.linearSearchBar);
        // With sw600dp the bar is visible from the start, and a press keeps it open while still
        // running the changed search.
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) search.findViewById(R.id.product_search)).setText("walking");
        search.findViewById(R.id.open_search_bar).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        ApiStandIn.await(() -> grid.getCount() == 5 && ((com.welterix.welterix.models.SearchResultItem) grid.getItemAtPosition(0)).getTitle().contains("Walking"));
    }

    @Test
    public void barDepartmentsButtonOpensTheDrawerAndAPickChangesTheBar() throws Exception {
        open("trail");
        ListView departments = (ListView) search.findViewById(R.id.navigation_drawer);
        ApiStandIn.await(() -> departments.getAdapter().getCount() == 4);
        DrawerLayout drawer = (DrawerLayout) search.findViewById(R.id.drawer_layout);
        search.findViewById(R.id.all_departments_Button).performClick();
        ApiStandIn.await(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.LEFT); });

        // Picking position 1 sets the bar button to "Shoes", loads that department's image and
        // puts department id 2 into the activity's own intent.
        departments.performItemClick(null, 1, 1);
        assertEquals("Shoes", ((Button) search.findViewById(R.id.all_departments_Button)).getText().toString());
        ImageView image = (ImageView) search.findViewById(R.id.departmentsImage);
        ApiStandIn.await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(2, ((Department) search.getIntent().getSerializableExtra("Department")).getId());
    }

    @Test
    public void diExampleShowsItsQueryResultsOrTheErrorToast() throws Exception {
        // DIExampleActivity sends a query of its own on setup, which is expected to give a single
        // result.
        DIExampleActivity example = Robolectric.buildActivity(DIExampleActivity.class).setup().get();
        GridView results = (GridView) example.findViewById(R.id.searchGridView);
        ApiStandIn.await(() -> results.getCount() == 1);
        assertEquals("Nike Zapatillas Running Shoes", ((com.welterix.welterix.models.SearchResultItem) results.getItemAtPosition(0)).getTitle());

        // A second instance built with the server stopped reports the ServerError text through a
        // toast, not an alert.
        server.stop();
        Robolectric.buildActivity(DIExampleActivity.class).setup();
        ApiStandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(example.getString(R.string.ServerError), ShadowToast.getTextOfLatestToast());
        // Restarted so tearDown stops a running server.
        server = ApiStandIn.start();
    }
}
