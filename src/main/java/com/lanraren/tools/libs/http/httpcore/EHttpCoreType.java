/*
 * Lists the HTTP client implementations to choose from; HttpURLConnection is the sole one.
 */
package com.lanraren.tools.libs.http.httpcore;

/**
 * HttpClient的类型
 */
public enum EHttpCoreType {
    HTTPURLCONNECTION
}
