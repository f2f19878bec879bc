/*
 * Answers whether the device has a network it is connected or connecting to, by asking Android's
 * ConnectivityManager for the active network. The Context given at construction is required, and
 * it is used only to look up that system service.
 */
package com.welterix.welterix.network.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DefaultConnectionManager  implements ConnectionManager{

    Context androidContext;

    public DefaultConnectionManager(Context context) {

        if (context ==null)
            throw new IllegalArgumentException("android.content.Context is required");
        else
            androidContext= context;
    }


    @Override
    public boolean existsConnectionToInternet() {

        ConnectivityManager cm =  (ConnectivityManager)androidContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        return isConnected;

    }
}
