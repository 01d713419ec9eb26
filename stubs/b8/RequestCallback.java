// Stand-in for the network library's request callback type (no member is called).
package b8;

public interface RequestCallback {
}
