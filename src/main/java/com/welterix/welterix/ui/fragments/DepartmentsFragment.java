/*
 * Shows the departments list. onCreateView builds the list with an empty backing list and adapter,
 * then starts an asynchronous fetch through the injected API client, whose response appends into
 * that list and refreshes the adapter. Tapping a row, or the load finishing after
 * setSelectAllDepartmentAfterLoaded(true), checks the row and reports the department to the host
 * activity, which must implement onDepartmentChangeListener. Injection happens in
 * BaseFragment.onCreate, which runs before context is captured and before the view is built.
 */
package com.welterix.welterix.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welterix.welterix.R;
import com.welterix.welterix.models.Department;
import com.welterix.welterix.models.request.DepartmentsRequest;
import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.network.ResponseHandler;
import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.ui.activities.HomeActivity;
import com.welterix.welterix.ui.adapters.DepartmentListAdapter;
import com.welterix.welterix.ui.fragments.dialogs.OkAlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DepartmentsFragment extends BaseFragment {
	 
	/**
	 * Cleared in onDetach; selectDepartment checks for null before reporting.
	 */
	private onDepartmentChangeListener departmentChangeListener;
	private ListView departmentsListView;
    private List<Department> departments;
    /**
     * Defaults to 0, so an automatic selection after loading picks the first department unless a
     * row was tapped earlier.
     */
    private int mCurrentSelectedPosition = 0;
    
    private Context context;
    
    @Inject
	protected AsyncWelterixAPIClient welterixAPIClient = null;
   
    @Inject
	protected AsyncImageDownloader imageDownloader = null;              

    /**
     * Can be set from outside before the view exists; it is read only when the load completes.
     */
    private boolean selectAllDepartmentAfterLoaded = false; 
    
	public interface onDepartmentChangeListener {
		void onDepartmentChange(Department newOption);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// A host that does not implement the interface fails here with a clearer message
			// rather than later.
			this.departmentChangeListener = (onDepartmentChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement departmentsCallback.");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter later receives this context for inflating rows and loading fonts.
		context = getActivity();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    setHasOptionsMenu(true);
	}
	
	 @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		departmentsListView = (ListView) inflater.inflate(R.layout.fragment_departments,
                container, false);
        
        departmentsListView.setDividerHeight(1);
        
        departmentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDepartment(position);
            }
        });
        
        // A fresh list on every view creation, so a recreated view fetches again rather than
        // showing old results.
        departments = new ArrayList<Department>();
        DepartmentListAdapter adapter = new DepartmentListAdapter(context, departments, imageDownloader);
        departmentsListView.setAdapter(adapter);
        
        loadData(adapter);
              
        return departmentsListView;
    }
	 
	private void loadData(final DepartmentListAdapter adapter){
		
		DepartmentsRequest request = new DepartmentsRequest();
		
		welterixAPIClient.getDepartments(request, new ResponseHandler<List<Department>>() {

			@Override
			public void OnResponse(List<Department> response) {
			
				 // Items are appended to the adapter's own list object, which is why
				 // notifyDataSetChanged alone refreshes the rows.
				 for(Department item  : response){
					 departments.add(item);
				 }
				 
				 adapter.notifyDataSetChanged();
				 
				 // Example: with the flag set and five departments loaded, position 0 is selected;
				 // an empty response selects nothing, avoiding get on an empty list.
				 if(selectAllDepartmentAfterLoaded && !departments.isEmpty()){
					 selectDepartment(mCurrentSelectedPosition);
				 }
			}

			@Override
			public void OnFailure(String errorResponse) {
                // The error dialog is shown only while attached to HomeActivity.
                if( isAdded() && getActivity().getClass().equals(HomeActivity.class) ) {
                	OkAlertDialogFragment okAlertDialogFragment = OkAlertDialogFragment.create("", errorResponse);
                    okAlertDialogFragment.show(getActivity().getSupportFragmentManager(), "OK");
                }
			}
		});
	}
	
	public void setSelectAllDepartmentAfterLoaded(boolean value){
		this.selectAllDepartmentAfterLoaded = value;
	}

	/**
	 * position must index into departments. The row is checked even when no listener is attached,
	 * but the department is reported only when one is.
	 */
	private void selectDepartment(int position) {
        mCurrentSelectedPosition = position;
        
        if (departmentsListView != null) {
            departmentsListView.setItemChecked(position, true);
        }

        if (departmentChangeListener != null) {
        	Department department = departments.get(position);
            departmentChangeListener.onDepartmentChange(department);
        }
    }
	
	@Override
	public void onDetach() {
	    super.onDetach();
	    // Drops the reference to the departed activity so later callbacks don't report to it.
	    this.departmentChangeListener = null;
	}
}
