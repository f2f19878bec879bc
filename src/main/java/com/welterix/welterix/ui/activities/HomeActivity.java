/*
 * Hosts the home screen: a left-side drawer holding DepartmentsFragment and a content area holding
 * HomeFragment. When the fragment reports a department through onDepartmentChange, the activity
 * closes the drawer, shows the department's name and image, stores the department and enables
 * search. openSearch then starts SearchActivity with that department and the typed keywords. The
 * views are looked up lazily and cached in fields on first use.
 */
package com.welterix.welterix.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterix.welterix.R;
import com.welterix.welterix.models.AppClient;
import com.welterix.welterix.models.Department;
import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.network.core.HttpResponseHandler;
import com.welterix.welterix.ui.fragments.DepartmentsFragment;
import com.welterix.welterix.ui.fragments.HomeFragment;

import javax.inject.Inject;

public class HomeActivity extends BaseActivity implements DepartmentsFragment.onDepartmentChangeListener {

    static String TAG= HomeActivity.class.getSimpleName();

    //Fragments
    public Fragment fragment;
    private DepartmentsFragment departmentsFragment;

    public AppClient client;

    public Department selectedDepartment;
    /**
     * Stays false until a department is chosen; openSearch does nothing while it is false.
     */
    boolean productSearchButtonActive = false;

    Button departmentsButton;
    TextView  searchTextView;
    Button searchButton;
    ImageView departmentsImageView;
    /**
     * Null until injection; LoadImage calls it, so it must be set before any department change
     * arrives.
     */
    @Inject protected AsyncImageDownloader imageDownloader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Avoid starting a second Home on top of an existing task when relaunched from the launcher
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {

                welterixLogger.debug(TAG,"Home Activity is not the root.  Finishing Home Activity instead of launching.");

                finish();
                // Returning here skips setContentView and the fragment setup, which a finishing
                // activity does not need.
                return;
            }
        }

        notifyVisitToGoogleAnalytics("HOME");

        setContentView(R.layout.activity_home);
        departmentsFragment = (DepartmentsFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        departmentsFragment.setSelectAllDepartmentAfterLoaded(true);

        // On recreation the FragmentManager restores the earlier HomeFragment itself, so adding
        // one again would stack a duplicate; in that case the fragment field stays null.
        if (savedInstanceState == null) {
            fragment = new HomeFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

        }

    }

    @Override
    public void onDepartmentChange(Department department) {

      closeDepartments();

        if (departmentsButton== null)
            departmentsButton=(Button)findViewById(R.id.all_departments);

        if (departmentsImageView== null)
            departmentsImageView=(ImageView)findViewById(R.id.departmentsImage);

        selectedDepartment=department;

        // The text and image are updated only when the departments button exists in the current
        // layout.
        if (departmentsButton!=null) {
            departmentsButton.setText(department.getName_en());
            LoadImage(departmentsImageView, department.getImageUrl());
        }

        productSearchButtonActive=true;

        if (searchButton ==null)
            searchButton=(Button)findViewById(R.id.search);

        // Unlike the views above, searchButton is used without a null check, so the layout must
        // contain R.id.search.
        searchButton.setBackgroundColor(this.getResources().getColor(R.color.black));

    }

    private void LoadImage(final ImageView imageView, final String imageUrl){

        imageDownloader.getBitmap(imageUrl, new HttpResponseHandler<Bitmap>(){

            @Override
            public void OnResponse(Bitmap response) {

                // This runs once per request with the bitmap. A failure leaves the view's current
                // image unchanged and is only logged.
                imageView.setImageBitmap(response);

            }

            @Override
            public void OnFailure(String errorResponse) {

                welterixLogger.debug(TAG,"Image Load Error: "+ errorResponse);

            }
        });
    }

    public void openSearch(View v){

        if (searchTextView==null)
            searchTextView=(TextView)findViewById(R.id.product_search);

        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("Department", selectedDepartment);
        intent.putExtra("Keywords", searchTextView.getText().toString());

        // The intent is built on every tap but started only after a department has been chosen;
        // before that, selectedDepartment is still null.
        if (productSearchButtonActive)
            startActivity(intent);

    }

    public void openDepartments(View v){
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // DrawerLayout throws if no drawer view sits on the left edge, so the layout must declare
        // the drawer there for both opening and closing.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    private void closeDepartments(){
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

}
