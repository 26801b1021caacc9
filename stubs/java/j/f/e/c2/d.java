/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e.c2;

public final class d {
    /** Log tags. */
    public enum a { API, INTERNAL }
}
