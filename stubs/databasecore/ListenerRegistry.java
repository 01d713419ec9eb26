// Stand-in for the realtime database SDK's registry of attached listeners.
package databasecore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {
    public static final ListenerRegistry INSTANCE = new ListenerRegistry();

    /** Guarded by its own lock. */
    public final Map<ListenerKey, List<ListenerKey>> listeners = new HashMap<>();
}
