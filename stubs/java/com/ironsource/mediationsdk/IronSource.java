/* Stand-in for the ad SDK's facade (ironSource's IronSource): not the SDK; it lets the app's code run. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import j.f.e.e2.m_2;
import j.f.e.f2.n_2;
import j.f.e.l0;
import j.f.e.m0;
import j.f.e.v0;

public final class IronSource {
    private IronSource() {
    }

    /** Once init has succeeded, a rewarded video is always there. */
    public static boolean isRewardedVideoAvailable() {
        return v0.c().a() == v0.b_2.INITIATED;
    }

    /** Plays a rewarded video: opened, rewarded and closed, on the main thread. */
    public static void showRewardedVideo() {
        final n_2 listener = m0.c.a.g_3.a_4;
        // Unlike the SDK, no ad is shown; only the three callbacks run.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.k();
            listener.o(new m_2("DefaultRewardedVideo"));
            listener.f();
        });
    }

    public static void onResume(Activity activity) {
        m0.c.a.x(activity);
    }

    public static void onPause(Activity activity) {
        if (j.f.e.i2.c.b().a == activity) j.f.e.i2.c.b().a = null;
    }

    public static void destroyBanner(l0 banner) {
        banner.destroy();
    }
}
