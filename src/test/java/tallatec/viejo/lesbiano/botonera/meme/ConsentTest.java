/*
 * Tests the consent flow handled by ConsentResponseHandler. Each test stores a choice in the
 * "anal" preferences, launches with a /zone answer from the mock server or with none, then follows
 * the dialogs. The zone answer sets UE_USER and ZONE. Together with the stored MENOR and TYP3_4DS
 * values, these decide whether the user sees an age question, the consent notice or nothing. Each
 * answer stores TYP3_4DS and may start the ads.
 */
package tallatec.viejo.lesbiano.botonera.meme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.ViewGroup;

import app.ads.ConsentResponseHandler;

import com.github.kittinunf.result.Result;

import j.f.e.m0;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConsentTest extends AppTest {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("anal", 0);
    }

    static boolean adsStarted(MainActivity activity) {
        // One child in ad_view means the banner was added, which these tests treat as the ads
        // having started.
        return ((ViewGroup) activity.findViewById(R.id.ad_view)).getChildCount() == 1;
    }

    MainActivity launchWithZone(String zoneJson) throws Exception {
        serve(json(zoneJson), new MockResponse().setResponseCode(404));
        MainActivity activity = launch();
        // The zone answer is handled after it arrives from another thread, and the first dialog
        // appears then.
        waitFor(() -> dialog() != null);
        return activity;
    }

    @Test
    public void euAdultSeesTheNoticeAndYesStoresPersonalized() throws Exception {
        storeConsent("UNKNOWN", false, 0);
        MainActivity activity = launchWithZone("{\"is_eu\": true, \"zone\": 1}");
        assertTrue(prefs().getBoolean("UE_USER", false));
        assertEquals(1, prefs().getInt("ZONE", 0));
        assertTrue(text(dialog(), R.id.message).startsWith("CONSENT NOTICE"));
        assertFalse(adsStarted(activity));
        click(dialog(), R.id.positiveBtn);
        assertEquals("PERSONALIZED", prefs().getString("TYP3_4DS", ""));
        assertTrue(adsStarted(activity));
        assertEquals(Boolean.TRUE, m0.c.a.consent);
    }

    @Test
    public void firstStartAsksTheAgeAndAMinorGetsNonPersonalizedAds() throws Exception {
        MainActivity activity = launchWithZone("{\"is_eu\": false, \"zone\": 0}");
        // With no stored choice and a non-EU answer with zone 0, the age question asks about 13+.
        assertEquals("Are you 13+ ?", text(dialog(), R.id.title));
        assertEquals("No, I'm under 13", text(dialog(), R.id.negativeBtn));
        click(dialog(), R.id.negativeBtn);
        assertTrue(prefs().getBoolean("MENOR", false));
        assertEquals("NON_PERSONALIZED", prefs().getString("TYP3_4DS", ""));
        assertTrue(adsStarted(activity));
        // Answering as a minor stores non-personalized ads and sets do_not_sell to "true".
        assertEquals("true", m0.c.a.metaData.get("do_not_sell"));
    }

    @Test
    public void noticeNoOpensTheConfirmationWhoseBackAndAgreeWork() throws Exception {
        storeConsent("UNKNOWN", false, 0);
        MainActivity activity = launchWithZone("{\"is_eu\": true, \"zone\": 1}");
        click(dialog(), R.id.negativeBtn);
        assertEquals("Agree", text(dialog(), R.id.positiveBtn));
        // Trace: No on the notice opens the Agree confirmation; its No returns to the notice; a
        // second No reopens the confirmation with TYP3_4DS still UNKNOWN; Agree then stores
        // NON_PERSONALIZED with consent false.
        click(dialog(), R.id.negativeBtn);
        assertTrue(text(dialog(), R.id.message).startsWith("CONSENT NOTICE"));
        click(dialog(), R.id.negativeBtn);
        assertEquals("UNKNOWN", prefs().getString("TYP3_4DS", "UNKNOWN"));
        click(dialog(), R.id.positiveBtn);
        assertEquals("NON_PERSONALIZED", prefs().getString("TYP3_4DS", ""));
        assertTrue(adsStarted(activity));
        assertEquals(Boolean.FALSE, m0.c.a.consent);
    }

    @Test
    public void anAdultOutsideZoneZeroIsNotPersonalizedBeforeTheNotice() throws Exception {
        storeConsent("NON_PERSONALIZED", true, 0);
        // A stored minor with NON_PERSONALIZED and an EU zone 1 answer is asked 13+ again. Yes
        // clears MENOR but keeps NON_PERSONALIZED, and the ads wait for the notice.
        MainActivity activity = launchWithZone("{\"is_eu\": true, \"zone\": 1}");
        assertEquals("Are you 13+ ?", text(dialog(), R.id.title));
        click(dialog(), R.id.positiveBtn);
        assertFalse(prefs().getBoolean("MENOR", true));
        assertEquals("NON_PERSONALIZED", prefs().getString("TYP3_4DS", ""));
        assertTrue(text(dialog(), R.id.message).startsWith("CONSENT NOTICE"));
        assertFalse(adsStarted(activity));
    }

    @Test
    public void failedLookupCountsAsEuZoneZero() {
        // Without serve the /zone request fails, and the handler stores UE_USER true and ZONE 0,
        // replacing the stored 1.
        storeConsent("UNKNOWN", false, 1);
        launch();
        waitFor(() -> dialog() != null);
        assertTrue(prefs().getBoolean("UE_USER", false));
        assertEquals(0, prefs().getInt("ZONE", 1));
        assertTrue(text(dialog(), R.id.message).startsWith("CONSENT NOTICE"));
    }

    @Test
    public void storedChoiceStartsTheAdsAndTheConsentViewReopensTheNotice() {
        storeConsent("PERSONALIZED", false, 1);
        MainActivity activity = launch();
        // A stored PERSONALIZED choice skips every dialog at launch.
        assertNull(dialog());
        assertTrue(adsStarted(activity));
        activity.findViewById(R.id.consent).performClick();
        assertTrue(text(dialog(), R.id.message).startsWith("CONSENT NOTICE"));
    }

    @Test
    public void fuelZoneAnswersLeadToTheSameDialogs() {
        storeConsent("PERSONALIZED", false, 0);
        MainActivity activity = launch();
        // Calls the handler directly with Result.Success bodies, passing null for the first two
        // arguments.
        ConsentResponseHandler handler = new ConsentResponseHandler(activity.alertManager);
        // Reset after launch so the handler's answers meet an UNKNOWN choice.
        storeConsent("UNKNOWN", false, 0);
        handler.invoke(null, null, new Result.Success<>("2".getBytes()));
        assertEquals(2, prefs().getInt("ZONE", 0));
        assertTrue(prefs().getBoolean("UE_USER", false));
        assertTrue(text(dialog(), R.id.message).startsWith("CONSENT NOTICE"));

        storeConsent("UNKNOWN", true, 0);
        // Body "2" stored ZONE 2 and showed the notice. Body "1" with MENOR true gives the 16+
        // question. Body "7" is stored as ZONE 0 and gives the 13+ question, as zone 0 does.
        handler.invoke(null, null, new Result.Success<>("1".getBytes()));
        assertEquals("Are you 16+ ?", text(dialog(), R.id.title));
        handler.invoke(null, null, new Result.Success<>("7".getBytes()));
        assertEquals(0, prefs().getInt("ZONE", 1));
        assertEquals("Are you 13+ ?", text(dialog(), R.id.title));
    }
}
