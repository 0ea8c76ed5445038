// Stand-in for the update-app library (not served by any registry): called members only. The app's own
// UpdateAppHttpUtil implements it; the downloader fetches the APK through it.
package com.vector.update_app;

import java.io.File;

public interface HttpManager {
    /** Downloads url into the file fileName under path, reporting through callback. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface FileCallback {
        void onBefore();

        /** progress is the fraction done, 0..1, of total bytes. */
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
