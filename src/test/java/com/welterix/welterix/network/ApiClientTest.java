/*
 * Exercises AsyncWelterixAPIClient, joined over the Volley client the way MyApplicationModule
 * joins it, against a local ApiServer started for each test. It covers search paging and the
 * identifier look-up that follows a search, departments, offers, product registration, API version
 * checks, client registration, server-down and offline failures, VolleyHttpClient's argument
 * checks, and the answers of fakeAsyncWelterixAPIClient. Each call gets a Result handler that
 * records the response or the failure text, and Result.await() runs the main looper until one of
 * them arrives.
 */
package com.welterix.welterix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.crashlytics.android.Crashlytics;
import com.welterix.welterix.ApiStandIn;
import com.welterix.welterix.R;
import com.welterix.welterix.models.AppClient;
import com.welterix.welterix.models.Department;
import com.welterix.welterix.models.OffersInfo;
import com.welterix.welterix.models.Product;
import com.welterix.welterix.models.SearchResultItem;
import com.welterix.welterix.models.request.APIActiveRequest;
import com.welterix.welterix.models.request.DepartmentsRequest;
import com.welterix.welterix.models.request.OffersInfoRequest;
import com.welterix.welterix.models.request.ProductRequest;
import com.welterix.welterix.models.request.SearchRequest;
import com.welterix.welterix.network.core.AsyncHttpClient;
import com.welterix.welterix.network.core.HttpResponseHandler;
import com.welterix.welterix.network.core.VolleyHttpClient;
import com.welterix.welterix.network.fakes.fakeAsyncWelterixAPIClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private ApiServer server;
    private Application app;
    /**
     * Rebuilt in setUp for every test; emptySearchSendsNoIdentifierLookup swaps it for a client
     * over a counting HTTP client.
     */
    private AsyncWelterixAPIClient client;

    /** Keeps what a handler got: the response, or the failure text. */
    static class Result<T> implements ResponseHandler<T> {
        T response;
        String failure;
        /**
         * Set by either callback, so await() returns on a failure as well as on a response;
         * response and failure are stored separately and are not cleared.
         */
        boolean done;

        public void OnResponse(T r) { response = r; done = true; }
        public void OnFailure(String e) { failure = e; done = true; }

        /**
         * Runs the main looper until a callback has fired and returns this, so a call can chain
         * .response or .failure; after about 10 s it fails with "timed out".
         */
        Result<T> await() throws Exception {
            ApiStandIn.await(() -> done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ApiStandIn.start();
        app = RuntimeEnvironment.getApplication();
        client = ApiStandIn.apiClient(app, ApiStandIn.httpClient(app));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchPagesThenFillsWelterixIdentifiersOfRegisteredItems() throws Exception {
        final int[] identifierWhenHandled = {-1};
        // An anonymous Result subclass whose initializer block sends the search with itself as the
        // handler; the overridden OnResponse records item 0's Welterix identifier at the moment
        // the list is handed over, before super marks the result done.
        List<SearchResultItem> items = new Result<List<SearchResultItem>>() {
            @Override public void OnResponse(List<SearchResultItem> r) {
                identifierWhenHandled[0] = r.get(0).getWelterixIdentifier();
                super.OnResponse(r);
            }
            { client.search(new SearchRequest("running shoes", 1), this); }
        }.await().response;
        assertEquals(10, items.size());
        assertEquals("B001", items.get(0).getIdentifier());
        // The handler gets the list before the identifier look-up is sent.
        assertEquals(0, identifierWhenHandled[0]);

        // B001 and B003 are registered (ids 1 and 3), B006 is not.
        ApiStandIn.await(() -> items.get(0).getWelterixIdentifier() == 1);
        assertEquals(3, items.get(2).getWelterixIdentifier());
        assertEquals("B006", items.get(3).getIdentifier());
        // The look-up writes into the same SearchResultItem objects the handler received, which is
        // why the test can poll them after the response; an unregistered item keeps 0, the value
        // every item had when handed over.
        assertEquals(0, items.get(3).getWelterixIdentifier());

        List<SearchResultItem> page2 = new Result<List<SearchResultItem>>() {{
            // The first request asked for page 1 of "running shoes" and got 10 items; this
            // request's arguments are expected to give a 5-item page starting at B017.
            client.search(new SearchRequest("running shoes", 2, 2), this);
        }}.await().response;
        assertEquals(5, page2.size());
        assertEquals("B017", page2.get(0).getIdentifier());
    }

    @Test
    public void emptySearchSendsNoIdentifierLookup() throws Exception {
        // Counts every request handed to the HTTP client, whichever of its three methods sends it.
        final AtomicInteger requests = new AtomicInteger();
        final AsyncHttpClient volley = ApiStandIn.httpClient(app);
        // Wraps the Volley client so each call is counted and then forwarded unchanged.
        AsyncHttpClient counting = new AsyncHttpClient() {
            public void getString(String url, HttpResponseHandler<String> h) { requests.incrementAndGet(); volley.getString(url, h); }
            public void postString(String url, HttpResponseHandler<String> h) { requests.incrementAndGet(); volley.postString(url, h); }
            public void postJson(String url, String body, HttpResponseHandler<String> h) { requests.incrementAndGet(); volley.postJson(url, body, h); }
        };
        client = ApiStandIn.apiClient(app, counting);

        Result<List<SearchResultItem>> result = new Result<List<SearchResultItem>>();
        client.search(new SearchRequest("nothing like this"), result);
        assertTrue(result.await().response.isEmpty());
        // Sleeps and idles the looper once more so that a look-up, had one been sent after the
        // empty answer, would be counted before the check.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly one request, the search itself: an empty list triggers no identifier look-up.
        assertEquals(1, requests.get());

        // With no connection the handler fails at once and nothing is sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Result<List<Department>> offline = new Result<List<Department>>();
        client.getDepartments(new DepartmentsRequest(), offline);
        // No await here: the failure is expected synchronously inside getDepartments, carrying the
        // ConnectionError text.
        assertEquals(app.getString(R.string.ConnectionError), offline.failure);
        // Still 1, so the offline call reached none of the HTTP methods.
        assertEquals(1, requests.get());
    }

    @Test
    public void getDepartmentsStartsWithAllDepartments() throws Exception {
        List<Department> departments = new Result<List<Department>>() {{
            client.getDepartments(new DepartmentsRequest(), this);
        }}.await().response;
        // The default catalogue gives 4 departments, with id 1 "All departments" first and image
        // URLs on the local server's port 8089.
        assertEquals(4, departments.size());
        assertEquals(1, departments.get(0).getId());
        assertEquals("All departments", departments.get(0).getName_en());
        assertTrue(departments.get(1).getImageUrl().startsWith("http://localhost:8089/images/"));
    }

    @Test
    public void getOffersInfoGivesTheLowestPriceAsBestOffer() throws Exception {
        OffersInfo offers = new Result<OffersInfo>() {{
            client.getOffersInfo(new OffersInfoRequest(2), this);
        }}.await().response;
        // The cheaper of the two offers for id 2 is expected as the best offer, here $20.00 from
        // Northwind Shop.
        assertEquals("Northwind Shop", offers.getBestOffer().getRetailerName());
        assertEquals("$20.00", offers.getBestOffer().getPrice());
        assertEquals(2, offers.getOffers().size());

        // B007 (id 7) has no offers.
        Result<OffersInfo> none = new Result<OffersInfo>() {{
            client.getOffersInfo(new OffersInfoRequest(7), this);
        }}.await();
        // An item without offers comes back as a failure with the OffersNotFoundError text, not as
        // an empty OffersInfo.
        assertNull(none.response);
        assertEquals(app.getString(R.string.OffersNotFoundError), none.failure);
    }

    @Test
    public void getProductRegistersAnUnknownItemThenFetchesIt() throws Exception {
        // With Welterix identifier 0, getProduct is expected to register B010 first, write the new
        // id 8 back into this same request object, and then fetch the product under it.
        final ProductRequest request = new ProductRequest("B010", 0);
        Product product = new Result<Product>() {{
            client.getProduct(request, this);
        }}.await().response;
        assertEquals(8, request.getWelterixIdentifier());
        assertEquals(8, product.getId());
        assertEquals("Adidas Walking Shoes", product.getTitle());

        Product known = new Result<Product>() {{
            // A request that already carries id 2 fetches the product directly, including its
            // original catalogue URL.
            client.getProduct(new ProductRequest("B002", 2), this);
        }}.await().response;
        assertEquals("Nike Trail Running Shoes", known.getTitle());
        assertEquals("https://catalogue.example/items/B002", known.getOriginalUrl());

        // An id the server does not know is a server error.
        Result<Product> unknown = new Result<Product>() {{
            // Id 99 is unknown to the server, and its error answer reaches the handler as the
            // ServerError text.
            client.getProduct(new ProductRequest("B002", 99), this);
        }}.await();
        assertEquals(app.getString(R.string.ServerError), unknown.failure);
    }

    @Test
    public void isAPIActiveOnlyForAnActiveKnownVersion() throws Exception {
        assertTrue(activeFor("4"));
        assertFalse(activeFor("3"));
        assertFalse(activeFor("99"));
    }

    /**
     * Unboxes .response, so a false answer has to arrive as a response: a failure would leave it
     * null and throw NullPointerException.
     */
    private boolean activeFor(final String version) throws Exception {
        return new Result<Boolean>() {{
            client.isAPIActive(new APIActiveRequest("android", version), this);
        }}.await().response;
    }

    @Test
    public void registerAppClientAnswersTrue() throws Exception {
        final AppClient appClient = new AppClient("device-1", "android", "4", new Date(), new Date());
        assertTrue(new Result<Boolean>() {{
            client.registerAppClient(appClient, this);
        }}.await().response);
    }

    @Test
    public void serverDownGivesServerError() throws Exception {
        // Stopped before the request, so the connection itself fails; this failure is also
        // reported as ServerError, like the error answer in
        // getProductRegistersAnUnknownItemThenFetchesIt.
        server.stop();
        Result<List<Department>> result = new Result<List<Department>>() {{
            client.getDepartments(new DepartmentsRequest(), this);
        }}.await();
        assertEquals(app.getString(R.string.ServerError), result.failure);

        // Each call reports its failure under its own name.
        final AppClient appClient = new AppClient("device-1", "android", "4", new Date(), new Date());
        assertEquals(app.getString(R.string.ServerError), new Result<Boolean>() {{
            client.registerAppClient(appClient, this);
        }}.await().failure);
        // Takes the last report, which is expected to come from the registerAppClient call just
        // made and to start with that call's name.
        List<String> reports = Crashlytics.reports();
        assertTrue(reports.get(reports.size() - 1), reports.get(reports.size() - 1).startsWith("registerAppClient error: "));
        // Restarted so tearDown stops a running server, as it does in every other test.
        server = ApiStandIn.start();
    }

    @Test
    public void volleyGetBitmapDownloadsAndChecksItsArguments() throws Exception {
        // Cast to VolleyHttpClient to reach getBitmap, which the other tests do not use.
        VolleyHttpClient volley = (VolleyHttpClient) ApiStandIn.httpClient(app);
        final Bitmap[] bitmap = new Bitmap[1];
        volley.getBitmap("http://localhost:8089/images/ff0000.png", new HttpResponseHandler<Bitmap>() {
            public void OnResponse(Bitmap b) { assertNotNull(b); bitmap[0] = b; }
            public void OnFailure(String e) { fail(e); }
        });
        ApiStandIn.await(() -> bitmap[0] != null);
        // The downloaded image is expected to be 16 pixels wide.
        assertEquals(16, bitmap[0].getWidth());

        HttpResponseHandler<String> ignore = new HttpResponseHandler<String>() {
            public void OnResponse(String r) { }
            public void OnFailure(String e) { }
        };
        // Each call must throw IllegalArgumentException before sending anything: a blank URL, a
        // null handler, an empty JSON body, and a null URL with a null handler.
        assertThrows(() -> volley.getString(" ", ignore));
        assertThrows(() -> volley.postString("http://localhost:8089/api/items", null));
        assertThrows(() -> volley.postJson("http://localhost:8089/api/appclients", "", ignore));
        assertThrows(() -> volley.getBitmap(null, null));
    }

    /**
     * Catches only IllegalArgumentException; any other exception escapes and fails the test.
     */
    private static void assertThrows(Runnable call) {
        try {
            call.run();
            // Reached only when the call returned normally; fail throws an AssertionError, which
            // the catch below does not swallow.
            fail("IllegalArgumentException expected");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void fakeClientAnswersAtOnce() {
        // Needs no server: the Result fields are read right after each call without await, so the
        // answers must arrive synchronously.
        fakeAsyncWelterixAPIClient fake = new fakeAsyncWelterixAPIClient();
        Result<List<SearchResultItem>> items = new Result<List<SearchResultItem>>();
        fake.search(new SearchRequest("tv"), items);
        assertEquals(49, items.response.size());
        assertEquals("Titulo_1", items.response.get(0).getTitle());
        assertEquals("$1999907", items.response.get(6).getListPrice());

        Result<List<Department>> departments = new Result<List<Department>>();
        fake.getDepartments(new DepartmentsRequest(), departments);
        // The generated departments are checked by count and by the last one's English name, and
        // the first must carry an image URL.
        assertEquals(49, departments.response.size());
        assertEquals("nombre_49", departments.response.get(48).getName_en());
        assertNotNull(departments.response.get(0).getImageUrl());
    }
}
