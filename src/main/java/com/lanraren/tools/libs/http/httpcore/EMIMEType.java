/*
 * Pairs each request body type with its MIME string; plain text is the only one listed.
 */
package com.lanraren.tools.libs.http.httpcore;

/**
 * 请求body的 mime type
 */
public enum EMIMEType {
    MIMETYPE_TXT("text/plain");

    private final String mimeType;

    EMIMEType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMIMEType() {
        return mimeType;
    }
}
