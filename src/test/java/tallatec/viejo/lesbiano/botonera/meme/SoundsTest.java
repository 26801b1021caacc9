/*
 * Tests the sound grid: a header, one row per sound asset and a footer in a two-column
 * GridLayoutManager. Each press plays its sound through a new MediaPlayer, and the fourth counted
 * press shows an interstitial. Save and share are reached through each row's drop-down. Saving
 * passes a reward dialog and the storage permission request, then copies the asset into Downloads.
 * Sharing copies the asset into the cache dir and hands it out through the FileProvider.
 */
package tallatec.viejo.lesbiano.botonera.meme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class SoundsTest extends AppTest {

    static String label(MainActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.textNombre)).getText().toString();
    }

    @Test
    public void startShowsHeaderSoundsAndFooter() {
        storeConsent("PERSONALIZED", false, 1);
        MainActivity activity = launch();
        assertNotNull(row(activity, 0).findViewById(R.id.bottom_navigation));
        assertEquals("HELLO THERE", label(activity, 1));
        assertEquals("OH NO", label(activity, 2));
        assertEquals("WOW", label(activity, 3));
        assertEquals("Tap a sound to play it", ((TextView) row(activity, 4)).getText().toString());
        GridLayoutManager grid = (GridLayoutManager) ((RecyclerView) activity.findViewById(R.id.listaDeBotones)).getLayoutManager();
        // The header and footer take both columns and each sound row takes one, so the sounds sit
        // two per line.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(3));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(4));
    }

    @Test
    public void pressPlaysThatSoundAndReplacesThePlayer() throws Exception {
        // Each file-descriptor data source reads as "at <offset>", so the test can tell which
        // asset offset the player received.
        DataSource.setFileDescriptorTransform((fd, offset) -> "at " + offset);
        storeConsent("PERSONALIZED", false, 1);
        MainActivity activity = launch();
        View button = row(activity, 2).findViewById(R.id.button);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The background switches to button_down on ACTION_DOWN and back to button on ACTION_UP.
        assertEquals(R.drawable.button_down, shadowOf(button.getBackground()).getCreatedFromResId());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(R.drawable.button, shadowOf(button.getBackground()).getCreatedFromResId());
        // oh_no.mp3 is the asset behind position 2; a matching start offset proves that the OH NO
        // sound was set.
        long offset = activity.getAssets().openFd("sounds/oh_no.mp3").getStartOffset();
        assertEquals(DataSource.toDataSource("at " + offset), shadowOf(activity.adapter.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.adapter.player).getState());

        android.media.MediaPlayer first = activity.adapter.player;
        press(row(activity, 3).findViewById(R.id.button));
        assertNotSame(first, activity.adapter.player);
        // Playing another sound creates a new player, and the earlier one ends in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        activity.onStop();
        // onStop leaves the current player in the STOPPED state.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.adapter.player).getState());
    }

    @Test
    public void fourthPressWithAnAdReadyShowsTheInterstitial() {
        storeConsent("PERSONALIZED", false, 1);
        MainActivity activity = launch();
        assertTrue(activity.adsManager.isInterstitialReady());
        View button = row(activity, 1).findViewById(R.id.button);
        // Presses one to three show nothing; the fourth shows an AlertDialog before the
        // interstitial.
        for (int i = 0; i < 3; i++) press(button);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        press(button);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowLog.clear();
        // After 1000 ms the SDK's log shows the interstitial call while the dialog is still up;
        // the dialog closes within the next 700 ms.
        idleFor(1000);
        assertTrue(ShadowLog.getLogsForTag("IronSource").stream().anyMatch(log -> log.msg.endsWith("showInterstitial()")));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        idleFor(700);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // clickCount stays at 4 after the interstitial.
        assertEquals(4, activity.adapter.clickCount);
    }

    @Test
    public void pressesWithNoAdReadyDoNotCount() {
        MainActivity activity = launch();
        View button = row(activity, 1).findViewById(R.id.button);
        for (int i = 0; i < 4; i++) press(button);
        // With no stored choice no ad is ready, so the presses are not counted, yet the sound
        // still plays.
        assertEquals(0, activity.adapter.clickCount);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.adapter.player).getState());
    }

    @Test
    public void saveCopiesTheSoundToDownloadsAfterTheRewardVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storeConsent("PERSONALIZED", false, 1);
        MainActivity activity = launch();
        choose(activity, 1, 0);
        assertEquals("Free Feature", text(dialog(), R.id.title));
        click(dialog(), R.id.positiveBtn);
        idle();
        // The copy goes to Downloads/Meme_Sound_Board under the asset's file name, and its bytes
        // must match the asset's.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Meme_Sound_Board/hello_there.mp3");
        try (InputStream asset = activity.getAssets().open("sounds/hello_there.mp3")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals("Save successfully!", ShadowToast.getTextOfLatestToast());
    }

    /** Saves the first sound after the reward video, answering the storage request with result. */
    static void saveAnsweringTheRequest(int result) {
        storeConsent("PERSONALIZED", false, 1);
        MainActivity activity = launch();
        choose(activity, 1, 0);
        click(dialog(), R.id.positiveBtn);
        idle();
        // Without the permission, saving starts Dexter's activity; the test builds it from that
        // intent and answers its last request with result.
        Intent request = shadowOf(activity).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {result});
        idle();
    }

    @Test
    public void saveRefusedShowsTheError() {
        saveAnsweringTheRequest(PackageManager.PERMISSION_DENIED);
        assertEquals("The app needs permissions to continue :S", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAfterAnEarlierRefusalAsksAgainAndSaves() {
        // Rationale true stands for an earlier refusal; granting now still completes the save.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        saveAnsweringTheRequest(PackageManager.PERMISSION_GRANTED);
        assertEquals("Save successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelClosesTheRewardDialog() {
        storeConsent("PERSONALIZED", false, 1);
        MainActivity activity = launch();
        choose(activity, 1, 0);
        click(dialog(), R.id.negativeBtn);
        // Cancel closes the dialog and starts nothing.
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareOpensAChooserWithTheSoundFromTheFileProvider() {
        storeConsent("PERSONALIZED", false, 1);
        MainActivity activity = launch();
        choose(activity, 3, 1);
        click(dialog(), R.id.positiveBtn);
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mp3", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream is a content URI under the authority <package>.provide, and wow.mp3, the
        // sound at position 3, has been copied into the cache dir.
        assertEquals(activity.getPackageName() + ".provide", stream.getAuthority());
        assertTrue(new File(activity.getCacheDir(), "wow.mp3").exists());
    }
}
