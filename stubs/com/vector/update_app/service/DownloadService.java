// Stand-in for the update-app library (not served by any registry): the download callback under the shrunk
// names the code implements: b = DownloadCallback, a = onStart, b = onProgress, e = setMax,
// d = onFinish (true: install the APK), c = onInstallAppAndAppOnForeground.
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {
    public interface b {
        void a();

        void b(float progress, long totalSize);

        void e(long totalSize);

        boolean d(File file);

        boolean c(File file);

        void onError(String msg);
    }
}
