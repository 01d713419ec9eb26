// Stand-in for the SDK's argument check helper.
package checks;

public class ArgumentChecks {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
