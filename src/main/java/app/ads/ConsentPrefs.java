/*
 * Wraps one private SharedPreferences file that holds the ad-consent state: consent status, minor
 * flag, EU-user flag and zone. Reads return a default when a key was never written. Each setter
 * commits through apply, which updates memory at once and writes to disk in the background.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentPrefs {

    /**
     * These strings are the names the values are saved under; renaming one leaves values saved
     * under the old name unread.
     */
    public final String consentStatusKey = "TYP3_4DS";
    public final String minorKey = "MENOR";
    public final String userEuKey = "UE_USER";
    public final String zoneKey = "ZONE";
    public final String prefsName = "anal";
    public final SharedPreferences prefs;

    public ConsentPrefs(Context context) {
        this.prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
    }

    public final boolean isMinor() {
        SharedPreferences sharedPreferences = this.prefs;
        // Defaults to true, so a user with no saved answer is treated as a minor.
        return sharedPreferences.getBoolean(this.minorKey, true);
    }

    public final String getConsentStatus() {
        SharedPreferences sharedPreferences = this.prefs;
        // Returns UNKNOWN when nothing was saved; ConsentResponseHandler checks for this value to
        // decide on the notice dialog.
        String string = sharedPreferences.getString(this.consentStatusKey, "UNKNOWN");
        return string;
    }

    public final void setUserEu(boolean isUserEu) {
        SharedPreferences sharedPreferences = this.prefs;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(this.userEuKey, isUserEu);
        edit.apply();
    }

    public final void setMinor(boolean isMinor) {
        SharedPreferences sharedPreferences = this.prefs;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(this.minorKey, isMinor);
        edit.apply();
    }

    public final void setConsentStatus(String value) {
        SharedPreferences sharedPreferences = this.prefs;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(this.consentStatusKey, value);
        edit.apply();
    }

    public final void setZone(int zone) {
        SharedPreferences sharedPreferences = this.prefs;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(this.zoneKey, zone);
        edit.apply();
    }
}
