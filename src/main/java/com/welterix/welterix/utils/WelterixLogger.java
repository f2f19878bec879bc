/*
 * The logging contract: error and debug levels, each taking a tag and a message, with an optional
 * Throwable.
 */
package com.welterix.welterix.utils;

public interface WelterixLogger {

    void error(String tag, String message);

    void error(String tag, String message, Throwable error);

    void debug(String tag, String message);

    void debug(String tag, String message, Throwable error);
}
