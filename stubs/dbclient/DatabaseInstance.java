// Stand-in for the realtime database SDK's database object: its host, app context and (lazily made) repo.
package dbclient;

import android.content.Context;

import databasecore.DatabaseRepo;

public class DatabaseInstance {
    public final Context config;
    public final String repoInfo;
    /** Set by the caller on first use (RepoManager.createRepo). */
    public DatabaseRepo repo;

    public DatabaseInstance(Context config, String repoInfo) {
        this.config = config;
        this.repoInfo = repoInfo;
    }
}
