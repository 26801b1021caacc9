/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e.c2;

import android.util.Log;

/** Internal log tags. */
public enum b_2 {
    INTERNAL;

    public void j(String message) {
        Log.d("IronSource", name() + ": " + message);
    }
}
