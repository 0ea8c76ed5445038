/*
 * Holds one HTTP request's URL, query parameters, headers and body, and then receives its outcome.
 * Before sending, the request runner in this package reads buildUrl, getHeaderParams and
 * convertBody; convertBody passes the body through the request converters in order and must end
 * with a String or null. Afterwards handleResponse records the error code and description, stores
 * headers and status, runs the raw HttpResponse through the response converters and hands the
 * final object to the subclass's onResponse. Error descriptions accumulate on the instance across
 * calls to setError.
 */
package app.http.request;

import com.lanraren.tools.libs.http.convert.Converter;
import com.lanraren.tools.libs.http.convert.CovertRuntimeException;
import com.lanraren.tools.libs.http.httpcore.EErrorCode;
import com.lanraren.tools.libs.http.httpcore.HttpResponse;
import com.lanraren.tools.libs.http.utils.HttpLog;
import com.lanraren.tools.libs.http.utils.RequestIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Http请求基类实现基本的功能：<br>
 * 1、参数的转换和回调转换
 */
public abstract class BaseRequest {

	private static final String TAG = "BaseRequest";

	/**
	 * Starts as success; handleResponse overwrites it with the response's code, and a parse
	 * failure during delivery can overwrite it again.
	 */
	protected EErrorCode errorCode = EErrorCode.SUCCESSS;

	protected String errorDesc = null;

	/**
	 * Assigned once in the constructor from RequestIdGenerator; RequestManager uses it as the key
	 * for tracking and cancelling async requests.
	 */
	private String requestId = null;

	// 请求url
	private String url;

	// url参数
	private Map<String, String> urlParams = null;

	// 请求头参数
	private Map<String, String> headerParams = null;

	// 返回的header
	private Map<String, String> responseHeaders;

	/**
	 * Reports 200 until a response is applied; canceled and conversion-error responses set it to
	 * 0.
	 */
	private int statusCode = 200;

	private Object body = null;

	private RequestConfig config = new RequestConfig();

	/**
	 * Applied in list order, each converter receiving the previous one's output; each setter below
	 * replaces its list as a whole.
	 */
	private List<Converter> requestConverters = new ArrayList<Converter>();
	private List<Converter> responseConverters = new ArrayList<Converter>();

	/**
	 * @param url 请求路径
	 */
	protected BaseRequest(String url) {
		if (url == null) {
			throw new IllegalArgumentException("url can't be null!!!");
		}
		this.url = url;
		initRequestId();
	}

	public final RequestConfig getConfig() {
		return config;
	}

	public final String getRequestId() {
		return requestId;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{\n" + "url:" + this.url);
		sb.append("\n" + "urlParams:" + this.urlParams);
		sb.append("\n" + "headerParams:" + this.headerParams);
		sb.append("\n" + "body:" + body + "\n}");
		return sb.toString();
	}

	/**
	 * 添加url链接参数
	 *
	 * @param key   参数的键
	 * @param value 对应的值
	 */
	public final void addUrlParam(String key, String value) {
		if (urlParams == null) {
			urlParams = new HashMap<String, String>();
		}
		urlParams.put(key, value);
	}

	/**
	 * 添加http请求头
	 *
	 * @param key   参数键
	 * @param value 值
	 */
	public final void addHeader(String key, String value) {
		if (headerParams == null) {
			headerParams = new HashMap<String, String>();
		}
		headerParams.put(key, value);
	}

	/**
	 * 设置请求体
	 *
	 * @param body 请求body对象
	 */
	public final void setBody(Object body) {
		this.body = body;
	}

	/**
	 * 设置Http请求过程中body的解析方式
	 *
	 * @param converts 必须实现Converter接口
	 */
	public final void setRequestConverters(Converter... converts) {
		requestConverters.clear();
		if (converts != null) {
			for (Converter converter : converts) {
				requestConverters.add(converter);
			}
		}
	}

	/**
	 * 设置服务器返回时的解析方式
	 *
	 * @param converts 必须实现Converter接口
	 */
	public final void setResponseConverters(Converter... converts) {
		responseConverters.clear();
		if (converts != null) {
			for (Converter converter : converts) {
				responseConverters.add(converter);
			}
		}
	}

	/**
	 * 构造url
	 *
	 * @return 构造后的url
	 */
	final String buildUrl() {
		StringBuilder sb = new StringBuilder(url);
		if (urlParams != null) {
			// A url already ending in '?' or '&' gets no extra separator; otherwise one is added
			// whenever urlParams exists, even if every value is null.
			if (!url.endsWith("?") && !url.endsWith("&")) {
				if (url.contains("?")) {
					sb.append('&');
				} else {
					sb.append('?');
				}
			}
			Set<Map.Entry<String, String>> paramsSet = urlParams.entrySet();
			if (paramsSet != null) {
				for (Map.Entry<String, String> entry : paramsSet) {
					// Entries with null values are dropped, and HashMap iteration leaves the
					// parameter order unfixed.
					if (entry != null && entry.getValue() != null) {
						sb.append(entry.getKey()).append("=")
								.append(entry.getValue()).append("&");
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 获取header的参数
	 *
	 * @return 请求头参数
	 */
	final Map<String, String> getHeaderParams() {
		return headerParams;
	}

	/**
	 * 获取请求体数据
	 *
	 * @return 请求体数据的String返回
	 */
	final String convertBody() throws CovertRuntimeException {
		Object tempObj = body;
		boolean isConvertSuccess = true;
		String convertDesc = null;
		// Starting from the raw body, each non-null converter transforms the previous result; with
		// no converters the body itself must already be a String or null.
		try {
			for (Converter convert : requestConverters) {
				if (convert != null) {
					tempObj = convert.convert(tempObj);
				}
			}
		} catch (CovertRuntimeException e) {
			isConvertSuccess = false;
			convertDesc = e.getMessage();
		}
		// Converter failures are rethrown with a prefix, and the runner turns them into a
		// PARAMS_CONVERT_ERR response.
		if (!isConvertSuccess) {
			throw new CovertRuntimeException("request param convet error:"+convertDesc);
		}

		// A null result is allowed and means no body, which makes the runner default the method to
		// GET.
		if (tempObj != null && !(tempObj instanceof String)) {
			throw new CovertRuntimeException("request last convet not retun String.");
		}
		return (String) tempObj;
	}

	private void initRequestId() {
		requestId = RequestIdGenerator.nextId();
	}

	/**
	 * @return 错误原因
	 */
	public final EErrorCode getErrorCode() {
		return errorCode;
	}

	public final String getErrorDesc() {
		return errorDesc;
	}

	public final Map<String, String> getResponseHeaders() {
		return responseHeaders;
	}

	public final int getStatusCode() {
		return statusCode;
	}
	/**
	 * 处理Http平面请求返回数据的入口
	 *
	 * @param res 平面返回数据
	 */
	public final void handleResponse(HttpResponse res) {
		HttpLog.log(HttpLog.ELogType.D, TAG, "res:"+res);
		// The error is set before conversion, so onResponse can read getErrorCode and act on a
		// failed exchange.
		setError(res.getErrCode(), res.getErrDesc());
		applyResponse(res);
	}

	private void applyResponse(HttpResponse res) {
		// Headers and status are stored before any converter runs, so they are kept even when a
		// converter throws and the caller catches it.
		responseHeaders = res.getHeaders();
		statusCode = res.getStatusCode();
		// The chain starts from the HttpResponse object itself; the last converter's output, of
		// any type, is what onResponse receives.
		Object tempObj = res;
		for (Converter convert : responseConverters) {
			if (convert != null) {
				tempObj = convert.convert(tempObj);
			}
		}
		onResponse(tempObj);
	}

	void setError(EErrorCode errCode, String des) {
		this.errorCode = errCode;
		// Descriptions chain instead of replacing: "timeout" followed by "in doParse:x" reads
		// "timeout -> in doParse:x", while the code always takes the newest value.
		this.errorDesc = errorDesc == null ? des : errorDesc + " -> " + des;
		if (!EErrorCode.SUCCESSS.equals(errorCode)) {
			HttpLog.log(HttpLog.ELogType.E, TAG, "errorCode:"+errorCode+" errorDesc:"+errorDesc);
		}
	}

	/**
	 * Exceptions thrown here are caught by the runner and recorded as a parse error only when the
	 * response carried no earlier error.
	 */
	protected abstract void onResponse(Object result);
}
