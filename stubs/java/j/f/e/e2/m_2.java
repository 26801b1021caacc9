/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e.e2;

/** A rewarded video placement. */
public final class m_2 {
    public final String a;

    public m_2(String name) {
        this.a = name;
    }
}
