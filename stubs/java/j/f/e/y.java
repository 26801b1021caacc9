/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e;

import j.f.e.f2.g;

/** Holds the interstitial listener. */
public final class y {
    public static y b;
    public g a_4;

    public static synchronized void b() {
        if (b == null) b = new y();
    }
}
