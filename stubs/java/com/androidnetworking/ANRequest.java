/* Stand-in for Fast Android Networking (not served): a small working replacement with only what the app calls. */
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** A GET done by OkHttp off the main thread; the answer comes back on the main thread. */
public final class ANRequest {
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;

    public static final class GetRequestBuilder {
        private final String url;

        GetRequestBuilder(String url) {
            this.url = url;
        }

        public ANRequest build() {
            return new ANRequest(url);
        }
    }

    ANRequest(String url) {
        this.url = url;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    // A non-2xx status becomes an ANError whose only content is an IOException
                    // cause, whereas the library's ANError carries the response code and error
                    // body.
                    if (!answer.isSuccessful()) throw new IOException("HTTP " + answer.code());
                    JSONObject json = new JSONObject(answer.body().string());
                    main.post(() -> listener.onResponse(json));
                } catch (IOException | JSONException e) {
                    main.post(() -> listener.onError(new ANError(e)));
                }
            }
        });
    }
}
