// Stand-in for the network library's connect callback type (no member is called).
package a8;

public interface ConnectCallback {
}
