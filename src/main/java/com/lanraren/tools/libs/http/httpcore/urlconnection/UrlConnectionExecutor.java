/*
 * Performs one blocking HTTP exchange over HttpURLConnection and delivers the outcome to an
 * HttpCallback. doExecute opens the connection, applies the SSL, method, timeout and header
 * settings, connects, writes a POST body, then reads the status, headers and body stream into an
 * HttpResponse. Any exception on that path becomes an error HttpResponse instead, so the callback
 * also learns of failures. After the callback the body stream is closed and the connection is
 * disconnected.
 */
package com.lanraren.tools.libs.http.httpcore.urlconnection;

import com.lanraren.tools.libs.http.httpcore.EErrorCode;
import com.lanraren.tools.libs.http.httpcore.EHttpMethod;
import com.lanraren.tools.libs.http.httpcore.HttpCallback;
import com.lanraren.tools.libs.http.httpcore.HttpRequest;
import com.lanraren.tools.libs.http.httpcore.HttpResponse;
import com.lanraren.tools.libs.http.utils.HttpLog;
import com.lanraren.tools.libs.http.utils.StreamUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 基于HttpUrlConnection的HTTP执行器，负责HTTP报文的发送与接收
 */
class UrlConnectionExecutor {
    void cancel() {

    }

    void execute(HttpRequest request, HttpCallback parser) {
        doExecute(request, parser);
    }

    /**
     * Setup order matters: the method, output flag and request headers must be set before
     * connect(), because HttpURLConnection rejects them on a connected instance, and the body can
     * only be written once output is enabled.
     */
    void doExecute(HttpRequest request, HttpCallback parser) {
        HttpURLConnection uRLConnection = null;

        try {
            URL url = new URL(request.getUrl());
            uRLConnection = (HttpURLConnection) url.openConnection();
            configureSsl(request, uRLConnection);
            configureConnection(uRLConnection, request);
            applyHeaders(uRLConnection, request);
            uRLConnection.connect();

            // A body on any method other than POST is not sent, and a POST with a null body sends
            // nothing.
            if (request.getBody() != null && request.getMethod() == EHttpMethod.POST)
                writeBody(request, uRLConnection);

            // The callback runs inside the try, but callbackResult catches its exceptions, so a
            // failing callback is not reported a second time as a network error.
            HttpResponse result = readResponse(uRLConnection);
            callbackResult(parser, result);
        } catch (Exception ex) {
            notifyError(parser, ex);
        } finally {
            // Disconnect happens only after the callback has run and the stream is closed, so the
            // callback can still read the body.
            if (uRLConnection != null)
                uRLConnection.disconnect();
        }

    }

    private void notifyError(HttpCallback parser, Exception ex) {
        if (parser != null) {
            // The description is the exception's toString, for example
            // "java.net.SocketTimeoutException: Read timed out", with status 0 and no headers or
            // stream.
            String msg = ex == null ? "<null>" : ex.toString();
            HttpResponse res;

            // Only socket timeouts, on connect or on read, map to NETWORKERR_TIMEOUT; malformed
            // URLs, refused connections and SSL errors all become NETWORKERR_OTHER.
            if (ex instanceof SocketTimeoutException)
                res = buildResponse(EErrorCode.NETWORKERR_TIMEOUT, msg, 0, null, null);
            else
                res = buildResponse(EErrorCode.NETWORKERR_OTHER, msg, 0, null, null);

            callbackResult(parser, res);
        }
    }

    /**
     * Does nothing for a null callback or result; otherwise the stream is closed in finally,
     * whether onResult returns or throws.
     */
    private void callbackResult(HttpCallback parser, HttpResponse result) {
        if (parser != null) {
            if (result != null) {
                try {
                    parser.onResult(result);
                } catch (Exception parEx) {
                    HttpLog.log(HttpLog.ELogType.E, "doParse in callbackResult:", parEx.getMessage());
                } finally {
                    StreamUtils.closeQuietly(result.getStream());
                }
            }
        }
    }

    //解析Http响应
    private HttpResponse readResponse(HttpURLConnection connection) throws IOException {
        if (connection != null) {
            // 响应的HTTP状态码
            int resCode = connection.getResponseCode();
            InputStream is;

            // getInputStream throws for error statuses such as 404 or 500, so the error stream is
            // used instead; it may be null when the server sent no body.
            try {
                is = connection.getInputStream();
            } catch (IOException inEx) {
                is = connection.getErrorStream();
                HttpLog.log(HttpLog.ELogType.W, "getHttpResult", " exMsg:" + inEx.getMessage());
            }

            // 读取响应头
            Map<String, String> headers = getResponseHeaders(connection);
            // SUCCESSS only means a response arrived: a 404 still gives SUCCESSS, with statusCode
            // 404 and the error body as the stream.
            return buildResponse(EErrorCode.SUCCESSS, null, resCode, headers, is);
        } else {
            return null;
        }
    }

    /**
     * Flattens multi-valued headers to one value per name, because getHeaderField returns the last
     * value set for that name; returns null if the connection has no header map.
     */
    private Map<String, String> getResponseHeaders(HttpURLConnection urlConnection) {
        if (urlConnection != null) {
            Map<String, List<String>> httpHeaders = urlConnection.getHeaderFields();

            if (httpHeaders != null) {
                Set<String> keys = httpHeaders.keySet();

                if (keys != null) {
                    Map<String, String> resHeaders = new HashMap<String, String>();
                    for (String key : keys) {
                        resHeaders.put(key, urlConnection.getHeaderField(key));
                    }

                    return resHeaders;
                }
            }
        }

        return null;
    }

    private void writeBody(HttpRequest request, HttpURLConnection connection) throws IOException {
        String body = request.getBody();

        if (body != null) {
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());

            try {
                // Encodes with the request's charset; an unknown name throws
                // UnsupportedEncodingException, which doExecute reports as NETWORKERR_OTHER.
                byte[] buffer = body.getBytes(request.getCharset());

                if (buffer != null) {
                    out.write(buffer);
                    out.flush();
                }
            } finally {
                // Closes only the output side; the response is read afterwards from the same
                // connection.
                StreamUtils.closeQuietly(out);
            }
        }
    }

    private HttpResponse buildResponse(EErrorCode errCode, String errDesc, int status, Map<String, String> headers, InputStream stream) {
        HttpResponse res = new HttpResponse();
        res.setErrCode(errCode);
        res.setErrDesc(errDesc);
        res.setStatusCode(status);
        res.setHeaders(headers);
        res.setStream(stream);
        return res;
    }

    // 配置HttpUrlConnection参数
    private void configureConnection(HttpURLConnection connection, HttpRequest req) throws ProtocolException {
        if (connection != null && req != null) {
            EHttpMethod mtdType = req.getMethod();

            if (mtdType != null) {
                // POST enables output, which the getOutputStream call in writeBody requires; other
                // methods keep the default output setting.
                if (mtdType.equals(EHttpMethod.POST)) {
                    connection.setDoInput(true);// 输入参数
                    connection.setDoOutput(true);// 输出参数
                }

                connection.setRequestMethod(mtdType.getMethod());// 请求方法
            }

            connection.setConnectTimeout(req.getConnectTimeout());//连接超时
            connection.setReadTimeout(req.getReadTimeout());//读取超时
            connection.setInstanceFollowRedirects(req.isAutoDirect());//自动重定向
        }
    }

    // 配置HttpUrlConnection的http头部信息
    private void applyHeaders(HttpURLConnection connection, HttpRequest req) {
        // Fixed headers are set first so that same-named entries in headerParams override them;
        // gzip is requested here, and HttpResponseToStreamConverter checks Content-Encoding to
        // undo it.
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        connection.setRequestProperty("Content-Type", req.getContentType());
        Map<String, String> headerParams = req.getHeaderParams();//请求头

        if (headerParams != null && !headerParams.isEmpty()) {
            Set<Map.Entry<String, String>> params = headerParams.entrySet();

            if (params != null) {
                for (Map.Entry<String, String> entry : params) {
                    if (entry != null)
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    private static void configureSsl(HttpRequest request, HttpURLConnection conn) {
        String httpType = request.getUrl().trim().substring(0, 5).toLowerCase(Locale.getDefault());

        if ("https".equals(httpType)) {
            // The cast holds because openConnection returns an HttpsURLConnection for https URLs.
            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;

            if (request.isNeedAuthServer()) {
                try {
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    // Null arguments make the context use the default key and trust managers; if
                    // setup fails, the error is only logged and the connection keeps its existing
                    // socket factory.
                    sslContext.init(null, null, null);
                    SSLSocketFactory ssf = sslContext.getSocketFactory();
                    httpsConn.setSSLSocketFactory(ssf);
                } catch (NoSuchAlgorithmException e) {
                    HttpLog.log(HttpLog.ELogType.E, "SSLContext init NoSuchAlgorithmException:", e.getMessage());
                } catch (KeyManagementException e) {
                    HttpLog.log(HttpLog.ELogType.E, "SSLContext init KeyManagementException:", e.getMessage());
                }
            }
        }
    }
}
