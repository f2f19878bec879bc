/*
 * Runs a search screen made of a departments drawer, a search bar and a results fragment, which
 * onCreate puts into frame_container. Picking a department closes the drawer and passes the
 * department to the search bar, and the search bar reports back through OnSearch. On portrait_only
 * layouts, OnSearch moves the results view up or down depending on whether the bar is open, and it
 * searches only when the bar closes. Other layouts search on every callback. Both callbacks read
 * fragment fields set in onCreate, so they rely on onCreate having run first.
 */
package com.welterix.welterix.ui.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.welterix.welterix.R;
import com.welterix.welterix.models.Department;
import com.welterix.welterix.ui.fragments.DepartmentsFragment;
import com.welterix.welterix.ui.fragments.SearchBarFragment;
import com.welterix.welterix.ui.fragments.SearchFragment;

public class SearchActivity extends BaseActivity implements DepartmentsFragment.onDepartmentChangeListener, SearchBarFragment.OnSearchListener {

    private DepartmentsFragment departmentsFragment;
    private SearchFragment searchFragmentMoved;
    private SearchFragment searchFragment;
    private SearchBarFragment searchBarFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        notifyVisitToGoogleAnalytics("SEARCH");
        setContentView(R.layout.activity_search);

        departmentsFragment = (DepartmentsFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        departmentsFragment.setSelectAllDepartmentAfterLoaded(false);
        // The search bar is a fragment declared in activity_search and found by id, so it exists
        // only after setContentView.
        searchBarFragment = (SearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.searchBarBlock);

        searchFragment = new SearchFragment();

        if (searchFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // replace removes whatever sits in frame_container. commit only schedules the
            // transaction, so the fragment's view is not ready straight after this line.
            fragmentManager.beginTransaction().replace(R.id.frame_container, searchFragment).commit();
        }
    }

    /**
     * The department goes to the search bar rather than straight to the results, so the results
     * only change when the bar later calls OnSearch.
     */
    public void onDepartmentChange(Department department) {
        closeDepartments();
        searchBarFragment.changeDepartment(department);
    }

    /**
     * Takes a View so it can act as a click handler; the view passed in is not used.
     */
    public void openDepartments(View v) {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    private void closeDepartments()
    {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    /**
     * Both dp values are turned into pixels for this screen. At density 2.0, 140dp gives 280px and
     * 60dp gives 120px. On API 11 and up the results view gets a 60dp top margin when the bar is
     * closed and a 140dp one when it is open. Older APIs slide the view by a raw 90 pixels
     * instead.
     */
    @Override
    public void OnSearch(Department department, String searchText, boolean isOpen) {
        Resources r = getResources();
        float px140 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, r.getDisplayMetrics());
        float px60 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());


        if(getResources().getBoolean(R.bool.portrait_only)) {
            if (!isOpen) {
                // GINGERBREAD_MR1 is API 10, so this branch covers API 11 and later.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                    // The new params copy the view's current pixel width and height, which are 0
                    // if the view has not been laid out yet.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(searchFragment.getView().getWidth(), searchFragment.getView().getHeight());
                    layoutParams.setMargins(0, (int) px60, 0, 0);
                    searchFragment.getView().setLayoutParams(layoutParams);
                } else {
                    // Starts 90px below the layout position and ends on it. Because of fillAfter,
                    // the view stays where the animation ends.
                    TranslateAnimation moveUp = new TranslateAnimation(0, 0, 90, 0);
                    moveUp.setDuration(200);
                    moveUp.setFillAfter(true);
                    searchFragment.animateView(moveUp);
                }
                // The search runs only when the bar closes; opening it just makes room.
                searchFragment.search(department, searchText);
            } else {
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(searchFragment.getView().getWidth(), searchFragment.getView().getHeight());
                    layoutParams.setMargins(0, (int) px140, 0, 0);
                    searchFragment.getView().setLayoutParams(layoutParams);
                } else {
                    // Slides from the layout position to 90px lower, leaving room for the opened
                    // bar.
                    TranslateAnimation moveDown = new TranslateAnimation(0, 0, 0, 90);
                    moveDown.setDuration(200);
                    moveDown.setFillAfter(true);

                    searchFragment.animateView(moveDown);
                }
            }
        }
        else {
            // Layouts that are not portrait_only never move the results view and ignore isOpen.
            searchFragment.search(department, searchText);
        }

    }
}
