package tallatec.viejo.lesbiano.botonera.meme;

/**
 * One of the maker's other apps: its name and its store package.
 */
public final class App {
    /**
     * The field names must match the JSON keys "name" and "packageName".
     */
    private String name;
    private String packageName;

    public String getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
