/*
 * Tests the header row's options and the floating action buttons of a launched MainActivity with a
 * stored choice. The drawer opens, and the rate-us and share actions start intents for the app's
 * own store page. The readme dialogs list the libraries used. The sound actions refuse to act
 * until a sound is picked from a row's drop-down.
 */
package tallatec.viejo.lesbiano.botonera.meme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {

    static String dialogText() {
        // Joins the texts of the TextViews in the latest dialog's window, so a check can find a
        // library name anywhere in it.
        return texts(dialog().getWindow().getDecorView(), new StringBuilder()).toString();
    }

    @Test
    public void headerOpensTheDrawerTheStorePageAndTheLibraries() {
        storeConsent("PERSONALIZED", false, 1);
        MainActivity activity = launch();
        row(activity, 0).findViewById(R.id.main_option).performClick();
        idleFor(1000);
        // the drawer slides as the screen is drawn
        for (int i = 0; i < 3; i++) {
            // Each draw on a 320 by 480 bitmap, followed by 300 ms of looper time, moves the
            // drawer further until it is fully open.
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
            idleFor(300);
        }
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));

        row(activity, 0).findViewById(R.id.rateus_option).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());

        row(activity, 0).findViewById(R.id.readme_option).performClick();
        idle();
        assertTrue(dialogText().contains("Dexter"));
    }

    @Test
    public void actionButtonsShareTheAppAskForASoundAndActOnTheChosenOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storeConsent("PERSONALIZED", false, 1);
        MainActivity activity = launch();
        activity.findViewById(R.id.fab_shared).performClick();
        // fab_shared starts a chooser; the shared intent is its EXTRA_INTENT, plain text
        // containing the app's store details address.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));

        // With no sound selected, both sound buttons show the error toast, two toasts in all, and
        // start no activity.
        activity.findViewById(R.id.fab_share_sound).performClick();
        activity.findViewById(R.id.fab_save).performClick();
        idle();
        assertEquals("Choose a sound from its menu first", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Item 1 on grid position 2 selects that sound; even after the dialog is cancelled it
        // stays selected, so both buttons then act on it.
        choose(activity, 2, 1);
        click(dialog(), R.id.negativeBtn);
        activity.findViewById(R.id.fab_share_sound).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("audio/mp3", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Saving needs WRITE_EXTERNAL_STORAGE, granted at the top of this test.
        activity.findViewById(R.id.fab_save).performClick();
        idle();
        assertEquals("Save successfully!", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.fab_readme).performClick();
        idle();
        assertTrue(dialogText().contains("Retrofit"));
    }
}
