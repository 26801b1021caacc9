package tallatec.viejo.lesbiano.botonera.meme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;

public class SoundsTest extends AppTest {

    @Test
    public void startShowsHeaderSoundsAndFooter() {
        storeConsent("PERSONALIZED", false, 1);
        MainActivity activity = launch();
        assertNotNull(row(activity, 0).findViewById(R.id.bottom_navigation));
        assertEquals("HELLO THERE", ((TextView) row(activity, 1).findViewById(R.id.textNombre)).getText().toString());
        assertEquals("OH NO", ((TextView) row(activity, 2).findViewById(R.id.textNombre)).getText().toString());
        assertEquals("WOW", ((TextView) row(activity, 3).findViewById(R.id.textNombre)).getText().toString());
        assertEquals(5, activity.adapter.getItemCount());
    }
}
