// Stand-in for the realtime database SDK's URL parsing and checks (parsing only; nothing is contacted).
package databaseutil;

import java.net.URI;
import java.net.URISyntaxException;

import databasecore.DatabasePath;
import dbclient.DatabaseException;

/**
 * A URL without a scheme or authority, or one that fails URI parsing, throws DatabaseException.
 */
public class ValidationUtils {
    public static ParsedDbUrl parseUrl(String url) {
        try {
            URI uri = new URI(url);
            require(uri.getScheme() != null && uri.getAuthority() != null, "Invalid Firebase Database url specified: " + url);
            return new ParsedDbUrl(uri.getScheme() + "://" + uri.getAuthority(), new DatabasePath(uri.getPath()));
        } catch (URISyntaxException e) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
    }

    public static void require(boolean condition, String message) {
        if (!condition) {
            throw new DatabaseException(message);
        }
    }
}
