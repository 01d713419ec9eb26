// Stand-in for the ad SDK's banner listener: i = loaded, j = clicked, c = failed.
package o7;

public interface a_2 {
    void i();

    void j();

    void c(m7.c_2 error);
}
