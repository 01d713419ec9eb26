// Stand-in for the realtime database SDK's value event listener.
package dbclient;

public interface ValueEventListener {
    /** value: the node as Map/List/String/Number/Boolean, null when the node is missing. */
    void onDataChange(Object value);

    void onCancelled(DatabaseException error);
}
