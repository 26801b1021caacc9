/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e.i2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Device facts for the SDK's events. */
public final class i_2 {
    public static final i_2 e_2 = new i_2();
    public String a_4;

    public void G(Context context, String userAgent) {
        this.a_4 = userAgent;
    }

    public static String A() {
        try {
            Class.forName("androidx.core.app.ActivityCompat");
            return "true";
        } catch (ClassNotFoundException e) {
            return "false";
        }
    }

    public static JSONObject t(boolean demandOnly) {
        JSONObject json = new JSONObject();
        try {
            json.put("isDemandOnly", demandOnly);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static JSONObject u(boolean demandOnly, boolean programmatic, int mediationType) {
        JSONObject json = t(demandOnly);
        try {
            json.put("programmatic", programmatic).put("mediationType", mediationType);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
