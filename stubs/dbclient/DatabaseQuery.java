// Stand-in for the realtime database SDK's query: a repo, a path and query options (none for a plain reference).
package dbclient;

import java.util.Collections;
import java.util.Map;

import databasecore.DatabasePath;
import databasecore.DatabaseRepo;

public class DatabaseQuery {
    public final DatabaseRepo repo;
    public final DatabasePath path;
    /** Ordering and limit options; empty is the default (the whole node). */
    public final Map<String, Object> params = Collections.emptyMap();

    public DatabaseQuery(DatabaseRepo repo, DatabasePath path) {
        this.repo = repo;
        this.path = path;
    }
}
