/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e.z1;

import android.util.Log;

/** An event manager: logs the events. */
public final class d {
    private static final d instance = new d();

    public static d C() {
        return instance;
    }

    public void k(j.f.c.b_2 event) {
        Log.d("IronSource", "event " + event);
    }
}
