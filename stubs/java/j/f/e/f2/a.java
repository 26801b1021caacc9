/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e.f2;

/** The banner listener. */
public interface a {
    /** load failed */
    void c(j.f.e.c2.c error);

    /** loaded */
    void o();

    /** clicked */
    void p();
}
