/*
 * Builds the home screen: it inflates fragment_home, applies a font from assets to its buttons and
 * texts, and wires a search field whose clear button is visible only while the field has text. In
 * onCreate it injects the host activity, not itself, from the application's Dagger graph.
 * setDepartmentsTitle relabels the departments button and reads rootView, so it works only after
 * onCreateView has run.
 */
package com.welterix.welterix.ui.fragments;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterix.welterix.MyApplication;
import com.welterix.welterix.R;

import dagger.ObjectGraph;

public class HomeFragment extends Fragment {
	
	/**
	 * Public so the host can reach the inflated view, the search field and the clear button
	 * directly.
	 */
	public View rootView;
	public EditText searchText;
	public Button  clearButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ObjectGraph daggerObjectGraph = ((MyApplication)getActivity().getApplication()).getDaggerObjectGraph();
		// The activity's fields are injected here, so the graph must know the host activity's
		// class.
		daggerObjectGraph.inject(getActivity());
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        
        rootView = inflater.inflate(R.layout.fragment_home,  container, false);
     
        super.onCreate(savedInstanceState);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),  "fonts/helvetica.otf");  
        
        Button buttonDepartments = (Button) rootView.findViewById(R.id.all_departments);
        buttonDepartments.setTypeface(tf);
      
        Button searchButton = (Button) rootView.findViewById(R.id.search);
        searchButton.setTypeface(tf);
        // The search button's background is replaced by a plain colour resource.
        searchButton.setBackgroundColor(getResources().getColor(R.color.lightGrayColor));
        
        TextView textView= (TextView) rootView.findViewById(R.id.textView1);
        textView.setTypeface(tf);
        
        TextView textCopyright= (TextView) rootView.findViewById(R.id.textCopyright);
        textCopyright.setTypeface(tf);
          
        searchText = (EditText) rootView.findViewById(R.id.product_search);
        searchText.setTypeface(tf);
        
        // Below API 11 the field ellipsizes at the start, keeping the end of a long query visible.
        if(Build.VERSION.SDK_INT < 11){
        	searchText.setEllipsize(TextUtils.TruncateAt.START);
        }
        
        clearButton = (Button) rootView.findViewById(R.id.clearButton);
        // Emptying the field fires onTextChanged with length 0, which hides this same button.
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        // Visibility follows the new length: typing "a" shows the clear button, and deleting back
        // to empty hides it.
        searchText.addTextChangedListener(new TextWatcher() {

            String previousText ;
            String currentText;

            @Override
            public void afterTextChanged(Editable s) {
            	
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

                // Read before the edit is applied, so this is the text as it was.
                previousText = searchText.getText().toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

                currentText = searchText.getText().toString();
                
                if (s.length() > 0) {

                    clearButton.setVisibility(View.VISIBLE);

                } else {

                    clearButton.setVisibility(View.GONE);
                }

            }});
        
        ImageView logoWelterix = (ImageView) rootView.findViewById(R.id.welterixLogo);
        // Every fragment_home layout variant must give welterixLogo a tag, otherwise this throws. The
        // "smartphone" variant locks the activity to portrait.
        if(logoWelterix.getTag().toString().equals("smartphone")){
        	getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        return rootView;
    }
    
    public void setDepartmentsTitle(String string) {
    	// Throws if called before onCreateView, because rootView is still null.
    	Button buttonDepartments = (Button) rootView.findViewById(R.id.all_departments);
    	buttonDepartments.setText(string);
    }
}
