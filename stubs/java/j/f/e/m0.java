/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import j.f.e.c2.d;
import j.f.e.c2.e;
import j.f.e.f2.g;
import j.f.e.f2.j_2;

/** The SDK object: init, consent, banner and interstitial state. */
public final class m0 implements v0.a {
    public static final class c {
        /** The one SDK object of the process; a new process (or a test standing for one) starts a new one. */
        public static m0 a = new m0();
    }

    public static final class Outcome {
        public final boolean a_4;
        public final j.f.e.c2.c b;

        Outcome(boolean ok, j.f.e.c2.c error) {
            this.a_4 = ok;
            this.b = error;
        }
    }

    public static final class Placement {
        public final String b;

        Placement(String name) {
            this.b = name;
        }
    }

    public static final class InterstitialConfig {
        public final Placement b = new Placement("DefaultInterstitial");
    }

    public static final class Config {
        public final InterstitialConfig c = new InterstitialConfig();
    }

    /** The interstitial unit: initialised once init succeeds, one ad loaded (ready) at a time. */
    public static final class Interstitials implements v0.a {
        boolean initialised;
        boolean ready;

        @Override
        public void a() {
            initialised = true;
        }

        public boolean k() {
            return ready;
        }

        public void l() {
            m();
        }

        public void m() {
            ready = true;
            c.a.main.post(() -> {
                g listener = c.a.g_3.b;
                if (listener != null) listener.e();
            });
        }
    }

    public final AtomicBoolean n = new AtomicBoolean(true);
    public final Set<i0> s_2 = new LinkedHashSet<>();
    public final Set<i0> t = new LinkedHashSet<>();
    public boolean w;
    public boolean x;
    public final e f = e.c();
    public Activity r;
    public String l;
    public String m;
    public final j_2 g_3 = new j_2();
    public boolean u = true;
    public int v;
    public final Interstitials c_3 = new Interstitials();
    public Config k;
    public boolean G;
    public Interstitials D;
    public boolean H;
    /** What the app passed on consent: the consent flag and the meta data ("do_not_sell"). */
    public Boolean consent;
    public final Map<String, String> metaData = new HashMap<>();
    final Handler main = new Handler(Looper.getMainLooper());

    public String g(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public void A(String userId, boolean fromUser) {
        this.m = userId;
    }

    /** Checks the app key: present, and 5 to 20 letters or digits. */
    public Outcome G(String appKey) {
        if (appKey == null || appKey.isEmpty()) {
            return new Outcome(false, new j.f.e.c2.c(505, "Init Fail - appKey is missing"));
        }
        if (!appKey.matches("[A-Za-z0-9]{5,20}")) {
            return new Outcome(false, new j.f.e.c2.c(506, "Init Fail - appKey value '" + appKey + "' is not valid"));
        }
        return new Outcome(true, null);
    }

    public void x(Activity activity) {
        j.f.e.i2.c.b().a = activity;
    }

    /** A later init call: the units were set up by the first one. */
    public void d(boolean fromInit, i0[] adUnits) {
        f.a(d.a.API, "init() already called for " + Arrays.toString(adUnits), 1);
    }

    /** Init succeeded: the server configuration is here, and rewarded videos with it. */
    @Override
    public void a() {
        k = new Config();
        if (s_2.contains(i0.REWARDED_VIDEO)) g_3.y(true, null);
    }

    public boolean t() {
        return c_3.initialised;
    }

    public Placement k() {
        return k == null ? null : k.c.b;
    }

    public void B(String placement) {
        f.a(d.a.API, "show interstitial " + placement, 1);
        c_3.ready = false;
        main.post(() -> {
            g listener = g_3.b;
            listener.g();
            listener.d();
        });
    }

    public void v(l0 banner, String placement) {
        f.a(d.a.API, "loadBanner(" + placement + ")", 1);
        if (!x || l == null) {
            banner.fail(new j.f.e.c2.c(600, "init() had failed, no banner"));
        } else {
            banner.load();
        }
    }
}
