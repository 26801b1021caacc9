/*
 * Base class for the tests here, run under the Robolectric runner. Before each test it replaces
 * static state that would otherwise carry over between tests, gives ShadowMediaPlayer media info
 * for any data source, and grants AD_PERMISSIONS. The helpers cover a test's steps: serve starts a
 * MockWebServer on port 8765, storeConsent writes a stored choice before launch, and launch builds
 * MainActivity. The rest drive the main looper, touch events, grid rows, pop-up menus and dialogs.
 * Call serve at most once per test: a second server would need the same port, and stopServer shuts
 * down only the last one.
 */
package tallatec.viejo.lesbiano.botonera.meme;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import j.f.e.m0;
import j.f.e.v0;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part for the tests: a fresh process, media that plays, granted permissions. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Granted before each launch so checks on these permissions pass.
     */
    static final String[] AD_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.VIBRATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.BLUETOOTH,
            Manifest.permission.READ_PHONE_STATE};

    @Before
    public void freshProcess() throws Exception {
        // the ad SDK and FileProvider's roots live as long as the process
        m0.c.a = new m0();
        v0.c().f(v0.b_2.NOT_INIT);
        // FileProvider keeps its path roots in the private static map sCache; clearing it by
        // reflection stops a root built in an earlier test from being reused.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Every data source gets a 500 ms duration and no preparation delay, so players on the
        // asset sounds can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AD_PERMISSIONS);
    }

    MockWebServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null) server.shutdown();
    }

    /** The back end on its port (R.string.web_ip, soundboard.api): these answers to /zone and /apps. */
    void serve(MockResponse zone, MockResponse apps) throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths starting with /zone get the zone answer; every other path, /apps included,
                // gets the second.
                return request.getPath().startsWith("/zone") ? zone : apps;
            }
        });
        // The fixed port is where the app's back-end address points.
        server.start(8765);
    }

    static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    static void storeConsent(String status, boolean minor, int zone) {
        // commit rather than apply, so the values are written before launch reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("anal", 0).edit()
                .putString("TYP3_4DS", status).putBoolean("MENOR", minor).putInt("ZONE", zone).commit();
    }

    static MainActivity launch() {
        // setup takes the activity through create, start and resume and makes it visible; idle
        // then runs the tasks those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper run until the condition holds (network answers come from other threads). */
    static void waitFor(BooleanSupplier condition) {
        // The wait is capped at 10 s of wall-clock time. Each round runs queued main-looper tasks,
        // then sleeps 20 ms to let the other thread progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            SystemClock.sleep(20);
        }
    }

    /** A completed press: down, then up. */
    static void press(View view) {
        // The press is sent as raw touch events at (1,1), so code that handles ACTION_DOWN and
        // ACTION_UP sees both.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The view of grid position i. */
    static View row(MainActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.listaDeBotones);
        // An exact 1080 by 8000 px size is tall enough to lay out all five rows, so every position
        // has a holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 8000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the drop-down of grid position i and picks an item (0 save, 1 share). */
    static void choose(MainActivity activity, int position, int item) {
        row(activity, position).findViewById(R.id.dropdown).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The item numbers 0 and 1 are looked up as view ids inside the popup's content.
        popup.getContentView().findViewById(item).performClick();
        idle();
    }

    static StringBuilder texts(View view, StringBuilder out) {
        // Walks depth first and records each non-empty TextView as "[text] " followed by a space.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void click(Dialog dialog, int id) {
        ((Button) dialog.findViewById(id)).performClick();
        idle();
    }
}
