/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e;

import j.f.e.f2.g;

/** Tells the interstitial listener that a load failed. */
public final class p {
    private static final p instance = new p();
    public g c;

    public static p a() {
        return instance;
    }

    public void d(j.f.e.c2.c error) {
        if (c != null) c.a(error);
    }
}
