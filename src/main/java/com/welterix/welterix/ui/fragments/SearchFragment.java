/*
 * Shows search results for a department and keywords in a grid, loading them page by page.
 * loadData builds a SearchRequest, shows a spinner and appends the answer to the list behind the
 * grid's adapter. The EndlessScrollListener asks for later pages as the user scrolls, and page 1
 * starts over. A search begins in onActivityCreated when the activity's intent carries a
 * Department, and again whenever search receives both a department and text. Tapping a result
 * opens W2BuyActivity with the item's identifiers and the current department and keywords.
 */
package com.welterix.welterix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.welterix.welterix.R;
import com.welterix.welterix.models.Department;
import com.welterix.welterix.models.SearchResultItem;
import com.welterix.welterix.models.request.SearchRequest;
import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.network.ResponseHandler;
import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.ui.activities.W2BuyActivity;
import com.welterix.welterix.ui.adapters.SearchResultItemAdapter;
import com.welterix.welterix.ui.fragments.dialogs.MessageSpinnerDialogFragment;
import com.welterix.welterix.ui.fragments.dialogs.OkAlertDialogFragment;
import com.welterix.welterix.ui.fragments.dialogs.SpinnerDialogFragment;
import com.welterix.welterix.ui.widgets.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchFragment extends BaseFragment{

	static String TAG = "SearchFragment";
	/**
	 * Must be non-null before loadData runs, because the request uses its id.
	 */
	Department department;
	final Context context = getActivity();
	/**
	 * Latest progress dialog from showProgressDialog; null until the first request.
	 */
	private DialogFragment spinner;
	/** Counts the searches started, so answers for a replaced one are told apart. */
	private int searchNumber;
	  private GridView grid;
	String searchText;
	 private RelativeLayout linearSearchBar;
	 EndlessScrollListener endlessScrollListener;
	 View rootView;
	 
	 private SearchResultItemAdapter mSearchResultItemListAdapter = null;

	   @Inject protected AsyncWelterixAPIClient welterixAPIClient = null;
	   @Inject protected AsyncImageDownloader imageDownloader = null;
	   List<SearchResultItem> searchResultItems;
	   SearchResultItemAdapter searchResultItemAdapter;
	   
	   @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                           Bundle savedInstanceState) {
		   rootView = inflater.inflate(
			        R.layout.fragment_search, container, false);
		  
		   super.onCreate(savedInstanceState);

		 linearSearchBar = (RelativeLayout) rootView.findViewById(R.id.linearSearchBar);

	        grid = (GridView) rootView.findViewById(R.id.searchGridView);
	        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	@Override
	            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
	        		
	        		Intent intent = new Intent(getActivity(), W2BuyActivity.class);
	        		
	        		SearchResultItem searchResultItem = searchResultItems.get(i);
	        		
	        		intent.putExtra("Identifier", searchResultItem.getIdentifier());
	        		intent.putExtra("WelterixIdentifier", searchResultItem.getWelterixIdentifier());
	        		// Department and Keywords are the extra names that this fragment and
	        		// SearchBarFragment read in onActivityCreated.
	        		intent.putExtra("Department", department);
	        		intent.putExtra("Keywords", searchText);
	        		startActivity(intent);
	        		
	            }
	        });
	        
	        // The listener passes the next page number. loadData(1) calls reset on it, so paging
	        // starts over for each new search.
	        endlessScrollListener = new EndlessScrollListener() {
	            @Override
	            public void onLoadMore(int page, int totalItemsCount)  {
	            	loadData(page);
	            }
	        };
	 		
	        grid.setOnScrollListener(endlessScrollListener);

		
	        // The list handed to the adapter is the one loadData clears and fills, and each change
	        // is followed by notifyDataSetChanged.
	        searchResultItems = new ArrayList<SearchResultItem>();  
		    searchResultItemAdapter = new SearchResultItemAdapter(getActivity(), searchResultItems, imageDownloader);
		    
	        grid.setAdapter(searchResultItemAdapter);
			 
	    return rootView;
	  }
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		searchText = getActivity().getIntent().getStringExtra("Keywords");
		department = (Department) getActivity().getIntent().getSerializableExtra("Department");		
		
		// Without a department no request is sent and the grid stays empty.
		if (department != null)
		{
			loadData(1);
		}

	}
	
	public void search(Department department, String searchText){
		
		// A call with either argument null is ignored, and the current results stay.
		if(department != null && searchText != null){
			this.department = department;
			this.searchText = searchText;
			
			loadData(1);
		}
	}
	
	public void loadData(final int page){

		// Page 1 empties the grid, resets paging and starts a new search number before the
		// request, so stale results never mix with new ones.
		if(page == 1){
			searchResultItems.clear();
			searchResultItemAdapter.notifyDataSetChanged();
			 endlessScrollListener.reset();
			 searchNumber++;
		}
		// Captured for the callback. Example: the first search raises searchNumber to 1, and a new
		// search started before the answer raises it to 2, so the answer tagged 1 is dropped. A
		// later-page request keeps the current number, so it is dropped too if a new search starts
		// before it returns.
		final int requestSearchNumber = searchNumber;
		
		SearchRequest searchRequest = new SearchRequest(searchText, department.getId(), page);
		
		// searchNumber changes only here after showProgressDialog has closed the older spinner. So
		// a dropped answer, which returns before dismissProgressDialog, leaves no spinner of its
		// own open.
		showProgressDialog(page);
		
		welterixAPIClient.search(searchRequest, new ResponseHandler<List<SearchResultItem>>() {
			@Override
			public void OnResponse(List<SearchResultItem> response) 
			{
				// An answer for a search that a newer one replaced is dropped.
				if (requestSearchNumber != searchNumber) {
					return;
				}
				for(SearchResultItem item: response){
					searchResultItems.add(item);
				}
				
				searchResultItemAdapter.notifyDataSetChanged();
				
				dismissProgressDialog();
				// The no-results alert shows only when the first page comes back empty while the
				// screen is still attached. An empty later page just adds nothing.
				if (page == 1 && searchResultItems.size() == 0 && isAdded())
				{
					showUserAlertDialog(getResources().getString(R.string.SearchNoResultsTitle),
							getResources().getString(R.string.SearchNoResultsMessage));
				}
			}
	
			@Override
			public void OnFailure(String errorResponse) 
			{
				dismissProgressDialog();
				// getActivity() is null when the fragment is not added, and showUserAlertDialog
				// needs it for the fragment manager.
				if (isAdded()) {
					showUserAlertDialog("",errorResponse);
				}
			}
	
		});
	}
	 
	 /**
	  * grid is set in onCreateView, so the view must be created first.
	  */
	 public void animateView(TranslateAnimation move){

	      grid.setAnimation(move);
	      grid.startAnimation(move);

	  }
	 
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {

		// A response that arrives after the pause still calls dismissProgressDialog on the same
		// spinner object.
		if (spinner != null && spinner.getShowsDialog()) {
			spinner.dismiss();
		}

		super.onPause();
	}
	
	  public void showProgressDialog(int page)
	  {
		  // Page 1 shows a spinner with a message, later pages a plain one. Either way the field
		  // holds the latest, which dismissProgressDialog and onPause close; an earlier one still
		  // up is closed first.
		  if (spinner != null) {
			  spinner.dismiss();
		  }
		  if(page == 1){
			  spinner = MessageSpinnerDialogFragment.create(getString(R.string.searchProgressMessage));
			  spinner.show(getActivity().getSupportFragmentManager(), "MessageSpinner");
		  }
		  else{
			  spinner = SpinnerDialogFragment.create();
			  spinner.show(getActivity().getSupportFragmentManager(), "Spinner");
		  }
	  }
	  
	  public void dismissProgressDialog()
	  {
	    // spinner must be non-null here. loadData always calls showProgressDialog before the
	    // request whose callbacks lead here.
	    spinner.dismiss();
	  }
	  
	  public void showUserAlertDialog(String title, String message)
	  {
	    // Shown through the activity's support fragment manager under the tag OK, so the fragment
	    // must be attached.
	    OkAlertDialogFragment okAlertDialogFragment = OkAlertDialogFragment.create(title, message);
	    okAlertDialogFragment.show(getActivity().getSupportFragmentManager(), "OK");
	  }
}
