/*
 * Robolectric tests for W2BuyActivity, the screen that shows one product and the offers for it.
 * setUp starts an ApiServer for each test through ApiStandIn, and tearDown stops it. open starts
 * the activity with an identifier, a numeric item id, a department and keywords. The tests then
 * use ApiStandIn.await to wait for the asynchronous API answers and image loads, and check the
 * product info fragment, the offers ListView, alerts, Crashlytics reports and Analytics hits.
 * Holding the server's monitor in synchronized blocks delays its answers, so in-flight states can
 * be checked, such as the spinner or a failure that arrives after the activity is stopped or
 * destroyed.
 */
package com.welterix.welterix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.welterix.welterix.ApiStandIn;
import com.welterix.welterix.R;
import com.welterix.welterix.models.Department;
import com.welterix.welterix.models.Offer;
import com.welterix.welterix.ui.activities.SearchActivity;
import com.welterix.welterix.ui.activities.URLActivity;
import com.welterix.welterix.ui.activities.W2BuyActivity;
import com.welterix.welterix.ui.fragments.ProductInfoFragment;
import com.welterix.welterix.ui.fragments.W2BuyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import analytics.Analytics;
import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class W2BuyScreenTest {

    private ApiServer server;
    /**
     * open sets w2buy and offers; a test that recreates the activity must read them again.
     */
    private W2BuyActivity w2buy;
    private ListView offers;

    @Before
    public void setUp() throws Exception {
        server = ApiStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() runs the activity through create, start and resume. The controller is returned so
     * tests can drive later lifecycle steps such as pause, stop, destroy and recreate.
     */
    private ActivityController<W2BuyActivity> open(String identifier, int welterixIdentifier) {
        Intent intent = new Intent()
                .putExtra("Identifier", identifier)
                .putExtra("WelterixIdentifier", welterixIdentifier)
                .putExtra("Department", SearchScreenTest.ALL)
                .putExtra("Keywords", "shoes");
        ActivityController<W2BuyActivity> controller = Robolectric.buildActivity(W2BuyActivity.class, intent).setup();
        w2buy = controller.get();
        offers = (ListView) w2buy.findViewById(R.id.otbListView);
        return controller;
    }

    /**
     * The fragment is looked up again on every call, so awaits and later checks always read the
     * currently attached instance.
     */
    private View productInfo() {
        return w2buy.getSupportFragmentManager().findFragmentByTag("productInfoFragment").getView();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductAndItsOffersBestFirst() throws Exception {
        // ApiServer.handleApi is synchronized on the server, so while this block holds the
        // monitor, every API request waits. This keeps the spinner visible for the check. Image
        // requests are not synchronized and are not held.
        synchronized (server) { // holds the stand-in's answers back
            open("B010", 0);
            assertNotNull(ApiStandIn.shown(w2buy, "Spinner"));
        }
        // Three offers are expected: the best deal as the first row, followed by the other deals.
        ApiStandIn.await(() -> offers.getCount() == 3);
        assertNull(ApiStandIn.shown(w2buy, "Spinner"));

        View info = productInfo();
        assertEquals("Buy Adidas Walking Shoes", text(info, R.id.title));
        assertEquals("Adidas Walking Shoes, sold by the stores below.", text(info, R.id.descriptionItem));
        assertEquals("https://catalogue.example/items/B010", text(info, R.id.source));
        // The product image arrives asynchronously, so the test waits until the ImageView holds a
        // decoded bitmap.
        ApiStandIn.await(() -> ((ImageView) productInfo().findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);

        // Only the best-deal row has a bestPrice view; the other rows have none, so findViewById
        // returns null on row 1.
        View best = offers.getChildAt(0);
        assertEquals("Best Price for Adidas Walking Shoes", text(best, R.id.bestPrice));
        assertEquals("$44.00", text(best, R.id.priceItem));
        assertEquals("See on Northwind Shop", text(best, R.id.urlSeller));
        View other = offers.getChildAt(1);
        assertNull(other.findViewById(R.id.bestPrice));
        assertEquals("Adidas Walking Shoes", text(other, R.id.nameItem));
        assertEquals("See on Quick Cart", text(other, R.id.urlSeller));
        // The images in each row load on their own, so the test waits for both the item image and
        // the seller logo.
        ApiStandIn.await(() -> ((ImageView) offers.getChildAt(1).findViewById(R.id.imageItem)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) offers.getChildAt(1).findViewById(R.id.imageSeller)).getDrawable() instanceof BitmapDrawable);
        assertTrue(Analytics.hits().contains("screen W2BUY"));
    }

    @Test
    public void productWithoutOffersEndsInTheAlert() throws Exception {
        // Item 7 is expected to have no offers, which should end in the OffersNotFoundError alert
        // with the spinner dismissed.
        open("B007", 7);
        ApiStandIn.await(() -> ApiStandIn.alertMessage(w2buy) != null);
        assertEquals(w2buy.getString(R.string.OffersNotFoundError), ApiStandIn.alertMessage(w2buy));
        assertNull(ApiStandIn.shown(w2buy, "Spinner"));
    }

    @Test
    public void apiFailureEndsInTheAlert() throws Exception {
        // With the server stopped, the product request fails. The test expects the ServerError
        // alert and a Crashlytics report that carries the same message.
        server.stop();
        open("B010", 0);
        ApiStandIn.await(() -> ApiStandIn.alertMessage(w2buy) != null);
        assertEquals(w2buy.getString(R.string.ServerError), ApiStandIn.alertMessage(w2buy));
        assertNull(ApiStandIn.shown(w2buy, "Spinner"));
        assertTrue(Crashlytics.reports().contains("Error getting product: " + w2buy.getString(R.string.ServerError)));
        // A new server is started so that tearDown has a running one to stop.
        server = ApiStandIn.start();
    }

    @Test
    public void productFailureWhileStoppedShowsTheAlertOnReturn() throws Exception {
        ActivityController<W2BuyActivity> controller;
        // The product request is held until the activity has saved its state and stopped. The
        // failure then arrives while the activity is stopped. The test waits for a fragment tagged
        // "OK" to appear and expects the ServerError alert to show after start and resume.
        synchronized (server) { // holds the stand-in's 404 back
            controller = open("B404", 99);
            controller.pause().saveInstanceState(new Bundle()).stop();
        }
        ApiStandIn.await(() -> w2buy.getSupportFragmentManager().findFragmentByTag("OK") != null);
        controller.start().resume();
        assertEquals(w2buy.getString(R.string.ServerError), ApiStandIn.alertMessage(w2buy));
    }

    @Test
    public void offersFailureAfterTheScreenClosedIsOnlyReported() throws Exception {
        ActivityController<W2BuyActivity> controller = open("B002", 2);
        ApiStandIn.await(() -> offers.getCount() == 3);
        W2BuyFragment fragment = (W2BuyFragment) w2buy.getSupportFragmentManager().findFragmentByTag("w2BuyFragment");
        // Reports are counted first, so the check reads only the one this failure adds.
        int before = Crashlytics.reports().size();
        synchronized (server) {
            // The offers answer for item 7 is held until the activity is destroyed. The only
            // visible effect expected is the "Error getting offers" report.
            fragment.loadData(7, null); // item 7 has no offers
            controller.pause().stop().destroy();
        }
        ApiStandIn.await(() -> Crashlytics.reports().size() > before);
        assertEquals("Error getting offers", Crashlytics.reports().get(before));
    }

    @Test
    public void recreatedScreenKeepsOnePairOfFragments() throws Exception {
        ActivityController<W2BuyActivity> controller = open("B002", 2);
        ApiStandIn.await(() -> offers.getCount() == 3);
        // recreate() tears the activity down and builds it again from saved state. Counting the
        // fragments checks that restored fragments are not added a second time: one W2BuyFragment
        // and one ProductInfoFragment, two in total.
        w2buy = controller.recreate().get();
        int pair = 0;
        for (android.support.v4.app.Fragment f : w2buy.getSupportFragmentManager().getFragments()) {
            pair += f instanceof W2BuyFragment || f instanceof ProductInfoFragment ? 1 : 0;
        }
        assertEquals(2, pair);
        // The recreated activity has a new ListView, which must be read again before it can be
        // awaited.
        offers = (ListView) w2buy.findViewById(R.id.otbListView);
        ApiStandIn.await(() -> offers.getCount() == 3);
    }

    @Test
    public void phoneFlipsToProductInfoAndBackFlipsBack() throws Exception {
        open("B002", 2);
        ApiStandIn.await(() -> offers.getCount() == 3);
        View offersView = w2buy.getSupportFragmentManager().findFragmentByTag("w2BuyFragment").getView();

        w2buy.productInfo(null);
        // Idling the main looper for two seconds lets the flip to product info finish before
        // visibility is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, offersView.getVisibility());
        assertEquals(View.VISIBLE, productInfo().getVisibility());

        // On a phone, the first back press is expected to flip back to the offers; only the second
        // one finishes the activity.
        w2buy.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(w2buy.isFinishing());
        assertEquals(View.VISIBLE, offersView.getVisibility());
        assertEquals(View.GONE, productInfo().getVisibility());

        w2buy.onBackPressed();
        assertTrue(w2buy.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsOffersAndProductInfoSideBySide() throws Exception {
        open("B002", 2);
        ApiStandIn.await(() -> offers.getCount() == 3);
        View pane = w2buy.findViewById(R.id.productInfo);
        assertEquals("Buy Nike Trail Running Shoes", text(pane, R.id.title));
        assertEquals(View.VISIBLE, pane.getVisibility());
        assertEquals(View.VISIBLE, offers.getVisibility());
        w2buy.onBackPressed();
        assertTrue(w2buy.isFinishing());
    }

    @Test
    public void deleteButtonRemovesThatOffer() throws Exception {
        open("B002", 2);
        ApiStandIn.await(() -> offers.getCount() == 3);
        // Deleting row 1 drops the count from 3 to 2, and the offer that was at position 2 (Harbor
        // Market) moves up to position 1.
        offers.getChildAt(1).findViewById(R.id.deleteItem).performClick();
        assertEquals(2, offers.getCount());
        assertEquals("Harbor Market", ((Offer) offers.getItemAtPosition(1)).getRetailerName());
    }

    @Test
    public void tappingAnOfferReportsItAndOpensTheSellerPage() throws Exception {
        open("B002", 2);
        ApiStandIn.await(() -> offers.getCount() == 3);
        // Position 0 is the best deal and is expected to log LowestPriceOnline. Position 2 is a
        // regular deal and is expected to log OtherPlacesToBuy. Both events use the offer URL as
        // the label and open URLActivity with that URL and the retailer name.
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        Intent next = shadowOf(w2buy).getNextStartedActivity();
        assertEquals(URLActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://northwind.example/items/B002", next.getStringExtra("URL"));
        assertEquals("Northwind Shop", next.getStringExtra("RetailerName"));
        assertTrue(Analytics.hits().contains("event ClickWhere2Buy/LowestPriceOnline/https://northwind.example/items/B002"));

        offers.performItemClick(offers.getChildAt(2), 2, 2);
        assertEquals("https://harbor.example/items/B002", shadowOf(w2buy).getNextStartedActivity().getStringExtra("URL"));
        assertTrue(Analytics.hits().contains("event ClickWhere2Buy/OtherPlacesToBuy/https://harbor.example/items/B002"));
    }

    @Test
    public void searchBarOpensSearchWithTheNewKeywords() throws Exception {
        open("B002", 2);
        ApiStandIn.await(() -> offers.getCount() == 3);
        View bar = w2buy.getSupportFragmentManager().findFragmentById(R.id.searchBarBlock).getView();
        // The first click opens the search bar and the second submits the typed keywords.
        bar.findViewById(R.id.open_search_bar).performClick();
        ((EditText) bar.findViewById(R.id.product_search)).setText("court");
        bar.findViewById(R.id.open_search_bar).performClick();
        Intent next = shadowOf(w2buy).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("court", next.getStringExtra("Keywords"));
        // open passed SearchScreenTest.ALL as the Department, and SearchActivity is expected to
        // receive a Department with id 1.
        assertEquals(1, ((Department) next.getSerializableExtra("Department")).getId());
    }

    @Test
    public void sourceLinkOpensTheOriginalPage() throws Exception {
        open("B002", 2);
        ApiStandIn.await(() -> offers.getCount() == 3);
        // The source view shows the item's original URL, and tapping it is expected to open that
        // URL in URLActivity.
        productInfo().findViewById(R.id.source).performClick();
        Intent next = shadowOf(w2buy).getNextStartedActivity();
        assertEquals(URLActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://catalogue.example/items/B002", next.getStringExtra("URL"));
    }
}
