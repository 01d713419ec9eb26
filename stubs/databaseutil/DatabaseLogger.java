// Stand-in for the realtime database SDK's path logging: one log line per child lookup.
package databaseutil;

import android.util.Log;

public class DatabaseLogger {
    private static final String TAG = "Database";

    public static void logRoot(String child) {
        Log.d(TAG, "child of root: " + child);
    }

    public static void logPath(String child) {
        Log.d(TAG, "child path: " + child);
    }
}
