// Stand-in for the realtime database SDK's event registration type, the key of the listener registry.
package databasecore;

public interface ListenerKey {
}
