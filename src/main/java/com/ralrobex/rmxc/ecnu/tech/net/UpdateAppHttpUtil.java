/*
 * Serves the updater's download: onBefore fires at once, then the request runs asynchronously on
 * OkHttp's threads and the body streams into path/fileName in 8 KB chunks. Each chunk reports
 * progress. The callback then gets either onError with the failure message or, once every stream
 * is closed, onResponse with the file.
 */
package com.ralrobex.rmxc.ecnu.tech.net;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK for the app updater with OkHttp, reporting progress as it is written.
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void download(String url, String path, String fileName, FileCallback callback) {
        callback.onBefore();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path, fileName);
                // If the directory cannot be made, opening the FileOutputStream below throws and
                // the catch reports it through onError.
                file.getParentFile().mkdirs();
                try (ResponseBody body = response.body(); InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    // A non-2xx status becomes an IOException, so it takes the same onError path
                    // as a network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Fraction of bytes written, from 0 to 1: 4096 of 8192 gives 0.5; when the
                        // length is unknown (-1) it stays 0.
                        callback.onProgress(total > 0 ? (float) done / total : 0, total);
                    }
                } catch (IOException e) {
                    callback.onError(e.getMessage());
                    return;
                }
                // Reached only after try-with-resources has closed the file, so the APK is
                // complete on disk.
                callback.onResponse(file);
            }
        });
    }
}
