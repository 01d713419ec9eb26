// Stand-in for the network library's name holder.
package g8;

public class f_2 {
    public static final String a = "gateway";
}
