package com.welterix.welterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;

import com.welterix.welterix.ui.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsHomeWithDepartmentsDrawer() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welterix.welterix");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertNotNull(home.findViewById(R.id.product_search));
        assertNotNull(home.findViewById(R.id.navigation_drawer));
        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);

        // No API is reachable: the departments load ends in the server-error alert.
        ApiStandIn.await(() -> ApiStandIn.alertMessage(home) != null);
        assertEquals(home.getString(R.string.ServerError), ApiStandIn.alertMessage(home));
    }
}
