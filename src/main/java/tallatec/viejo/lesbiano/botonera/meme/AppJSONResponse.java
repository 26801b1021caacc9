package tallatec.viejo.lesbiano.botonera.meme;

import java.util.List;

/**
 * The app list service's answer: {"ey": [apps]}.
 */
public final class AppJSONResponse {
    /**
     * The field must stay named "ey" to match the key in the service's answer.
     */
    private List<App> ey;

    public List<App> getEy() {
        return this.ey;
    }
}
