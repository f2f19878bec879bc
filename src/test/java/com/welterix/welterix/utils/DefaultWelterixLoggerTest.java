/*
 * Checks that DefaultWelterixLogger sends errors to Crashlytics only when its debug flag is false,
 * and that debug messages are never reported.
 */
package com.welterix.welterix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crashlytics.android.Crashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultWelterixLoggerTest {

    @Test
    public void outsideDebugModeErrorsGoToCrashReports() {
        WelterixLogger logger = new DefaultWelterixLogger(RuntimeEnvironment.getApplication(), false);
        assertTrue(Crashlytics.isStarted());
        // Only reports added after this count are checked, so reports left by earlier tests don't
        // matter.
        int before = Crashlytics.reports().size();

        logger.error("Tag", "plain error");
        logger.error("Tag", "with exception", new IllegalStateException("boom"));
        logger.debug("Tag", "not reported");

        List<String> reports = Crashlytics.reports();
        // Three reports are expected. The plain error gives its message alone. The error with an
        // exception gives a prefixed message followed by the exception's toString. The debug call
        // adds nothing.
        assertEquals(before + 3, reports.size());
        assertEquals("plain error", reports.get(before));
        assertEquals("6 Tag: with exception", reports.get(before + 1));
        assertEquals("java.lang.IllegalStateException: boom", reports.get(before + 2));
    }

    @Test
    public void debugModeReportsNothing() {
        WelterixLogger logger = new DefaultWelterixLogger(RuntimeEnvironment.getApplication(), true);
        int before = Crashlytics.reports().size();
        logger.error("Tag", "plain error");
        logger.error("Tag", "with exception", new IllegalStateException("boom"));
        assertEquals(before, Crashlytics.reports().size());
    }
}
