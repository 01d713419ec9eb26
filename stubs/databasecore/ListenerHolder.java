// Stand-in for the realtime database SDK's value event registration: a repo, a value listener and a query.
package databasecore;

import databaseview.QuerySpec;
import dbclient.ValueEventListener;

public class ListenerHolder implements ListenerKey {
    public final ValueEventListener listener;
    private final DatabaseRepo repo;
    private final QuerySpec query;
    /** Set when the app attaches the listener itself. */
    public boolean attached;
    /** The registry holding this listener; null until set. */
    public ListenerRegistry registry;

    public ListenerHolder(DatabaseRepo repo, ValueEventListener listener, QuerySpec query) {
        this.repo = repo;
        this.listener = listener;
        this.query = query;
    }

    public QuerySpec getQuery() {
        return query;
    }

    /** The same listener registered for another query. */
    public ListenerKey keyFor(QuerySpec query) {
        return new ListenerHolder(repo, listener, query);
    }

    /** True once a registry holds this listener. */
    public boolean isRegistered() {
        return registry != null;
    }
}
