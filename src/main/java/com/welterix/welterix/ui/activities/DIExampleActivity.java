/*
 * Shows search results in a grid. onCreate creates an empty list, wraps it in a
 * SearchResultItemAdapter together with the injected image downloader, and attaches the adapter to
 * the GridView. loadData then asks the injected API client for a search, appends the results to
 * that same list and tells the adapter to refresh.
 */
package com.welterix.welterix.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.Toast;

import com.welterix.welterix.R;
import com.welterix.welterix.models.SearchResultItem;
import com.welterix.welterix.models.request.SearchRequest;
import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.network.ResponseHandler;
import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.ui.adapters.SearchResultItemAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DIExampleActivity extends BaseActivity  {


    /**
     * Both fields are null until injection; onCreate and loadData read them, so they must be
     * filled before onCreate's body runs past super.onCreate.
     */
    @Inject protected  AsyncWelterixAPIClient welterixAPIClient = null;
    @Inject protected AsyncImageDownloader imageDownloader = null;

    static String TAG= "DIExampleActivity";
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diexample);
        // The application context, not the activity, is kept for the failure Toast in loadData.
        context=this.getApplicationContext();

        final List<SearchResultItem> items = new ArrayList<SearchResultItem>();

        final SearchResultItemAdapter  adapter= new SearchResultItemAdapter(this, items, imageDownloader);
        GridView gridView = (GridView) findViewById(R.id.searchGridView);
        gridView.setAdapter(adapter);

        loadData(items, adapter);

    }

    public void loadData(final List<SearchResultItem> items, final SearchResultItemAdapter adapter){

        //Get the items
        SearchRequest request = new SearchRequest("nike zapatillas", 1);
        welterixAPIClient.search(request, new ResponseHandler<List<SearchResultItem>>() {
            @Override
            public void OnResponse(List<SearchResultItem> searchResultItems) {

                Log.i(TAG, "Elemenets retrieved from Welterix api:"+ searchResultItems.size());

                for (SearchResultItem item : searchResultItems){
                    // Results are appended to the list the adapter already holds, so
                    // notifyDataSetChanged below is enough to show them; a second call to loadData
                    // adds to the earlier results rather than replacing them.
                    items.add(item);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void OnFailure(String error) {

                Toast.makeText(context,error,Toast.LENGTH_LONG).show();

            }
        });

    }

}
