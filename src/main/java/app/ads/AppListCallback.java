/*
 * Handles the result of a Retrofit call for an app list. On a successful response it builds an
 * AppListAdapter from the body's getEy list and shows it in the activity's list_view RecyclerView
 * as a vertical, non-reversed list. Unsuccessful responses and failures change nothing on screen.
 */
package app.ads;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tallatec.viejo.lesbiano.botonera.meme.App;
import tallatec.viejo.lesbiano.botonera.meme.AppJSONResponse;
import tallatec.viejo.lesbiano.botonera.meme.MainActivity;
import tallatec.viejo.lesbiano.botonera.meme.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AppListCallback implements Callback<AppJSONResponse> {

    public final MainActivity activity;

    public AppListCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFailure(Call<AppJSONResponse> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<AppJSONResponse> call, Response<AppJSONResponse> response) {
        // Only a status in the 200 to 299 range reaches the list setup; otherwise the list view
        // keeps whatever it had.
        if (response.isSuccessful()) {
            try {
                AppJSONResponse body = response.body();
                List<App> ey = body.getEy();
                AppListAdapter appListAdapter = new AppListAdapter(ey, this.activity);
                Context context = this.activity.getApplicationContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                RecyclerView recyclerView = (RecyclerView) this.activity.getViewById(R.id.list_view);
                // The layout manager and adapter replace any set earlier on this view, so a
                // repeated response rebuilds the list.
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(appListAdapter);
            } catch (Exception e) {
            }
        }
    }
}
