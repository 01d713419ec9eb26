// Stand-in for the realtime database SDK's query spec: a path and its query options.
package databaseview;

import java.util.Collections;
import java.util.Map;

import databasecore.DatabasePath;

public class QuerySpec {
    public final DatabasePath path;
    public final Map<String, Object> params;

    public QuerySpec(DatabasePath path, Map<String, Object> params) {
        this.path = path;
        this.params = params;
    }

    /** No ordering or limit options: the whole node. */
    public boolean isDefault() {
        return params.isEmpty();
    }

    /** The default query on path. */
    public static QuerySpec keyOf(DatabasePath path) {
        return new QuerySpec(path, Collections.<String, Object>emptyMap());
    }
}
