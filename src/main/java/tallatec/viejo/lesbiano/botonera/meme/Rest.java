/*
 * Builds one Retrofit client in the constructor and exposes the Api's getApps call, which callers
 * enqueue or execute. @Keep stops code shrinking from removing or renaming the class.
 */
package tallatec.viejo.lesbiano.botonera.meme;

import androidx.annotation.Keep;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Keep
public final class Rest {
    private Api api;

    public final Call<AppJSONResponse> getApps() {
        return this.api.getApps();
    }

    /**
     * The service address is the system property "soundboard.api" when it is set.
     */
    public Rest() {
        // Converters are tried in the order they are added, so the scalars converter handles plain
        // string types before Gson parses JSON bodies.
        Retrofit retrofit = (new Retrofit.Builder()).baseUrl(System.getProperty("soundboard.api", "https://api.soundboard.example/")).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        this.api = retrofit.create(Api.class);
    }
}
