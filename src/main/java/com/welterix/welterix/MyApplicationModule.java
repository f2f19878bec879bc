/*
 * A Dagger 1 module that supplies app-wide singletons to the activities and fragments in its
 * injects list. One VolleyHttpClient, built in the constructor, is handed out as both the
 * AsyncHttpClient and the AsyncImageDownloader, so HTTP requests and image loading share one
 * object. The logger and connection manager are built from the application context. The API client
 * is built from those two plus the HTTP client, which Dagger passes in from the other provider
 * methods.
 */
package com.welterix.welterix;

import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.network.DefaultAsyncWelterixAPIClient;
import com.welterix.welterix.network.core.AsyncHttpClient;
import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.network.core.ConnectionManager;
import com.welterix.welterix.network.core.DefaultConnectionManager;
import com.welterix.welterix.network.core.VolleyHttpClient;
import com.welterix.welterix.ui.activities.BaseActivity;
import com.welterix.welterix.ui.activities.DIExampleActivity;
import com.welterix.welterix.ui.activities.HomeActivity;
import com.welterix.welterix.ui.activities.SearchActivity;
import com.welterix.welterix.ui.activities.URLActivity;
import com.welterix.welterix.ui.activities.W2BuyActivity;
import com.welterix.welterix.ui.fragments.DepartmentsFragment;
import com.welterix.welterix.ui.fragments.ProductInfoFragment;
import com.welterix.welterix.ui.fragments.SearchBarFragment;
import com.welterix.welterix.ui.fragments.SearchFragment;
import com.welterix.welterix.ui.fragments.W2BuyFragment;
import com.welterix.welterix.utils.WelterixLogger;
import com.welterix.welterix.utils.DefaultWelterixLogger;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Any class that asks this module's graph to inject it must be listed here, or Dagger rejects the
 * injection.
 */
@Module(
        injects = { DIExampleActivity.class, BaseActivity.class, HomeActivity.class, DepartmentsFragment.class, SearchActivity.class, SearchFragment.class, SearchBarFragment.class, W2BuyActivity.class, W2BuyFragment.class, ProductInfoFragment.class, URLActivity.class }
)
public class MyApplicationModule {

    private MyApplication app;

    private VolleyHttpClient volleyHelper;

    public MyApplicationModule(MyApplication app) {
        this.app = app;
        // Created eagerly, so the application context must already be available when the module is
        // constructed.
        this.volleyHelper = new VolleyHttpClient(app.getApplicationContext());
    }

    /*
        Your module should provide app dependencies
     */

    @Singleton //So that the instance will be the same everywhere we use it

    @Provides //holds the responsibility to create this object
    AsyncHttpClient provideAsyncHttpHelper(){
        // @Singleton aside, this method already returns one shared object on every call because
        // the instance lives in a field.
        return volleyHelper;
    }

    @Singleton
    @Provides
    WelterixLogger provideWelterixLogger(){
        // The application context is used instead of an activity context, so this long-lived
        // singleton does not keep an activity alive.
        return new DefaultWelterixLogger(app.getApplicationContext(),false);
    }

    @Singleton
    @Provides
    ConnectionManager provideConnectionManager(){
        return new DefaultConnectionManager(app.getApplicationContext());
    }

    @Provides
    @Singleton
    AsyncImageDownloader provideAsyncImageDownloader(){
        // Same object as provideAsyncHttpHelper, which works only because VolleyHttpClient fills
        // both roles.
        return volleyHelper;
    }

    @Singleton
    @Provides
    AsyncWelterixAPIClient provideAsyncWelterixAPIClient(AsyncHttpClient httpHelper, ConnectionManager connectionManager,WelterixLogger welterixLogger){
        // The three arguments are filled by Dagger from this module's other providers, so the API
        // client shares their singleton instances.
        return new DefaultAsyncWelterixAPIClient(app.getApplicationContext(),httpHelper,connectionManager,welterixLogger);

    }



}
