/*
 * Boots MainActivity under Robolectric with native rendering and lets main-thread work posted
 * during startup run. It then prints the text that AppTest.texts gathers from the sounds list, the
 * drawer list and any dialog still showing, and saves a PNG of the whole window.
 */
package tallatec.viejo.lesbiano.botonera.meme;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as the host does (README): MainActivity through its lifecycle, then prints what
 * its first screen holds and saves a screenshot to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Each MediaPlayer data source is given a 500 ms length and no preparation delay, so the
        // app's sound setup has media info to work with.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 100 rounds of idling plus a 30 ms sleep give about 3 s of real time, so answers posted
        // from background threads can reach the main looper and run.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(30);
        }
        System.out.println("== sounds: " + AppTest.texts(activity.findViewById(R.id.listaDeBotones), new StringBuilder()));
        System.out.println("== other apps (drawer): " + AppTest.texts(activity.findViewById(R.id.list_view), new StringBuilder()));
        // Only the most recent dialog is checked, and one that has been dismissed is skipped by
        // isShowing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + AppTest.texts(dialog.getWindow().getDecorView(), new StringBuilder()));
        }
        View screen = activity.getWindow().getDecorView();
        // The size comes from the layout that setup() performed; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/screen.png");
    }
}
