// Stand-in for the network library's status type (held, never read).
package b8;

public class c_2 {
}
