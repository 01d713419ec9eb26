// Stand-in for the realtime database SDK's unchecked database error.
package dbclient;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
