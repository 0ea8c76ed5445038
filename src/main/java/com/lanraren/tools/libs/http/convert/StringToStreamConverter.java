/*
 * Wraps a String's bytes in an in-memory InputStream; null input gives null, and any other
 * non-String type throws CovertRuntimeException.
 */
package com.lanraren.tools.libs.http.convert;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * String转换为InputStream
 */
public class StringToStreamConverter implements Converter {
    @Override
    public Object convert(Object inParam) {
        if (inParam == null)
            return null;

        if (!(inParam instanceof String))
            throw new CovertRuntimeException("inParam is not of String class");

        return toStream((String) inParam);
    }

    private InputStream toStream(String text) {
        // getBytes() with no argument encodes with the platform default charset.
        return new ByteArrayInputStream(text.getBytes());
    }
}
