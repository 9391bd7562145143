// Stand-in for the maker's framework (com.fxtx.framework): one shared OkHttp 2 client; GET, form POST, multipart upload and download, answers on the main thread.
package com.fxtx.framework.http;

import android.os.Handler;
import android.os.Looper;

import com.fxtx.framework.http.callback.ResultCallback;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpClientManager {
    private static final OkHttpClient client = new OkHttpClient();

    static {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /** A response whose HTTP status is not 2xx. */
    public static class HttpStatusException extends IOException {
        public final int code;

        HttpStatusException(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    public static void postAsyn(String url, Map<String, String> params, ResultCallback callback) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, String> e : params.entrySet())
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        enqueue(new Request.Builder().url(url).post(form.build()).build(), null, callback);
    }

    public static void postFile(String url, Map<String, String> params, String fileKey, File file, ResultCallback callback) {
        MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null)
            for (Map.Entry<String, String> e : params.entrySet())
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        enqueue(new Request.Builder().url(url).post(body.build()).build(), null, callback);
    }

    public static void downloadAsyn(String url, File target, ResultCallback callback) {
        enqueue(new Request.Builder().url(url).build(), target, callback);
    }

    private static void enqueue(final Request request, final File target, final ResultCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request req, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(req, e);
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    if (!response.isSuccessful())
                        throw new HttpStatusException(response.code());
                    final String result;
                    if (target == null) {
                        result = response.body().string();
                    } else {
                        target.getParentFile().mkdirs();
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(target);
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; )
                            out.write(buf, 0, n);
                        out.close();
                        in.close();
                        result = target.getAbsolutePath();
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (IOException e) {
                    response.body().close();
                    onFailure(request, e);
                }
            }
        });
    }
}
