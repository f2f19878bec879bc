// Stand-in for the Crashlytics crash-report service, which no registry serves: it keeps what it is
// given, so it can be read back, and writes it to the Android log.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static boolean started;
    private static final List<String> reports = new ArrayList<String>();

    private Crashlytics() {
    }

    public static synchronized void start(Context context) {
        started = true;
    }

    public static synchronized void log(String message) {
        keep(message);
    }

    public static synchronized void log(int priority, String tag, String message) {
        keep(priority + " " + tag + ": " + message);
    }

    public static synchronized void logException(Throwable throwable) {
        keep(String.valueOf(throwable));
    }

    public static synchronized boolean isStarted() {
        return started;
    }

    /** What was logged so far, oldest first. */
    public static synchronized List<String> reports() {
        return new ArrayList<String>(reports);
    }

    private static void keep(String report) {
        reports.add(report);
        Log.e(TAG, report);
    }
}
