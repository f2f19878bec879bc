package com.welterix.welterix;

import android.app.Application;

import dagger.ObjectGraph;

/**
 * Builds the Dagger object graph once, when the app is created; activities and fragments inject
 * themselves from it.
 */
public class MyApplication extends Application {

    private ObjectGraph daggerObjectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        daggerObjectGraph = ObjectGraph.create(new MyApplicationModule(this));
    }

    public ObjectGraph getDaggerObjectGraph() {
        return daggerObjectGraph;
    }
}
