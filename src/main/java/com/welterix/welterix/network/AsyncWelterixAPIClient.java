/*
 * Declares the asynchronous Welterix API operations. Each takes a request object and a
 * ResponseHandler instead of returning a value, and the handler later receives either the parsed
 * result or an error message.
 */
package com.welterix.welterix.network;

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

import java.util.List;

public interface AsyncWelterixAPIClient {
    /**
     * The result list can reach the handler before each item's welterixIdentifier is filled in.
     */
    public void search(SearchRequest request, ResponseHandler<List<SearchResultItem>> handler);
    public void getDepartments(DepartmentsRequest request, ResponseHandler<List<Department>> handler);
    public void getOffersInfo(OffersInfoRequest request, ResponseHandler<OffersInfo> handler);
    /**
     * The product comes only through the handler; a request whose welterixIdentifier is 0 may
     * first need an extra server round trip to obtain that id.
     */
    public void getProduct(ProductRequest request, ResponseHandler<Product> handler);
    /**
     * The Boolean result reports the server's active flag, not whether the request succeeded;
     * failures arrive through OnFailure.
     */
    public void isAPIActive(APIActiveRequest request, ResponseHandler<Boolean> handler);
    public void registerAppClient(AppClient request, ResponseHandler<Boolean> handler);
}
