/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e.c2;

import android.util.Log;

/** The SDK's logger: writes to the Android log under "IronSource"; level 3 and up are errors. */
public final class e {
    private static final e instance = new e();

    public static e c() {
        return instance;
    }

    public void a(d.a tag, String message, int level) {
        Log.println(level >= 3 ? Log.ERROR : Log.INFO, "IronSource", tag + ": " + message);
    }

    public void b(d.a tag, String message, Throwable error) {
        Log.e("IronSource", tag + ": " + message, error);
    }
}
