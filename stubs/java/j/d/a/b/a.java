/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.d.a.b;

import j.f.e.m0;

/** Consent, meta data, plug-in facts and errors. */
public final class a {
    public static void Z0(boolean consent) {
        m0.c.a.consent = consent;
    }

    public static void c1(String key, String value) {
        m0.c.a.metaData.put(key, value);
    }

    public static String f1() {
        return "";
    }

    public static j.f.e.c2.c j(String message, String adUnit) {
        return new j.f.e.c2.c(510, adUnit + " - " + message);
    }
}
