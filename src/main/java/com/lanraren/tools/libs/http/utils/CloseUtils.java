/*
 * Closes a Closeable by handing it to IoUtils.closeQuietly, adding nothing of its own.
 */
package com.lanraren.tools.libs.http.utils;

import app.util.IoUtils;

import java.io.Closeable;

/**
 * 关闭工具
 */
public final class CloseUtils {
    public static void close(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }
}
