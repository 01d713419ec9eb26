// Stand-in for the realtime database SDK's value event listener.
package r5;

import dbclient.DatabaseException;

public interface n_2 {
    /** value: the node as Map/List/String/Number/Boolean, null when the node is missing. */
    void onDataChange(Object value);

    void onCancelled(DatabaseException error);
}
