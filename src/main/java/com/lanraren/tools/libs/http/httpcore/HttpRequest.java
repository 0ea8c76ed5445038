/*
 * Mutable holder of the settings for one HTTP call, which UrlConnectionExecutor reads to configure
 * an HttpURLConnection. Setters do no validation, and toString renders every field on one line for
 * logging.
 */
package com.lanraren.tools.libs.http.httpcore;

import java.util.Map;
import java.util.Set;

//HTTP请求，封装外部使用的请求参数
public class HttpRequest {
    //连接超时时长，单位毫秒
    private int connectTimeout;
    //读取超时时长，单位毫秒
    private int readTimeout;
    //字符集
    private String charset;
    /**
     * UrlConnectionExecutor sends this value as the Content-Type request header.
     */
    private String contentType;

    // 请求方法类型
    private EHttpMethod method;
    //是否自动跳转到重定向
    private boolean autoDirect;
    //是否是验证服务器（https），需要额外增加证书设置
    private boolean needAuthServer;

    /**
     * Must be at least five characters long, because the executor reads the first five to detect
     * https; shorter values make that request fail.
     */
    private String url;//url
    /**
     * The executor applies these after its fixed Accept headers, so entries with the same names
     * replace those headers.
     */
    private Map<String, String> headerParams;//请求头
    /**
     * Written only when the method is POST.
     */
    private String body;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    //连接超时时长，单位毫秒
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    //读取超时
    public void setReadTimeout(int readTimeout) {
        // Follows the same rules as the connect timeout: 0 waits indefinitely and a negative value
        // throws.
        this.readTimeout = readTimeout;
    }

    public String getCharset() {
        return charset;
    }

    //字符集
    public void setCharset(String charset) {
        // Used to encode the body in UrlConnectionExecutor.writeBody, so it must be a valid
        // charset name whenever a POST body is set.
        this.charset = charset;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public EHttpMethod getMethod() {
        return method;
    }

    //请求方法
    public void setMethod(EHttpMethod method) {
        // A null method leaves the connection's default GET; POST also enables output so the body
        // can be written.
        this.method = method;
    }

    public boolean isAutoDirect() {
        return autoDirect;
    }

    /**
     * Mapped to HttpURLConnection.setInstanceFollowRedirects.
     */
    public void setAutoDirect(boolean autoDirect) {
        this.autoDirect = autoDirect;
    }

    public boolean isNeedAuthServer() {
        return needAuthServer;
    }

    //是否是验证服务器（https），需要额外增加证书设置
    public void setNeedAuthServer(boolean needAuthServer) {
        // When this is true for an https URL, the executor installs a socket factory from a
        // default-initialised SSLContext.
        this.needAuthServer = needAuthServer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaderParams() {
        return headerParams;
    }

    public void setHeaderParams(Map<String, String> headerParams) {
        this.headerParams = headerParams;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("connectTimeout:");
        sb.append(connectTimeout);
        sb.append(" | readTimeout:");
        sb.append(readTimeout);
        sb.append(" | charset:");
        sb.append(charset);
        sb.append(" | contentType:");
        sb.append(contentType);
        sb.append(" | method:");
        sb.append(method);
        sb.append(" | autoDirect:");
        sb.append(autoDirect);
        sb.append(" | needAuthServer:");
        sb.append(needAuthServer);
        sb.append(" | url:");
        sb.append(url);
        sb.append(" | headerParams:{");

        if (headerParams != null) {
            Set<Map.Entry<String, String>> headersSet = headerParams.entrySet();

            if (headersSet != null) {
                for (Map.Entry<String, String> entry : headersSet) {
                    if (entry != null)
                        sb.append(entry.getKey() + ":" + entry.getValue() + ",");
                }
            }
        }

        // Each header adds a trailing comma, and the last one is swapped for the closing brace:
        // headers a=1 and b=2 give "{a:1,b:2}". With no headers, "{" is the last character, so "}"
        // is appended, giving "{}".
        if (sb.charAt(sb.length() - 1) == ',')
            sb.replace(sb.length() - 1, sb.length(), "}");
        else
            sb.append("}");

        sb.append(" | body:");
        sb.append(body);
        return sb.toString();
    }
}
