// Stand-in for the realtime database SDK's path: a list of segments, empty for the root.
package databasecore;

import java.util.ArrayList;
import java.util.List;

public class DatabasePath {
    public static final DatabasePath ROOT = new DatabasePath("");

    public final List<String> segments = new ArrayList<>();

    /** Splits "a/b" (leading, trailing and doubled slashes ignored). */
    public DatabasePath(String path) {
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
    }

    public DatabasePath child(DatabasePath path) {
        DatabasePath child = new DatabasePath("");
        child.segments.addAll(segments);
        child.segments.addAll(path.segments);
        return child;
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    @Override
    public String toString() {
        if (segments.isEmpty()) {
            return "/";
        }
        StringBuilder builder = new StringBuilder();
        for (String segment : segments) {
            builder.append('/').append(segment);
        }
        return builder.toString();
    }
}
