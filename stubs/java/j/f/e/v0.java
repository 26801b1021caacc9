/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The init state; told ones (o) hear when init succeeds. */
public final class v0 {
    public enum b_2 { NOT_INIT, INIT_IN_PROGRESS, INIT_FAILED, INITIATED }

    public interface a {
        void a();
    }

    private static final v0 instance = new v0();
    public final List<a> o = new ArrayList<>();
    private b_2 state = b_2.NOT_INIT;

    public static v0 c() {
        return instance;
    }

    public synchronized b_2 a() {
        return state;
    }

    public synchronized void f(b_2 state) {
        this.state = state;
    }

    /** Whether an init in progress has timed out: an init here never hangs. */
    public boolean e() {
        return false;
    }

    public void d(Activity activity, String appKey, String userId) {
        f(b_2.INITIATED);
        for (a listener : o) listener.a();
        o.clear();
    }
}
