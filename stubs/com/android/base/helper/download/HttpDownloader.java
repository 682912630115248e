package com.android.base.helper.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the maker's base library (not served): downloads a url into a file on a background
 * thread, reporting progress on the main thread.
 */
public class HttpDownloader {

    private static final OkHttpClient client = new OkHttpClient();

    public static void download(String url, File file, DownloadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength();
                main.post(() -> callback.onReady(total));
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        current += n;
                        long done = current;
                        main.post(() -> callback.onLoading(done, total));
                    }
                }
                main.post(() -> callback.onSuccess(file));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    public interface DownloadCallback {
        void onReady(long total);

        void onLoading(long current, long count);

        void onSuccess(File file);

        void onFailure(String strMsg);
    }
}
