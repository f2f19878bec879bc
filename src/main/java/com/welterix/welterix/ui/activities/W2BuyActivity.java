/*
 * Shows where to buy one product. The product named by the "Identifier" and "WelterixIdentifier"
 * intent extras is requested once and handed to two fragments: an offers list and a product info
 * panel. On portrait_only layouts the two fragments are stacked in frame_container, and
 * showingBack tracks which one is visible. ShowFragment swaps them, with FlipAnimation on API 11
 * and up or by a direct visibility change on older versions. Other layouts put the fragments in
 * separate containers. A spinner shown in onCreate is closed when the offers fragment finishes
 * loading, when the product request fails, or when the activity pauses. The drawer, the search bar
 * callbacks and the analytics report for offer clicks also go through this activity.
 */
package com.welterix.welterix.ui.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.welterix.welterix.R;
import com.welterix.welterix.models.Department;
import com.welterix.welterix.models.Offer;
import com.welterix.welterix.models.Product;
import com.welterix.welterix.models.request.ProductRequest;
import com.welterix.welterix.network.ResponseHandler;
import com.welterix.welterix.ui.fragments.DepartmentsFragment;
import com.welterix.welterix.ui.fragments.ProductInfoFragment;
import com.welterix.welterix.ui.fragments.SearchBarFragment;
import com.welterix.welterix.ui.fragments.W2BuyFragment;
import com.welterix.welterix.ui.fragments.dialogs.OkAlertDialogFragment;
import com.welterix.welterix.ui.fragments.dialogs.SpinnerDialogFragment;
import com.welterix.welterix.utils.FlipAnimation;

public class W2BuyActivity extends BaseActivity implements DepartmentsFragment.onDepartmentChangeListener, SearchBarFragment.OnSearchListener, W2BuyFragment.onOfferSelectedListener, W2BuyFragment.onLoadOffersFinishedListener {

    /**
     * Tag passed to the logger when the product request fails.
     */
    private static String TAG = "W2BuyActivity";

    private DepartmentsFragment departmentsFragment;
    private SearchBarFragment searchBarFragment;
    /**
     * Holds the last isOpen value reported by the search bar.
     */
    private boolean searchBarFragmentOpen = false;
    private W2BuyFragment w2BuyFragment;
    private ProductInfoFragment productInfoFragment;
    /**
     * flipAnimation turns from offers to product info, and backFlip turns back again. Both are
     * rebuilt on every ShowFragment call on API 11 and up.
     */
    private FlipAnimation flipAnimation;
    private FlipAnimation backFlip;
    /**
     * True while the product info side is the one shown on portrait_only layouts.
     */
    private boolean showingBack;
    /**
     * Created only on portrait_only layouts, and used there to delay the flip in ShowFragment.
     */
    private Handler handler;
    public SpinnerDialogFragment spinnerDialog;
    private FragmentActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyVisitToGoogleAnalytics("W2BUY");
        setContentView(R.layout.activity_w2buy);
        activity = this;
        // The spinner is shown before the fragments are set up and the request is sent, so it
        // covers the whole load.
        showSpinnerDialog();
        configureFragments();
        loadProduct();
    }

    private void configureFragments() {
        departmentsFragment = (DepartmentsFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        departmentsFragment.setSelectAllDepartmentAfterLoaded(false);
        searchBarFragment = (SearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.searchBarBlock);
        productInfoFragment = new ProductInfoFragment();
        w2BuyFragment = new W2BuyFragment();

        if(getResources().getBoolean(R.bool.portrait_only))
        {
            // Bound to the main looper, so rotate runs on the UI thread where views may be
            // touched.
            handler = new Handler(getMainLooper());
            // Added in this order so w2BuyFragment is the later child and is drawn on top of
            // productInfoFragment. A recreated activity keeps the pair it restored.
            if (getSupportFragmentManager().findFragmentByTag("w2BuyFragment") != null) {
                productInfoFragment = (ProductInfoFragment) getSupportFragmentManager().findFragmentByTag("productInfoFragment");
                w2BuyFragment = (W2BuyFragment) getSupportFragmentManager().findFragmentByTag("w2BuyFragment");
            } else {
                // These tags are the ones the restore branch above looks up, so they must stay in
                // step.
                getSupportFragmentManager().beginTransaction().add(R.id.frame_container, productInfoFragment, "productInfoFragment").commit();
                getSupportFragmentManager().beginTransaction().add(R.id.frame_container, w2BuyFragment, "w2BuyFragment").commit();
            }
        }
        else {
            // Wide layouts give each fragment its own container: frame_container for offers and
            // productInfo for details. No flip is needed there.
            if (w2BuyFragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_container, w2BuyFragment).commit();
            }

            if (productInfoFragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.productInfo, productInfoFragment).commit();
            }
        }


    }

    private void loadProduct()
    {
        // Either extra may be missing: the string then comes back as null.
        String identifier = this.getIntent().getStringExtra("Identifier");
        // A missing "WelterixIdentifier" extra gives 0.
        int welterixIdentifier = this.getIntent().getIntExtra("WelterixIdentifier", 0);

        ProductRequest productRequest = new ProductRequest(identifier, welterixIdentifier);
        // On success, both fragments get the same Product. The spinner stays up until the offers
        // fragment calls onLoadOffersFinished.
        welterixAPIClient.getProduct(productRequest, new ResponseHandler<Product>() {
            @Override
            public void OnResponse(Product response) {
                w2BuyFragment.assignProduct(response);
                productInfoFragment.assignProduct(response);
            }

            @Override
            public void OnFailure(String errorResponse) {
                // On failure no offers will load, so the spinner is closed here. The error is then
                // logged and shown in an alert with an empty title.
                dismissSpinnerDialog();
                welterixLogger.error(TAG, getString(R.string.getProductError) + errorResponse);
                OkAlertDialogFragment okAlertDialogFragment = OkAlertDialogFragment.create("", errorResponse);
                okAlertDialogFragment.show(activity.getSupportFragmentManager(), getString(R.string.OK));
            }
        });
    }

    /**
     * On portrait_only layouts, Back first flips from product info back to the offers. Only when
     * the offers are showing does it leave the activity.
     */
    @Override
    public void onBackPressed()
    {
        if(getResources().getBoolean(R.bool.portrait_only))
        {
            if(showingBack)
            {
                ShowFragment();
            }
            else
            {
                super.onBackPressed();
            }
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Click handler that swaps between offers and product info.
     */
    public void productInfo(View v) {
        ShowFragment();
    }

    /**
     * The first run, with showingBack false, plays flipAnimation on both views. The next run
     * reverses backFlip and plays that. The flag changes only once the animation has started, so
     * it always names the side now being shown.
     */
    private Runnable rotate = new Runnable()
    {
        @Override
        public void run()
        {
            if(!showingBack) {
                // One Animation instance is started on both views, so they share its timing.
                w2BuyFragment.getView().startAnimation(flipAnimation);
                productInfoFragment.getView().startAnimation(flipAnimation);
            }
            else
            {
                // backFlip is built with the same two views as flipAnimation; reverse() is the
                // only thing that sets it apart before it starts.
                backFlip.reverse();
                w2BuyFragment.getView().startAnimation(backFlip);
                productInfoFragment.getView().startAnimation(backFlip);
            }
            showingBack = !showingBack;
        }
    };

    /**
     * On API 11 and up, new animations get listeners that show the incoming view when the flip
     * starts and hide the outgoing view when it ends. The rotate runnable is then posted for 100ms
     * later. Removing a pending rotate first means two taps within 100ms give one flip, not two.
     */
    private void ShowFragment()
    {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            flipAnimation = new FlipAnimation(w2BuyFragment.getView(), productInfoFragment.getView());
            backFlip = new FlipAnimation(w2BuyFragment.getView(), productInfoFragment.getView());

            flipAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Product info must be visible before the flip draws so it appears during the
                    // turn.
                    productInfoFragment.getView().setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    w2BuyFragment.getView().setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            backFlip.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    w2BuyFragment.getView().setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    productInfoFragment.getView().setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Drops a rotate still waiting from an earlier call, so only the latest request runs.
            handler.removeCallbacks(rotate);
            handler.postDelayed(rotate, 100);
        }
        else
        {
            // Older versions swap visibility at once and bring the view just made visible to the
            // front.
            View shownView;
            if (!showingBack) {
                productInfoFragment.getView().setVisibility(View.VISIBLE);
                shownView = productInfoFragment.getView();
                w2BuyFragment.getView().setVisibility(View.GONE);
            }
            else {
                w2BuyFragment.getView().setVisibility(View.VISIBLE);
                shownView = w2BuyFragment.getView();
                productInfoFragment.getView().setVisibility(View.GONE);
            }
            // bringToFront only reorders the children, so the parent is asked to lay out and
            // redraw for the new order to show.
            shownView.bringToFront();
            ((View) shownView.getParent()).requestLayout();
            ((View) shownView.getParent()).invalidate();
            // Here the flag changes at once, while on newer versions it changes only when rotate
            // runs 100ms later.
            showingBack = !showingBack;
        }

    }

    @Override
    public void onOfferSelected(Offer offer) {
        String eventAction;
        if(offer.getType() == 0) {
            eventAction = getString(R.string.Analytics_EventAction_LowestPriceOnline);
        }
        else {
            eventAction = getString(R.string.Analytics_EventAction_OtherPlacesToBuy);
        }
        notifyEventToGoogleAnalytics(getString(R.string.Analytics_EventCategory_ClickWhere2Buy), eventAction, offer.getSaleUrl());
    }

    public void openDepartments(View v) {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    private void closeDepartments()
    {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    public void onDepartmentChange(Department department) {
        closeDepartments();
        searchBarFragment.changeDepartment(department);
    }

    @Override
    public void OnSearch(Department department, String searchText, boolean isOpen) {
        searchBarFragmentOpen = isOpen;

        Resources r = getResources();
        float px140 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, r.getDisplayMetrics());
        float px80 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, r.getDisplayMetrics());

        if(getResources().getBoolean(R.bool.portrait_only)) {
            if (!isOpen) {
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                    // The size comes from the offers view, and both stacked views get this same
                    // params object so they stay aligned.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w2BuyFragment.getView().getWidth(), w2BuyFragment.getView().getHeight());
                    layoutParams.setMargins(0, 0, 0, 0);
                    w2BuyFragment.getView().setLayoutParams(layoutParams);
                    productInfoFragment.getView().setLayoutParams(layoutParams);
                } else {
                    TranslateAnimation moveUp = new TranslateAnimation(0, 0, px80, 0);
                    moveUp.setDuration(200);
                    moveUp.setFillAfter(true);
                    // The same TranslateAnimation instance drives both views, so they move
                    // together.
                    w2BuyFragment.animateView(moveUp);
                    productInfoFragment.animateView(moveUp);
                }
                // As on the search screen, the search runs only when the bar closes.
                w2BuyFragment.search(department, searchText);
            } else {
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w2BuyFragment.getView().getWidth(), w2BuyFragment.getView().getHeight());
                    layoutParams.setMargins(0, (int) px80, 0, 0);
                    w2BuyFragment.getView().setLayoutParams(layoutParams);
                    productInfoFragment.getView().setLayoutParams(layoutParams);
                } else {
                    TranslateAnimation moveDown = new TranslateAnimation(0, 0, 0, px80);
                    moveDown.setDuration(200);
                    moveDown.setFillAfter(true);

                    w2BuyFragment.animateView(moveDown);
                    productInfoFragment.animateView(moveDown);
                }
            }
        }
        else
        {
            // Layouts that are not portrait_only do not shift the views and search on every
            // callback.
            w2BuyFragment.search(department, searchText);
        }
    }

    /**
     * Called by W2BuyFragment once its offers are loaded; this ends the spinner started in
     * onCreate.
     */
    public void onLoadOffersFinished() {
        dismissSpinnerDialog();
    }

    public void showSpinnerDialog() {
        // Each call replaces the field with a new dialog shown under the tag "Spinner".
        spinnerDialog = SpinnerDialogFragment.create();
        spinnerDialog.show(getSupportFragmentManager(), "Spinner");
    }

    public void dismissSpinnerDialog() {
        spinnerDialog.dismiss();
    }

    @Override
    public void onPause() {
        // Any spinner from showSpinnerDialog is closed when the activity pauses, and this class
        // does not show it again on resume.
        if(spinnerDialog != null && spinnerDialog.getShowsDialog())
        {
            spinnerDialog.dismiss();
        }
        super.onPause();
    }
}
