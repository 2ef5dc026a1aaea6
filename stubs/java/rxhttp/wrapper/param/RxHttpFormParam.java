// Stand-in for the RxHttp library (not served by the registry): the form request whose asClass
// runs the call on the IO scheduler and parses the JSON body with Gson.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class RxHttpFormParam extends RxHttp {

    RxHttpFormParam(String url) {
        super(url);
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            Request request = buildRequest();
            try (Response response = client().newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (debug) {
                    Log.d("RxHttp", request.url() + " -> " + response.code() + " " + body);
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + request.url());
                }
                T result = new Gson().fromJson(body, type);
                if (result == null) {
                    throw new IOException("empty body " + request.url());
                }
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }
}
