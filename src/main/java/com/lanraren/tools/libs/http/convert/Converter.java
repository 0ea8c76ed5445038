/*
 * Single-method conversion contract implemented by the stream and string converters in this
 * package.
 */
package com.lanraren.tools.libs.http.convert;

/**
 * 报文转换器接口
 */
public interface Converter {
    Object convert(Object inParam);
}
