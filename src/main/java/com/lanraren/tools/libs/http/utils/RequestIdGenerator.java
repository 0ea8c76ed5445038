/*
 * Hands out ids from one shared atomic counter, so concurrent callers get distinct values: "1",
 * "2", "3"…
 */
package com.lanraren.tools.libs.http.utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 请求id生成器，进程内唯一
 */
public final class RequestIdGenerator {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    public static String nextId() {
        return String.valueOf(NEXT_ID.incrementAndGet());
    }
}
