/*
 * Runs the search bar: a text field with a clear button, a department button with its image, and a
 * search button that opens and closes the bar. A TextWatcher marks the search dirty when the text
 * really changes, and changeDepartment does the same. On a closing click, a dirty search sends the
 * department and text to the host activity and the flag is reset. The host activity must implement
 * OnSearchListener. The starting department and keywords come from the activity's intent extras.
 */
package com.welterix.welterix.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welterix.welterix.R;
import com.welterix.welterix.models.Department;
import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.network.core.HttpResponseHandler;
import com.welterix.welterix.utils.WelterixLogger;

import javax.inject.Inject;

public class SearchBarFragment extends BaseFragment {

	public ImageView departmentsImage;

	private OnSearchListener listener;
	@Inject
	protected AsyncImageDownloader imageDownloader = null;
	@Inject
	protected WelterixLogger welterixLogger = null;
	static String TAG = "SearchBarFragment";
	public Button clearButton;

	/**
	 * True when the text or department has changed since the last sent search. It decides whether
	 * a closing click sends the search or only reports the bar's state.
	 */
	private boolean searchIsDirty = false;
	private boolean isOpen = false;
	public EditText productSearch;

	public Button departmentsButton;
	public RelativeLayout linearSearchBar;

	Department department;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater
				.inflate(R.layout.fragment_search_bar, container, false);

		departmentsButton = (Button) view
				.findViewById(R.id.all_departments_Button);
		departmentsImage = (ImageView) view.findViewById(R.id.departmentsImage);
		productSearch = (EditText) view.findViewById(R.id.product_search);

		linearSearchBar = (RelativeLayout) view
				.findViewById(R.id.linearSearchBar);

		clearButton = (Button) view.findViewById(R.id.clearButton);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Setting empty text goes through the TextWatcher, which hides this button and
				// marks the search dirty if there was text before.
				productSearch.setText("");
			}
		});

		productSearch.addTextChangedListener(new TextWatcher() {
			String previousText;
			String currentText;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				previousText = productSearch.getText().toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				currentText = productSearch.getText().toString();

				// The clear button is visible only while the field holds text.
				if (s.length() > 0) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
				}

				// previousText is read before the edit and currentText after it. An edit that
				// leaves the text the same, such as replacing a letter with the same letter, does
				// not mark the search dirty.
				if (!previousText.equals(currentText)) {
					searchIsDirty = true;

				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		Button searchButton = (Button) view.findViewById(R.id.open_search_bar);

		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// If we are in landscape, the UI is always open
				if (!getResources().getBoolean(R.bool.portrait_only)) {
					isOpen = true;
				}

				// In portrait, the first click opens the bar and reports (null, null, true). The
				// second click closes it and sends the department and text if the search is dirty,
				// or (null, null, false) if not. In landscape, isOpen was just forced true, so
				// every click takes the closing branch.
				if (!isOpen) {
					isOpen = true;

					if (getResources().getBoolean(R.bool.portrait_only)) {
						linearSearchBar.setVisibility(View.VISIBLE);
					}
					listener.OnSearch(null, null, isOpen);

				} else {
					isOpen = false;

					if (searchIsDirty) {
						searchIsDirty = false;
						listener.OnSearch(department, productSearch.getText()
								.toString(), isOpen);

						// The keyboard is hidden only after a search is actually sent.
						InputMethodManager inputMgr = (InputMethodManager) getActivity()
								.getSystemService(getActivity().INPUT_METHOD_SERVICE);

						inputMgr.hideSoftInputFromWindow(
								productSearch.getWindowToken(), 0);

					} else {
						listener.OnSearch(null, null, isOpen);
					}

					if (getResources().getBoolean(R.bool.portrait_only)) {
						linearSearchBar.setVisibility(View.GONE);
					}

				}
			}
		});

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Throws at attach time if the host cannot receive search events, because the click
		// handler calls listener without a null check.
		if (!(activity instanceof OnSearchListener)) {
			throw new ClassCastException(activity.toString()
					+ "must implement SearchBarFragment.OnItemSelectedListener");
		}

		listener = (OnSearchListener) activity;

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		department = (Department) getActivity().getIntent()
				.getSerializableExtra("Department");
		if (department != null) {
			RefreshDepartmentControls(department);
		}

		String keywords = getActivity().getIntent().getStringExtra("Keywords");
		if (keywords != null && keywords.length() > 0) {
			productSearch.setText(keywords);
		}

		// setText with the intent's keywords fires the TextWatcher and marks the search dirty.
		// Clearing the flag here treats those keywords as already searched.
		searchIsDirty = false;

	}

	public String getSearchText() {
		return productSearch.getText().toString();
	}

	/**
	 * Null until a department arrives from the intent or from changeDepartment.
	 */
	public Department getDepartment() {
		return department;
	}

	public void changeDepartment(Department department) {
		this.department = department;

		// Replacing the extra keeps the activity's intent in step, so later reads of its
		// Department extra see this department.
		getActivity().getIntent().removeExtra("Department");
		getActivity().getIntent().putExtra("Department", department);

		// Marked dirty so the next closing click sends a search even if the text is unchanged.
		searchIsDirty = true;
		RefreshDepartmentControls(department);

	}

	private void RefreshDepartmentControls(Department department) {

		departmentsButton.setText(department.getName_en());
		if (departmentsButton != null) {
			departmentsButton.setText(department.getName_en());
			// The department's image is fetched asynchronously and lands in departmentsImage when
			// the download finishes.
			LoadImage(departmentsImage, department.getImageUrl());
		}
	}

	private void LoadImage(final ImageView imageView, String imageUrl) {

		imageDownloader.getBitmap(imageUrl, new HttpResponseHandler<Bitmap>() {
			@Override
			public void OnResponse(Bitmap response) {
				imageView.setImageBitmap(response);
			}

			@Override
			public void OnFailure(String errorResponse) {
				welterixLogger.error(TAG, "Image Load Error: " + errorResponse);
			}

		});
	}

	/**
	 * isOpen carries the bar's open state after the click. Department and searchText are null
	 * unless a changed search is sent.
	 */
	public interface OnSearchListener {
		public void OnSearch(Department department, String searchText,
				boolean isOpen);
	}

}
