/*
 * Wraps an OkHttp response body so that reading it reports download progress to a
 * GlideProgressListener, which is looked up by URL in GlideProgressRegistry when the wrapper is
 * constructed. All reads go through ProgressSource, a ForwardingSource that counts bytes and
 * reports each change of whole percent. source() builds the wrapped buffered source once, and the
 * listener is dropped as soon as the running total equals the content length.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.glide;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 获取下载进度读取器
 */
public class ProgressResponseBody extends ResponseBody {
    private static final String TAG = "ProgressResponseBody";
    private ResponseBody body;
    private GlideProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        body = responseBody;
        // The listener is looked up only once, here. A listener registered later is not seen, and
        // a null result means no progress is reported.
        listener = GlideProgressRegistry.listeners.get(url);
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Caching the wrapped source keeps a single byte counter and buffer across repeated
        // source() calls.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(body.source()));
        }
        return bufferedSource;
    }

    private class ProgressSource extends ForwardingSource {

        long totalBytesRead = 0;
        /**
         * lastProgress starts at 0, so reads that stay below 1% produce no callback.
         */
        int lastProgress;

        ProgressSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long bytesRead = super.read(sink, byteCount);
            long fullLength = body.contentLength();
            if (bytesRead == -1) {
                // At end of stream, setting the total to the full length makes a known-length
                // download finish at 100.
                totalBytesRead = fullLength;
            } else {
                totalBytesRead += bytesRead;
            }
            // Whole percent, e.g. 2500 of 10000 bytes gives 25.
            // With an unknown length (-1) no percent is known until the end of stream.
            int progress = fullLength < 0 ? (bytesRead == -1 ? 100 : lastProgress)
                    : (int) (totalBytesRead * 100.0f / fullLength);
            Log.d(TAG, "download progress is " + progress);
            // Only changes are reported. For example, with 10000 bytes, reaching 2500 reports 25,
            // but a further 50 bytes still gives 25 and no call is made.
            if (listener != null && progress != lastProgress) {
                listener.onProgress(progress);
            }
            // With an unknown length, the end of stream sets the total to -1, which equals
            // fullLength. The listener is therefore cleared right after the call that reports 100.
            if (listener != null && totalBytesRead == fullLength) {
                listener = null;
            }
            lastProgress = progress;
            return bytesRead;
        }
    }
}
