/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e.z1;

/** The interstitial event manager: the same event log as g. */
public final class d {
    public static g C() {
        return g.C();
    }
}
