// Stand-in for the realtime database SDK's reference: a plain query on one location.
package dbclient;

import databasecore.DatabasePath;
import databasecore.DatabaseRepo;

public class DatabaseReference extends DatabaseQuery {
    public DatabaseReference(DatabaseRepo repo, DatabasePath path) {
        super(repo, path);
    }
}
