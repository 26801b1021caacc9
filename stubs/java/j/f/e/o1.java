/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e;

import j.f.e.f2.n_2;

/** Holds the rewarded video listener. */
public final class o1 {
    public static o1 b;
    public n_2 a_4;

    public static synchronized void b() {
        if (b == null) b = new o1();
    }
}
