// Stand-in for the maker's SDK HTTP helper class com.valvatec.modules.http.okhttp.OkHttpUtils: form POST requests over OkHttp, run synchronously or with callbacks on the main thread.
package com.valvatec.modules.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.valvatec.modules.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpClient client;
    private static Handler handler;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        return client;
    }

    private static synchronized Handler mainHandler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    public static PostFormBuilder post() { return new PostFormBuilder(); }

    public static class PostFormBuilder {
        private String url;
        private int id;
        private final Map<String, String> params = new LinkedHashMap<>();

        public PostFormBuilder url(String url) { this.url = url; return this; }
        public PostFormBuilder id(int id) { this.id = id; return this; }
        public PostFormBuilder addParams(String key, String val) { params.put(key, val); return this; }
        public PostFormBuilder params(Map<String, String> map) { if (map != null) params.putAll(map); return this; }

        public RequestCall build() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            return new RequestCall(new Request.Builder().url(url).post(form.build()).build(), id);
        }
    }

    public static class RequestCall {
        private final Request request;
        private final int id;

        RequestCall(Request request, int id) { this.request = request; this.id = id; }

        public Response execute() throws IOException { return getOkHttpClient().newCall(request).execute(); }

        public void execute(final StringCallback cb) {
            getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) { post(cb, call, e, null); }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) post(cb, call, new IOException("request failed, response's code is : " + response.code()), null);
                        else post(cb, call, null, response.body().string());
                    } catch (Exception e) {
                        post(cb, call, e, null);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private void post(final StringCallback cb, final Call call, final Exception e, final String body) {
            if (cb == null) return;
            mainHandler().post(() -> { if (e != null) cb.onError(call, e, id); else cb.onResponse(body, id); });
        }
    }
}
