// Stand-in for the realtime database SDK's repo: the in-memory tree and a scheduler on the main looper.
package databasecore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class DatabaseRepo {
    public final Context context;
    private final Object tree;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DatabaseRepo(Context context, Object tree) {
        this.context = context;
        this.tree = tree;
    }

    public void schedule(Runnable task) {
        handler.post(task);
    }

    /** The value at path (Map, List, String, Number or Boolean), null when the node is missing. */
    public Object valueAt(DatabasePath path) {
        Object node = tree;
        for (String segment : path.segments) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }
}
