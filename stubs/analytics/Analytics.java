// Stand-in for the Google Analytics tracker, which no registry serves: it records each hit so it
// can be read back, and writes it to the Android log.
package analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Analytics {

    private static final String TAG = "Analytics";
    private static final List<String> hits = new ArrayList<String>();

    private Analytics() {
    }

    public static synchronized void screenView(String screen) {
        record("screen " + screen);
    }

    public static synchronized void event(String category, String action, String label) {
        record("event " + category + "/" + action + "/" + label);
    }

    /** The hits sent so far, oldest first, as "screen NAME" or "event CATEGORY/ACTION/LABEL". */
    public static synchronized List<String> hits() {
        return new ArrayList<String>(hits);
    }

    private static void record(String hit) {
        hits.add(hit);
        Log.i(TAG, hit);
    }
}
