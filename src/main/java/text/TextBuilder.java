package text;

/**
 * String and time helpers shared by the screens and the scanner.
 */
public final class TextBuilder {

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Current time in milliseconds, the time base of DeviceEntry.lastSeen.
     */
    public static long now() {
        return System.currentTimeMillis();
    }
}
