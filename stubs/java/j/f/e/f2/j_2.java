/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e.f2;

import j.f.e.c2.d;
import j.f.e.c2.e;

/** Hands SDK events to the app's interstitial (b) and rewarded video (a_4) listeners. */
public final class j_2 {
    public g b;
    public n_2 a_4;

    /** An interstitial could not be shown. */
    public void b(j.f.e.c2.c error) {
        if (b != null) b.b(error);
    }

    /** Rewarded videos became available or not. */
    public void y(boolean available, j.f.e.c2.c error) {
        if (a_4 != null) a_4.j(available);
    }

    /** The offerwall became available or not: the app has no offerwall listener. */
    public void t(boolean available, j.f.e.c2.c error) {
        e.c().a(d.a.API, "offerwall available: " + available + (error == null ? "" : ", " + error), 1);
    }
}
