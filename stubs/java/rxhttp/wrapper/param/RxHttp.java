// Stand-in for the RxHttp library (not served by the registry): a form request against the base
// URL on the OkHttpClient given to init.
package rxhttp.wrapper.param;

import com.obnolin.qrcde.entity.ApiConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RxHttp {
    static OkHttpClient client;
    static boolean debug;

    private final String url;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    RxHttp(String url) {
        this.url = url;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    /** A relative url is resolved against ApiConfig.baseUrl. */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public RxHttp add(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    Request buildRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            body.add(e.getKey(), String.valueOf(e.getValue()));
        }
        HttpUrl full = HttpUrl.get(ApiConfig.baseUrl).resolve(url);
        return new Request.Builder().url(full).post(body.build()).build();
    }

    static OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
