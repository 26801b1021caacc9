package tallatec.viejo.lesbiano.botonera.meme;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The app list service that Rest creates.
 */
public interface Api {
    /**
     * A relative path with no leading slash, so it resolves under the base URL's path rather than
     * replacing it.
     */
    @GET("apps")
    Call<AppJSONResponse> getApps();
}
