/*
 * Unchecked, so callers need not declare it; it takes a message only.
 */
package com.lanraren.tools.libs.http.convert;

/**
 * 报文转换异常
 */
public class CovertRuntimeException extends RuntimeException {
    public CovertRuntimeException(String message) {
        super(message);
    }
}
