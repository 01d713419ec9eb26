// Stand-in for the ad SDK's load error: holds only its message.
package m7;

public class c_2 {
    public final String b;

    public c_2(String b) {
        this.b = b;
    }
}
