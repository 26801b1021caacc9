/*
 * Tests the drawer's list of other apps, fed by the /apps answer from the mock server. A valid
 * JSON body gives list_view an AppListAdapter with one row per entry, and a tap on a row starts
 * the store VIEW intent. An error status leaves the list without an adapter.
 */
package tallatec.viejo.lesbiano.botonera.meme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;

public class AppListTest extends AppTest {

    @Test
    public void drawerListsTheAppsAndATapOpensTheStorePage() throws Exception {
        storeConsent("PERSONALIZED", false, 1);
        // The zone request gets 404, so only the /apps body matters here; its "ey" array holds the
        // two entries.
        serve(new MockResponse().setResponseCode(404), json("{\"ey\": [{\"name\": \"Cat Sounds\", \"packageName\": \"org.example.cats\"},"
                + " {\"name\": \"Dog Sounds\", \"packageName\": \"org.example.dogs\"}]}"));
        MainActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.list_view);
        // The answer arrives on a network thread, so waitFor keeps draining the main looper until
        // the adapter is set.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out at 600 by 2000 px makes the RecyclerView create holders, so
        // position 1 can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Dog Sounds", ((TextView) second.findViewById(R.id.appName)).getText().toString());
        second.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=org.example.dogs", store.getDataString());
    }

    @Test
    public void anErrorAnswerLeavesTheListEmpty() throws Exception {
        storeConsent("PERSONALIZED", false, 1);
        serve(new MockResponse().setResponseCode(404), new MockResponse().setResponseCode(500));
        MainActivity activity = launch();
        waitFor(() -> server.getRequestCount() == 1);
        idleFor(500);
        assertNull(((RecyclerView) activity.findViewById(R.id.list_view)).getAdapter());
        // activity.adapter is the sound grid, not the drawer list; its 5 items are the header,
        // three sounds and footer seen in SoundsTest.
        assertEquals(5, activity.adapter.getItemCount());
    }
}
