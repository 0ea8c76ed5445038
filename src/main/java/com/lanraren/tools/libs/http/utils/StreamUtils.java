/*
 * Delegates quiet closing to IoUtils.closeQuietly, the same call CloseUtils makes.
 */
package com.lanraren.tools.libs.http.utils;

import app.util.IoUtils;

import java.io.Closeable;

/**
 * 流操作工具
 */
public final class StreamUtils {
    public static void closeQuietly(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }
}
