/*
 * Writes error and debug messages to logcat and, when not in debug mode, also reports errors to
 * Crashlytics. The debug flag given to the constructor decides two things: whether Crashlytics is
 * started, and whether debug messages are written at all.
 */
package com.welterix.welterix.utils;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class DefaultWelterixLogger implements WelterixLogger {

    private boolean isDebugMode;

    public DefaultWelterixLogger(Context cx, boolean isDebugMode) {
        this.isDebugMode = isDebugMode;

        // Crashlytics is started only outside debug mode, and every Crashlytics call below checks
        // the same flag.
        if (!isDebugMode) {
            Crashlytics.start(cx);
        }
    }

    @Override
    public void error(String tag, String message) {
        // Here Crashlytics gets the message only if the tag is loggable at ERROR; the
        // three-argument form reports to Crashlytics regardless of isLoggable.
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message);

            if (!isDebugMode) {
                Crashlytics.log(message);
            }
        }
    }

    @Override
    public void error(String tag, String message, Throwable throwableException) {

        if (!isDebugMode) {
            Crashlytics.log(Log.ERROR, tag, message);
            Crashlytics.logException(throwableException);
        }

        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, throwableException);
        }
    }

    @Override
    public void debug(String tag, String message) {
        // Outside debug mode, debug messages are dropped whatever the logcat level.
        if (isDebugMode && Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    @Override
    public void debug(String tag, String message, Throwable throwableException) {
        if (isDebugMode && Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message, throwableException);
        }
    }

}
