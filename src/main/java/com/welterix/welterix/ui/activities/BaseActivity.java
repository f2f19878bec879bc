package com.welterix.welterix.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.welterix.welterix.MyApplication;
import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.utils.WelterixLogger;

import analytics.Analytics;

import javax.inject.Inject;

/**
 * Injects the concrete activity from the application's graph before any subclass code runs in
 * onCreate, and reports screens and events to analytics.
 */
public class BaseActivity extends FragmentActivity {

    @Inject protected WelterixLogger welterixLogger;
    @Inject protected AsyncWelterixAPIClient welterixAPIClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).getDaggerObjectGraph().inject(this);
    }

    public void notifyVisitToGoogleAnalytics(String screen) {
        Analytics.screenView(screen);
    }

    public void notifyEventToGoogleAnalytics(String category, String action, String label) {
        Analytics.event(category, action, label);
    }
}
