/*
 * Holds the result of one exchange as handed to HttpCallback. errCode tells transport success from
 * failure, statusCode holds the HTTP status (0 when no response arrived), and stream holds the
 * body. The executor closes the stream after onResult returns, so the body must be consumed inside
 * the callback.
 */
package com.lanraren.tools.libs.http.httpcore;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

/**
 * HTTP响应报文
 */
public class HttpResponse {
    //错误码
    private EErrorCode errCode;
    //描述
    private String errDesc;
    //状态码
    private int statusCode;
    /**
     * Holds one value per header name; null on failure responses.
     */
    private Map<String, String> headers;//响应头
    /**
     * Holds the body or the error body; null when the request failed before a response arrived.
     */
    private InputStream stream;
    public EErrorCode getErrCode() {
        return errCode;
    }

    public void setErrCode(EErrorCode errCode) {
        this.errCode = errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public InputStream getStream() {
        return stream;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    //响应头
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" | errCode:");
        sb.append(errCode);
        sb.append(" | errDesc:");
        sb.append(errDesc);
        sb.append(" | statusCode:");
        sb.append(statusCode);
        sb.append(" | headerParams:{");

        if (headers != null) {
            Set<Map.Entry<String, String>> headersSet = headers.entrySet();

            if (headersSet != null) {
                for (Map.Entry<String, String> entry : headersSet) {
                    if (entry != null)
                        sb.append(entry.getKey() + ":" + entry.getValue() + ",");
                }
            }
        }

        // Uses the same brace handling as HttpRequest.toString; the stream is left out of the
        // text.
        if (sb.charAt(sb.length() - 1) == ',')
            sb.replace(sb.length() - 1, sb.length(), "}");
        else
            sb.append("}");

        return sb.toString();
    }
}
