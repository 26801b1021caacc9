/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e.f2;

/** The interstitial listener. */
public interface g {
    /** load failed */
    void a(j.f.e.c2.c error);

    /** show failed */
    void b(j.f.e.c2.c error);

    /** closed */
    void d();

    /** ready */
    void e();

    /** opened */
    void g();

    /** show succeeded */
    void h();

    /** clicked */
    void i();
}
