/*
 * Implements AsyncWelterixAPIClient without any network. getDepartments and search build lists of
 * numbered synthetic items and pass them to the handler synchronously, before the method returns,
 * so callers get results on their own thread during the call itself. The other four methods return
 * without calling their handler.
 */
package com.welterix.welterix.network.fakes;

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
import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.network.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class fakeAsyncWelterixAPIClient implements AsyncWelterixAPIClient {


    @Override
    public void isAPIActive(APIActiveRequest request, ResponseHandler<Boolean> handler) {

    }

    @Override
    public void registerAppClient(AppClient appClient, ResponseHandler<Boolean> responseHandler) {

    }

    @Override
    public void getDepartments(DepartmentsRequest request, ResponseHandler<List<Department>> handler) {

        List<Department> items= new ArrayList<Department>();

        // i runs from 1 to 49, so the list holds 49 departments whose strings carry the index,
        // e.g. image_7, name_7 and nombre_7 for i = 7.
        for(int i =1; i<50; i++){

            items.add(new Department(true, i, "image_"+i , false,"name_"+i, "nombre_"+i, 1  ));
        }

        handler.OnResponse(items);

    }

    @Override
    public void search(SearchRequest request, ResponseHandler<List<SearchResultItem>> handler) {

        List<SearchResultItem> items= new ArrayList<SearchResultItem>();

        for(int i =1; i<50; i++){

            // This also builds 49 items: each carries ASIN_i and Titulo_i, and its last string
            // appends i to $199990, giving $1999907 for i = 7.
            items.add(new SearchResultItem("ASIN_"+i, "Titulo_"+i, "image_i", "$1", "$199990"+i));
        }

        handler.OnResponse(items);


    }

    @Override
    public void getProduct(ProductRequest request, ResponseHandler<Product> handler) {

    }

    @Override
    public void getOffersInfo(OffersInfoRequest request, ResponseHandler<OffersInfo> handler) {

    }
}
