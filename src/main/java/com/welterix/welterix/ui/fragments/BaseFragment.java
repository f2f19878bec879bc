/*
 * Injects each subclass's fields from the application's Dagger graph in onCreate, so subclasses
 * call super.onCreate before using them.
 */
package com.welterix.welterix.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welterix.welterix.MyApplication;

import dagger.ObjectGraph;

public class BaseFragment extends Fragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ObjectGraph daggerObjectGraph = ((MyApplication)getActivity().getApplication()).getDaggerObjectGraph();
		daggerObjectGraph.inject(this);
	}
}
