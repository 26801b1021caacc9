/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e;

/** A banner size in dp. */
public final class w {
    public static final w f = new w(320, 50);
    public final int a;
    public final int b;

    w(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
