/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e.c2;

/** An SDK error: code and message. */
public final class c {
    public final int a;
    public final String b;

    public c(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return "errorCode=" + a + ", errorMessage=" + b;
    }
}
