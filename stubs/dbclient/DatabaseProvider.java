// Stand-in for the realtime database SDK's component that hands out one database instance per host.
package dbclient;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DatabaseProvider {
    private final Context context;
    private final Map<String, DatabaseInstance> instances = new HashMap<>();

    public DatabaseProvider(Context context) {
        this.context = context;
    }

    public synchronized DatabaseInstance databaseFor(String repoInfo) {
        DatabaseInstance database = instances.get(repoInfo);
        if (database == null) {
            database = new DatabaseInstance(context, repoInfo);
            instances.put(repoInfo, database);
        }
        return database;
    }
}
