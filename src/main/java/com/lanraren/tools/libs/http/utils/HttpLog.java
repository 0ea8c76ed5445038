/*
 * Each non-debug message becomes one stderr line as type/tag: msg, e.g. "W/Http: slow".
 */
package com.lanraren.tools.libs.http.utils;

/**
 * 日志输出：D 不输出，W、E 输出到标准错误
 */
public final class HttpLog {
    public enum ELogType {
        D, W, E
    }

    public static void log(ELogType type, String tag, String msg) {
        if (type != ELogType.D) {
            System.err.println(type + "/" + tag + ": " + msg);
        }
    }
}
