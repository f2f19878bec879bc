/*
 * Drives HomeActivity against a local ApiServer: the departments drawer opened by its button and
 * closed by a pick, the clear button that follows the search text, the search intent, the alert
 * and blocked search when the API is down, an empty department list, a departments failure that
 * arrives after the activity is destroyed, and the tablet orientation. setUp builds the activity
 * from a launcher intent and waits for the four departments, so every test starts from a loaded
 * home screen.
 */
package com.welterix.welterix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DataSetObserver;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.welterix.welterix.ApiStandIn;
import com.welterix.welterix.R;
import com.welterix.welterix.models.Department;
import com.welterix.welterix.ui.activities.HomeActivity;
import com.welterix.welterix.ui.activities.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private ApiServer server;
    private HomeActivity home;
    private ListView departments;

    @Before
    public void setUp() throws Exception {
        server = ApiStandIn.start();
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        departments = (ListView) home.findViewById(R.id.navigation_drawer);
        ApiStandIn.await(() -> departments.getAdapter().getCount() == 4);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Button button(int id) {
        return (Button) home.findViewById(id);
    }

    @Test
    public void departmentsButtonOpensTheDrawerAndAPickClosesIt() throws Exception {
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        button(R.id.all_departments).performClick();
        // The drawer opens by animation; calling computeScroll on each poll advances it, so
        // isDrawerOpen can turn true while await runs the looper.
        ApiStandIn.await(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.LEFT); });

        // Position 3 is expected to hold department id 4; after the pick the drawer must close and
        // the button text must change to "Home".
        departments.performItemClick(null, 3, 3);
        ApiStandIn.await(() -> { drawer.computeScroll(); return !drawer.isDrawerVisible(Gravity.LEFT); });
        assertEquals("Home", button(R.id.all_departments).getText().toString());
        assertEquals(4, home.selectedDepartment.getId());
    }

    @Test
    public void clearButtonShowsWhileThereIsText() {
        EditText keywords = (EditText) home.findViewById(R.id.product_search);
        Button clear = button(R.id.clearButton);
        assertEquals(View.GONE, clear.getVisibility());
        // The clear button follows text changes at once, with no looper idling needed between
        // setText and the visibility checks.
        keywords.setText("shoes");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", keywords.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void searchOpensSearchWithDepartmentAndKeywords() {
        ((EditText) home.findViewById(R.id.product_search)).setText("running shoes");
        // No server round trip: the press only starts SearchActivity with the typed keywords and
        // the department selected when the departments loaded, id 1.
        button(R.id.search).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("running shoes", next.getStringExtra("Keywords"));
        assertEquals(1, ((Department) next.getSerializableExtra("Department")).getId());
    }

    @Test
    public void withoutTheApiTheAlertShowsAndSearchOpensNothing() throws Exception {
        // Stopped before a fresh activity is built, so that activity's departments request fails
        // and an OK alert shows the ServerError text.
        server.stop();
        HomeActivity fresh = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ApiStandIn.await(() -> ApiStandIn.alertMessage(fresh) != null);
        assertEquals(fresh.getString(R.string.ServerError), ApiStandIn.alertMessage(fresh));
        fresh.findViewById(R.id.search).performClick();
        // No department has loaded, so the search press starts no activity.
        assertNull(shadowOf(fresh).getNextStartedActivity());
        server = ApiStandIn.start();
    }

    @Test
    public void anEmptyDepartmentListSelectsNothing() throws Exception {
        server.stop();
        // Answers from a catalogue with no departments and no items.
        server = ApiStandIn.start("{\"departments\": [], \"items\": []}");
        final boolean[] loaded = new boolean[1];
        HomeActivity fresh;
        synchronized (server) { // holds the stand-in's answer back
            // The observer is registered inside the block, before the held answer can reach the
            // adapter, so the change it records is the empty list arriving.
            fresh = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ((ListView) fresh.findViewById(R.id.navigation_drawer)).getAdapter().registerDataSetObserver(new DataSetObserver() {
                public void onChanged() { loaded[0] = true; }
            });
        }
        ApiStandIn.await(() -> loaded[0]);
        // With no departments loaded, selectedDepartment stays null.
        assertNull(fresh.selectedDepartment);
    }

    @Test
    public void aDepartmentsFailureAfterHomeClosedIsOnlyReported() throws Exception {
        server.stop();
        server = ApiStandIn.start("{\"items\": []}"); // without departments the stand-in answers 400
        int before = Crashlytics.reports().size();
        // The activity goes through pause, stop and destroy while the answer is held, so the
        // failure only arrives after the activity is gone.
        synchronized (server) {
            Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        }
        ApiStandIn.await(() -> Crashlytics.reports().size() > before);
        // before indexes the first new report, which must be the getDepartments failure; no alert
        // is expected, only the report.
        assertTrue(Crashlytics.reports().get(before).startsWith("getDepartments error"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletHomeIsNotLockedToPortrait() {
        // Under sw600dp the requested orientation stays unspecified, while
        // launcherStartsHomeWithTheDepartmentsLoaded checks the portrait lock on a phone.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, home.getRequestedOrientation());
    }
}
