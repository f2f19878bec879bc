/*
 * Wraps the Welterix web API behind callback methods. Each public method validates its arguments
 * and reports failure through the handler at once when there is no internet connection. Otherwise
 * it builds a URL from a base address read once from a string resource, sends it through
 * AsyncHttpClient and parses the JSON reply with Gson into model objects for the handler. Raw
 * server error text goes only to the logger, and callers receive localized messages instead.
 * getProduct may first post the identifier to obtain a numeric id, while search starts a second
 * lookup that later fills ids into items the caller already holds.
 */
package com.welterix.welterix.network;

import android.content.Context;
import android.text.TextUtils;

import com.welterix.welterix.R;
import com.welterix.welterix.models.AppClient;
import com.welterix.welterix.models.AppVersion;
import com.welterix.welterix.models.Department;
import com.welterix.welterix.models.OffersInfo;
import com.welterix.welterix.models.Product;
import com.welterix.welterix.models.ProductIdentifier;
import com.welterix.welterix.models.SearchResultItem;
import com.welterix.welterix.models.request.APIActiveRequest;
import com.welterix.welterix.models.request.DepartmentsRequest;
import com.welterix.welterix.models.request.OffersInfoRequest;
import com.welterix.welterix.models.request.ProductRequest;
import com.welterix.welterix.models.request.SearchRequest;
import com.welterix.welterix.network.core.AsyncHttpClient;
import com.welterix.welterix.network.core.ConnectionManager;
import com.welterix.welterix.network.core.HttpResponseHandler;
import com.welterix.welterix.utils.WelterixLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class DefaultAsyncWelterixAPIClient implements AsyncWelterixAPIClient {

    /**
     * Log tag that prefixes every debug and error line written through welterixLogger.
     */
    static final String TAG = "WelterixAPIClient";

    Context context;
    AsyncHttpClient httpClient;
    ConnectionManager connectionManager;
    WelterixLogger welterixLogger;
    /**
     * Every endpoint URL is this value with a path beginning with "/" appended, so it is fixed for
     * the client's lifetime once the constructor sets it.
     */
    final String welterixAPIBaseAddress;

    /**
     * Each null check throws before any field is assigned, so a partly built client can't exist;
     * the API address is read from resources here, only once.
     */
    @Inject
    public DefaultAsyncWelterixAPIClient(Context context, AsyncHttpClient httpClient, ConnectionManager connectionManager, WelterixLogger welterixLogger){
        // arguments validation
        if (context == null){
            throw new IllegalArgumentException("context is required");
        }

        if (httpClient == null){
            throw new IllegalArgumentException("httpClient is required");
        }

        if (connectionManager == null){
            throw new IllegalArgumentException("connectionManager is required");
        }

        if (welterixLogger == null){
            throw new IllegalArgumentException("welterixLogger is required");
        }

        this.httpClient = httpClient;
        this.connectionManager = connectionManager;
        this.context = context;
        this.welterixLogger = welterixLogger;
        welterixAPIBaseAddress = context.getResources().getString(R.string.WelterixApiUrl);
    }

    @Override
    public void search(final SearchRequest request, final ResponseHandler<List<SearchResultItem>> handler) {
        // arguments validation
        if (request == null){
            throw new IllegalArgumentException("request is required for create http request");
        }

        if (handler == null){
            throw new IllegalArgumentException("handler is required for manage response");
        }

        // Without a connection the handler's OnFailure runs synchronously on the caller's thread,
        // and the return prevents any HTTP request from being made.
        if (!connectionManager.existsConnectionToInternet()){
            handler.OnFailure(getConnectionError());
            return;
        }

        // With the defaults and keywords "tv stand" this yields
        // base/items?q=tv%20stand&department=1&shoppingCountry=us&page=1&pageSize=10.
        String url = welterixAPIBaseAddress + "/items"
                + "?q=" + request.getKeywords()
                + "&department=" + request.getDepartment()
                + "&shoppingCountry=" + request.getShoppingCountry()
                + "&page=" + request.getPage()
                + "&pageSize=" + request.getPageSize();

        welterixLogger.debug(TAG, "searching... : " + url);
        httpClient.getString(url, new HttpResponseHandler<String>(){
            @Override
            public void OnResponse(String stringSearchResultArrayResponse) {
                Gson gson = new Gson();
                // The reply must be a JSON array; Arrays.asList wraps that array in a fixed-size
                // list, so the handler can modify items but cannot add or remove entries.
                SearchResultItem[] arrayResponse = gson.fromJson(stringSearchResultArrayResponse, SearchResultItem[].class);
                List<SearchResultItem> response = Arrays.asList(arrayResponse);


                welterixLogger.debug(TAG, "response search: items retrieved " + response.size());
                // The handler gets the list first; assignWelterixIdentifiers later writes into these
                // same item objects when its own reply arrives.
                handler.OnResponse(response);

                // The identifier lookup runs only for a non-empty list, which avoids a request
                // with an empty identifiers parameter; it runs after the handler returns, so the
                // handler first sees the items with their parsed ids.
                if (response.size() >0){
                    assignWelterixIdentifiers(response, request.getShoppingCountry());
                }
            }

            @Override
            public void OnFailure(String response) {
                // The raw server message is only logged, while the caller gets the localized
                // server error string.
                welterixLogger.error(TAG, "search error: " + response);
                handler.OnFailure(getServerError());
            }
        });
    }

    @Override
    public void getDepartments(DepartmentsRequest request, final ResponseHandler<List<Department>> handler) {

        // arguments validation
        if (request == null){
            throw new IllegalArgumentException("request is required for create http request");
        }

        if (handler == null){
            throw new IllegalArgumentException("handler is required for manage response");
        }

        // The connection check works as in search and fails through the handler without sending a
        // request.
        if (!connectionManager.existsConnectionToInternet()){
            handler.OnFailure(getConnectionError());
            return;
        }

        String url = welterixAPIBaseAddress + "/departments"
                + "?shoppingCountry=" + request.getShoppingCountry();

        welterixLogger.debug(TAG, "retrieving departments ...: " + url);

        httpClient.getString(url, new HttpResponseHandler<String>() {
            @Override
            public void OnResponse(String stringDepartmentArrayResponse) {
                Gson gson = new Gson();
                // The reply must be a JSON array of departments; the list passed on is backed by
                // that array.
                Department[] arrayResponse = gson.fromJson(stringDepartmentArrayResponse, Department[].class);

                welterixLogger.debug(TAG, "response departments: items retrieved " + arrayResponse.length);
                handler.OnResponse(Arrays.asList(arrayResponse));
            }

            @Override
            public void OnFailure(String response) {
                welterixLogger.error(TAG, "getDepartments error: " + response);
                handler.OnFailure(getServerError());
            }
        });
    }

    @Override
    public void getOffersInfo(OffersInfoRequest request, final ResponseHandler<OffersInfo> handler) {
        // arguments validation
        if (request == null){
            throw new IllegalArgumentException("request is required for create http request");
        }

        if (handler == null){
            throw new IllegalArgumentException("handler is required for manage response");
        }

        if (!connectionManager.existsConnectionToInternet()){
            handler.OnFailure(getConnectionError());
            return;
        }

        // For itemId 42 and the default country this builds
        // base/deals?itemId=42&shoppingCountry=us.
        String url = welterixAPIBaseAddress + "/deals"
                + "?itemId=" + request.getItemId()
                + "&shoppingCountry=" + request.getShoppingCountry();

        welterixLogger.debug(TAG, "retrieving offers for product: " + url);

        httpClient.getString(url, new HttpResponseHandler<String>() {
            @Override
            public void OnResponse(String stringOffersInfoResponse) {
                Gson gson = new Gson();
                OffersInfo response = gson.fromJson(stringOffersInfoResponse, OffersInfo.class);

                welterixLogger.debug(TAG, "response offers: items retrieved " + response.getOffers().size());
                // A reply with no offers and no best offer counts as a failure with the
                // offers-not-found message instead of an empty result; a reply that has either one
                // is passed on.
                if(response.getOffers().size() == 0 && response.getBestOffer() == null){
                    handler.OnFailure(getOffersNotFoundError());
                }
                else{
                    handler.OnResponse(response);
                }

            }

            @Override
            public void OnFailure(String response) {
                welterixLogger.error(TAG, "getOffersInfo error: " + response);
                handler.OnFailure(getServerError());
            }
        });
    }

    @Override
    public void getProduct(final ProductRequest request, final ResponseHandler<Product> handler) {

        // arguments validation
        if (request == null){
            throw new IllegalArgumentException("request is required for create http request");
        }

        if (handler == null){
            throw new IllegalArgumentException("handler is required for manage response");
        }

        // The connection is checked once here, and it covers both the post and the later fetch,
        // since neither helper checks again.
        if (!connectionManager.existsConnectionToInternet()){
            handler.OnFailure(getConnectionError());
            return;
        }

        welterixLogger.debug(TAG, "getting product...");

        // 0 means the server id is not known yet, so the identifier is posted first; any other
        // value is used directly for the fetch.
        if (request.getWelterixIdentifier() == 0){
            welterixLogger.debug(TAG, "Posting product " + request.getIdentifier());
            postProduct(request, new ResponseHandler<String>(){
                @Override
                public void OnResponse(String welterixIdentifierResponse) {
                    // The post reply body must be the bare integer text, for example "42", for
                    // parseInt to succeed.
                    int welterixIdentifier = Integer.parseInt(welterixIdentifierResponse);
                    // The id is written back into the caller's request object, so reusing the same
                    // request later skips the post and fetches directly.
                    request.assignWelterixIdentifier(welterixIdentifier);
                    welterixLogger.debug(TAG, "Post product response, welterixIdentifier: " + welterixIdentifier);
                    getProductByWelterixIdentifier(request, handler);
                }

                @Override
                public void OnFailure(String response) {
                    welterixLogger.error(TAG, "postProduct error: " + response);
                    // postProduct already logged the raw error, so this logs its localized message
                    // and passes the same localized server error to the caller.
                    handler.OnFailure(getServerError());
                }
            });
        }
        else{
            getProductByWelterixIdentifier(request, handler);
        }
    }

    @Override
    public void isAPIActive(APIActiveRequest request, final ResponseHandler<Boolean> handler) {
        // arguments validation
        if (request == null){
            throw new IllegalArgumentException("request is required for create http request");
        }

        if (handler == null){
            throw new IllegalArgumentException("handler is required for manage response");
        }

        if (!connectionManager.existsConnectionToInternet()){
            handler.OnFailure(getConnectionError());
            return;
        }

        // For device "android" and version "1.0" this builds
        // base/appversions?device=android&version=1.0.
        String url = welterixAPIBaseAddress + "/appversions"
                + "?device=" + request.getDevice()
                + "&version=" + request.getVersion();

        welterixLogger.debug(TAG, "getting IsApiActive...: " + url);

        httpClient.getString(url, new HttpResponseHandler<String>() {
            @Override
            public void OnResponse(String stringAppVersionResponse) {
                // Date fields in the reply are read with this pattern, which has no time zone or
                // fractional seconds.
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create();
                AppVersion response = gson.fromJson(stringAppVersionResponse,AppVersion.class);

                // Gson returns null for an empty body, which is reported as inactive (false) and
                // not as a failure; otherwise the server's isActive flag is passed on.
                if(response == null){
                    welterixLogger.debug(TAG, "get IsApiActive response: false");
                    handler.OnResponse(false);
                }
                else{
                    welterixLogger.debug(TAG, "get IsApiActive response: true");
                    handler.OnResponse(response.isActive());
                }

            }

            @Override
            public void OnFailure(String response) {
                welterixLogger.error(TAG, "isAPIActive error: " + response);
                handler.OnFailure(getServerError());
            }
        });
    }

    @Override
    public void registerAppClient(AppClient request, final ResponseHandler<Boolean> handler) {
        // arguments validation
        if (request == null){
            throw new IllegalArgumentException("request is required for create http request");
        }

        if (handler == null){
            throw new IllegalArgumentException("handler is required for manage response");
        }

        if (!connectionManager.existsConnectionToInternet()){
            handler.OnFailure(getConnectionError());
            return;
        }

        String url = welterixAPIBaseAddress + "/appclients";

        welterixLogger.debug(TAG, "registering AppClient");

        // One Gson instance both serializes the request and parses the reply, so dates use the
        // same pattern in both directions; final lets the callback use it.
        final Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();

        // The AppClient is sent as the JSON body of a POST, unlike the other calls, which use
        // query parameters only.
        String jsonBody = gson.toJson(request,AppClient.class);

        httpClient.postJson(url, jsonBody, new HttpResponseHandler<String>() {
            @Override
            public void OnResponse(String stringAppVersionResponse) {
                AppClient response = gson.fromJson(stringAppVersionResponse,AppClient.class);

                // Any non-null parsed AppClient counts as success and its contents are not
                // inspected; an empty reply body gives false.
                if(response == null){
                    welterixLogger.debug(TAG, "register AppClient response: false");
                    handler.OnResponse(false);
                }
                else{
                    welterixLogger.debug(TAG, "register AppClient response: true");
                    handler.OnResponse(true);
                }
            }

            @Override
            public void OnFailure(String response) {
                welterixLogger.error(TAG, "registerAppClient error: " + response);
                handler.OnFailure(getServerError());
            }
        });
    }

    // retrieve welterixIdentifiers from welterix web api.
    private void assignWelterixIdentifiers(final List<SearchResultItem> items, String shoppingCountry){
        // For items with identifiers "abc" and "def" this builds
        // base/items?identifiers=abc,def&shoppingCountry=us.
        String url = welterixAPIBaseAddress + "/items"
                + "?identifiers=" + TextUtils.join(",", toIdentifiersList(items))
                + "&shoppingCountry=" + shoppingCountry;

        welterixLogger.debug(TAG, "retrieving welterix identifiers for ...: " + TextUtils.join(",", toIdentifiersList(items)));
        httpClient.getString(url, new HttpResponseHandler<String>() {
            @Override
            public void OnResponse(String stringProductIdentifierArrayResponse) {
                Gson gson = new Gson();
                ProductIdentifier[] arrayResponse = gson.fromJson(stringProductIdentifierArrayResponse, ProductIdentifier[].class);

                // Pairing is by position, so the reply must have one entry per item in the same
                // order; when the counts differ, no item is updated at all.
                if (items.size() != arrayResponse.length){
                    welterixLogger.error(TAG, "GetIdentifiers web api method not returns same number of items");
                }
                else{
                    // associate every fetched identifier with the search result item at the same position
                    for (int i = 0; i < items.size(); i++){
                        ProductIdentifier productIdentifier = arrayResponse[i];
                        SearchResultItem searchResultItem = items.get(i);
                        // Items the server does not know keep their current welterixIdentifier.
                        if (productIdentifier.isExists()){
                            // The server's itemId becomes the item's welterixIdentifier, the same
                            // number getProduct later uses to fetch by id.
                            searchResultItem.assignWelterixIdentifier(productIdentifier.getItemId());
                        }
                    }

                    // Logs each pair as [identifier,welterixIdentifier], for example
                    // [abc,42],[def,0] when only the first item was known.
                    welterixLogger.debug(TAG, "response identifiers retrieved: " + TextUtils.join(",", toIdentifiersAndWelterixIdentifiersList(items)));
                }
            }

            @Override
            public void OnFailure(String response) {
                welterixLogger.error(TAG, "assignWelterixIdentifiers error: " + response);
            }
        });
    }

    /**
     * The string is resolved on each call, so it follows the context's current locale and
     * configuration.
     */
    private String getServerError(){
        return context.getResources().getString(R.string.ServerError);
    }

    private String getConnectionError(){
        return context.getResources().getString(R.string.ConnectionError);
    }

    private String getOffersNotFoundError(){
        return context.getResources().getString(R.string.OffersNotFoundError);
    }

    /**
     * Keeps the order of the search results, which the positional pairing in
     * assignWelterixIdentifiers depends on.
     */
    private  List<String> toIdentifiersList(List<SearchResultItem> items){
        // Called twice per lookup, once for the URL and once for the log line, so the list is
        // built twice.
        List<String> ids = new ArrayList<String>();
        for(SearchResultItem item : items){
            ids.add(item.getIdentifier());
        }
        return ids;
    }

    /**
     * Builds strings only for the debug log after identifiers are assigned; each entry looks like
     * [identifier,welterixIdentifier].
     */
    private List<String> toIdentifiersAndWelterixIdentifiersList(List<SearchResultItem> items){
        List<String> ids = new ArrayList<String>();
        for(SearchResultItem item : items){
            ids.add("[" + item.getIdentifier() + "," + item.getWelterixIdentifier() + "]");
        }
        return ids;
    }

    /**
     * Final step for both branches of getProduct; by this point request must hold a non-zero
     * welterixIdentifier, either from the caller or from postProduct.
     */
    private void getProductByWelterixIdentifier(final ProductRequest request, final ResponseHandler<Product> handler) {
        // e.g. base/items/42 for welterixIdentifier 42.
        String url = welterixAPIBaseAddress + "/items/" + request.getWelterixIdentifier();

        welterixLogger.debug(TAG, "getting product by WelterixIDentifier: " + url);

        httpClient.getString(url, new HttpResponseHandler<String>() {
            @Override
            public void OnResponse(String stringProductResponse) {
                Gson gson = new Gson();
                // The reply must be a single JSON product object; the whole parsed object goes to
                // the handler.
                Product product = gson.fromJson(stringProductResponse, Product.class);

                welterixLogger.debug(TAG, "get product by WelterixIDentifier response, title : " + product.getTitle());
                handler.OnResponse(product);
            }

            @Override
            public void OnFailure(String response) {
                welterixLogger.error(TAG, "getProductByWelterixIdentifier error: " + response);
                handler.OnFailure(getServerError());
            }
        });
    }

    /**
     * Sends a POST with the identifier and country as query parameters and no body. The reply text
     * is passed through unparsed, and getProduct turns it into the numeric id.
     */
    private void postProduct(final ProductRequest request, final ResponseHandler<String> handler) {
        String url = welterixAPIBaseAddress + "/items"
                + "?identifier=" + request.getIdentifier()
                + "&shoppingCountry=" + request.getShoppingCountry();

        httpClient.postString(url, new HttpResponseHandler<String>(){
            @Override
            public void OnResponse(String welterixIdentifierResponse) {
                handler.OnResponse(welterixIdentifierResponse);
            }

            @Override
            public void OnFailure(String response) {
                welterixLogger.error(TAG, "postProduct error: " + response);
                // The raw text is logged here, so the caller's OnFailure receives only the
                // localized server error.
                handler.OnFailure(getServerError());
            }
        });
    }
}
