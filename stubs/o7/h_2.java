// Stand-in for the ad SDK's interstitial listener: a = load failed, b = show failed, d = closed; e..h other events.
package o7;

public interface h_2 {
    void a(m7.c_2 e);

    void b(m7.c_2 e);

    void d();

    void e();

    void f();

    void g();

    void h();
}
