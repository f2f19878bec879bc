/*
 * Starts the app from its launcher entry against a local ApiServer and checks that HomeActivity
 * comes up with its views, its portrait lock, the four departments in the drawer with their icons
 * loaded, the first department preselected with its image, and the HOME screen view reported to
 * Analytics. setUp starts the server before each test and tearDown stops it, so every request the
 * activity sends while it is set up has a server to answer it.
 */
package com.welterix.welterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welterix.welterix.ui.activities.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.Analytics;
import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherStartsHomeWithTheDepartmentsLoaded() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Resolves the launcher intent through the package manager, so the test fails if
        // HomeActivity is no longer the package's launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welterix.welterix");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, which injects it through
        // BaseActivity.onCreate and lets it send its first requests.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertNotNull(home.findViewById(R.id.product_search));
        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());

        ListView departments = (ListView) home.findViewById(R.id.navigation_drawer);
        // Polls instead of asserting at once, because the departments arrive through Volley on the
        // main looper, which ApiStandIn.await keeps running; 4 is the count the default catalogue
        // yields.
        ApiStandIn.await(() -> departments.getAdapter().getCount() == 4);
        // Asks the adapter for row 2 directly, so the check does not depend on which rows the
        // ListView has laid out.
        View row = departments.getAdapter().getView(2, null, departments);
        assertEquals("Electronics", ((TextView) row.findViewById(R.id.title)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        // The icon loads asynchronously, so a BitmapDrawable only appears once its image request
        // has completed.
        ApiStandIn.await(() -> icon.getDrawable() instanceof BitmapDrawable);

        // The first department is selected and shown on the departments button.
        assertEquals("All departments", ((Button) home.findViewById(R.id.all_departments)).getText().toString());
        assertEquals(0, departments.getCheckedItemPosition());
        ImageView image = (ImageView) home.findViewById(R.id.departmentsImage);
        ApiStandIn.await(() -> image.getDrawable() instanceof BitmapDrawable);
        // The cast fails the test if the search button's background is not a ColorDrawable.
        assertEquals(Color.BLACK, ((ColorDrawable) home.findViewById(R.id.search).getBackground()).getColor());
        assertTrue(Analytics.hits().contains("screen HOME"));
    }
}
