// Stand-in for the realtime database SDK's parsed URL: host part (repoInfo) and path.
package databaseutil;

import databasecore.DatabasePath;

public class ParsedDbUrl {
    /** scheme://host:port */
    public final String repoInfo;
    public final DatabasePath path;

    public ParsedDbUrl(String repoInfo, DatabasePath path) {
        this.repoInfo = repoInfo;
        this.path = path;
    }
}
