/*
 * Per-request settings that RequestItem reads when it creates the client and builds the outgoing
 * HttpRequest: charset, method, timeouts, redirect and server-authentication flags, and the
 * Content-Type value. The core type picks the client implementation when the RequestItem is
 * constructed, so changing it later does not affect that item. The other fields are plain values
 * with defaults set at declaration.
 */
package app.http.request;

import com.lanraren.tools.libs.http.httpcore.EHttpCoreType;
import com.lanraren.tools.libs.http.httpcore.EHttpMethod;
import com.lanraren.tools.libs.http.httpcore.EMIMEType;

/**
 * Http请求的相关配置信息<br>
 */
public class RequestConfig {

	/** 默认超时60秒 */
	private static final int DEFAULT_TIMEOUT_MS = 60 * 1000;

	/** 默认请求重试0次，不重试 */
	private static final int DEFAULT_RETRY_TIMES = 0;

	private static final String DEFAULT_CHARSET = "utf-8";
	private static final String CHARSET_PARAM = "; charset=";

	/**
	 * HTTPURLCONNECTION is the core type for which RequestItem creates a UrlConnectionClient.
	 */
	private static final EHttpCoreType DEFAULT_CORE_TYPE = EHttpCoreType.HTTPURLCONNECTION;
	private static final EMIMEType DEFAULT_MIME_TYPE = EMIMEType.MIMETYPE_TXT;

	/** 是否自动重定向 */
	private boolean autoRedirect = true;

	/** 是否需要对服务器进行认证 */
	private boolean needAuthServer = false;

	/** 字符编码 */
	private String charset = DEFAULT_CHARSET;

	/** 请求method */
	private EHttpMethod method = null;

	/** 请求body的 mime type */
	private EMIMEType mimeType = DEFAULT_MIME_TYPE;

	/** HttpClient的类型 ,HttpURLConnection */
	private EHttpCoreType coreType = DEFAULT_CORE_TYPE;

	/** 请求重试次数 */
	private int retryTimes = DEFAULT_RETRY_TIMES;

	/** http连接超时 */
	private int connectTimeout = DEFAULT_TIMEOUT_MS;

	/** http读取超时 */
	private int readTimeout = DEFAULT_TIMEOUT_MS;

	/** 是否以流的形式返回 */
	private boolean streamResponse = false;

	/** 是否使用缓存 */
	private boolean useCache = true;

	/**
	 * Null by default; the request builder then picks GET when the converted body is null and POST
	 * otherwise.
	 */
	public EHttpMethod getMethod() {
		return method;
	}

	public void setMethod(EHttpMethod method) {
		this.method = method;
	}

	public EMIMEType getMimeType() {
		return mimeType;
	}

	public void setMimeType(EMIMEType mimeType) {
		this.mimeType = mimeType;
	}

	public int getRetryTimes() {
		return retryTimes;
	}

	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}

	/**
	 * Milliseconds; the default is 60000, the same as the read timeout.
	 */
	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/** Sets both the connect and the read timeout, in milliseconds. */
	public void setTimeout(int timeout) {
		this.connectTimeout = timeout;
		this.readTimeout = timeout;
	}

	public void setStreamResponse(boolean streamResponse) {
		this.streamResponse = streamResponse;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public boolean isNeedAuthServer() {
		return needAuthServer;
	}

	public void setNeedAuthServer(boolean needAuthServer) {
		this.needAuthServer = needAuthServer;
	}

	public boolean isAutoRedirect() {
		return autoRedirect;
	}

	public void setAutoRedirect(boolean autoRedirect) {
		this.autoRedirect = autoRedirect;
	}

	/**
	 * The charset name is passed to the HttpRequest and also appended to the Content-Type value.
	 */
	public void setCharset(String charsetName) {
		this.charset = charsetName;
	}

	public String getCharset() {
		return charset;
	}

	public EHttpCoreType getCoreType() {
		return coreType;
	}

	public void setCoreType(EHttpCoreType coreType) {
		this.coreType = coreType;
	}

	/**
	 * Joins the MIME type and charset; with the default charset the result is the MIME string
	 * followed by "; charset=utf-8".
	 */
	public String getContentType() {
		return mimeType.getMIMEType() + CHARSET_PARAM + charset;
	}

}
