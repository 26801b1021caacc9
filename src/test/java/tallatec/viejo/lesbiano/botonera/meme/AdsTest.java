/*
 * Checks the ad start-up path under Robolectric. A choice stored in the preferences makes
 * MainActivity add a banner and ready an interstitial at launch. The stored zone decides whether a
 * do_not_sell value or a consent flag is passed on. The reward dialog runs the activity's pending
 * action exactly once, or shows a progress bar when pressed before any ad has started.
 */
package tallatec.viejo.lesbiano.botonera.meme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import j.f.e.l0;
import j.f.e.m0;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends AppTest {

    @Test
    public void storedConsentStartsTheAdsWithABannerAndAnInterstitial() {
        storeConsent("PERSONALIZED", false, 1);
        MainActivity activity = launch();
        ViewGroup adView = activity.findViewById(R.id.ad_view);
        assertTrue(adView.getChildAt(0) instanceof l0);
        assertEquals(1, ((ViewGroup) adView.getChildAt(0)).getChildCount());
        assertTrue(activity.adsManager.isInterstitialReady());
        // AppTest replaces m0.c.a before each test, so this reads only what this launch set.
        assertEquals(Boolean.TRUE, m0.c.a.consent);

        activity.onDestroy();
        // Destroying the activity must empty the ad container.
        assertEquals(0, adView.getChildCount());
    }

    @Test
    public void zoneTwoPassesDoNotSellInPlaceOfTheConsentFlag() {
        storeConsent("PERSONALIZED", false, 2);
        launch();
        // With zone 2 the launch sets do_not_sell to "false" and leaves consent null, whereas zone
        // 1 in the first test sets consent instead.
        assertEquals("false", m0.c.a.metaData.get("do_not_sell"));
        assertNull(m0.c.a.consent);
    }

    @Test
    public void rewardVideoRunsThePendingActionOnce() {
        storeConsent("PERSONALIZED", false, 1);
        MainActivity activity = launch();
        choose(activity, 1, 0);
        int[] runs = {0};
        activity.pendingAction = () -> {
            runs[0]++;
            return kotlin.Unit.INSTANCE;
        };
        click(dialog(), R.id.positiveBtn);
        idle();
        assertEquals(1, runs[0]);
        // a later interstitial (the 4th press) does not run it again
        for (int i = 0; i < 4; i++) press(row(activity, 2).findViewById(R.id.button));
        idleFor(2000);
        assertEquals(1, runs[0]);
    }

    @Test
    public void continueBeforeTheAdsStartFallsBackToTheInterstitial() {
        MainActivity activity = launch();
        choose(activity, 1, 0);
        click(dialog(), R.id.positiveBtn);
        // No choice is stored here, so no ad has loaded; the toast appears and getFeatureRequested
        // records the pending request.
        assertEquals("Not Ads Loaded now:S", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.adsManager.getFeatureRequested());
        idleFor(600);
        assertEquals(View.VISIBLE, activity.adsManager.getProgressBar().getVisibility());
        // showMainStuff ends the wait, and 500 ms later the progress bar is gone.
        activity.showMainStuff();
        idleFor(500);
        assertEquals(View.GONE, activity.adsManager.getProgressBar().getVisibility());
    }
}
