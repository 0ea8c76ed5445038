// Stand-in for the update-app library's UpdateAppManager (not served by any registry): called members only.
package com.vector.update_app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public class UpdateAppManager {
    /**
     * Downloads the bean's APK into its target path through its HttpManager, reporting to callback on the
     * main thread; when the callback's onFinish answers true, asks the system to install the file.
     */
    public static void download(Context context, UpdateAppBean bean, DownloadService.DownloadCallback callback) {
        String url = bean.getApkFileUrl();
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        if (fileName.isEmpty() || fileName.contains("?")) fileName = "update.apk";
        Handler main = new Handler(Looper.getMainLooper());
        bean.getHttpManager().download(url, bean.getTargetPath(), fileName, new HttpManager.FileCallback() {
            private long max = -1;

            @Override
            public void onBefore() {
                main.post(callback::onStart);
            }

            @Override
            public void onProgress(float progress, long total) {
                main.post(() -> {
                    if (total != max) callback.setMax(max = total);
                    callback.onProgress(progress, total);
                });
            }

            @Override
            public void onResponse(File file) {
                main.post(() -> {
                    if (callback.onFinish(file)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
            }

            @Override
            public void onError(String error) {
                main.post(() -> callback.onError(error));
            }
        });
    }
}
