package com.android.base.helper.download;

import android.content.Intent;
import android.net.Uri;

import com.android.base.application.BaseApp;
import com.android.base.helper.Log;

import java.io.File;

/**
 * Stand-in for the maker's base library (not served): downloads the new apk, then offers its install.
 */
public class DownLoadManager {

    private static final DownLoadManager INSTANCE = new DownLoadManager();

    public static DownLoadManager getInstance() {
        return INSTANCE;
    }

    public void upgradeApk(String url, String version, HttpDownloader.DownloadCallback callback) {
        File file = new File(BaseApp.instance().getExternalCacheDir(), "ddnc-" + version + ".apk");
        HttpDownloader.download(url, file, new HttpDownloader.DownloadCallback() {
            @Override
            public void onReady(long total) {
                callback.onReady(total);
            }

            @Override
            public void onLoading(long current, long count) {
                callback.onLoading(current, count);
            }

            @Override
            public void onSuccess(File apk) {
                callback.onSuccess(apk);
                install(apk);
            }

            @Override
            public void onFailure(String strMsg) {
                callback.onFailure(strMsg);
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApp.instance().startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(e.toString());
        }
    }
}
