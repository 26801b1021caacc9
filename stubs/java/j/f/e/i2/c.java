/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e.i2;

import android.app.Activity;

/** Holds the current activity. */
public final class c {
    private static final c instance = new c();
    public Activity a;

    public static c b() {
        return instance;
    }
}
