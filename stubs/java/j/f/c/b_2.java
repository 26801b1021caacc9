/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.c;

import org.json.JSONObject;

/** An SDK event: id and data. */
public final class b_2 {
    public final int a;
    public final JSONObject b;

    public b_2(int id, JSONObject data) {
        this.a = id;
        this.b = data;
    }

    @Override
    public String toString() {
        return a + " " + b;
    }
}
