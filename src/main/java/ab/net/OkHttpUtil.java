/*
 * Wraps one shared OkHttp 2 client, so every call made through these helpers reuses its connection
 * pool and settings.
 */
package ab.net;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 共用的 OkHttpClient（OkHttp 2）
 */
public class OkHttpUtil {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient mOkHttpClient = new OkHttpClient();

    // 同步请求
    public static Response syncRequest(Request request) throws IOException {
        // Blocks the calling thread until the response arrives, so on Android it must run off the
        // main thread.
        return mOkHttpClient.newCall(request).execute();
    }

    // 异步请求，结果在 OkHttp 的线程回调
    public static void enqueue(Request request, Callback responseCallback) {
        mOkHttpClient.newCall(request).enqueue(responseCallback);
    }

    // GET 请求，返回响应内容
    public static String getStringFromServer(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // The body is read whole whatever the status code, so 4xx and 5xx bodies come back as
        // ordinary text.
        return syncRequest(request).body().string();
    }
}
