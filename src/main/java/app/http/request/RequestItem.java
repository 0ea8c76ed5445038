/*
 * Runs one BaseRequest through an HttpClient and delivers the outcome to it and to an optional
 * listener. execute builds the HttpRequest from the request's URL, headers, converted body and
 * config, sends it, and passes each callback result to handleResponse while the item is still
 * pending; cancel and conversion failures deliver a synthetic error response instead. The volatile
 * pending flag, guarded by one static read-write lock shared by all items, lets only one of
 * cancel, failWith or the end of execute clear it and notify the listener. Results that arrive
 * after pending is cleared are dropped.
 */
package app.http.request;

import com.lanraren.tools.libs.http.convert.CovertRuntimeException;
import com.lanraren.tools.libs.http.httpcore.EErrorCode;
import com.lanraren.tools.libs.http.httpcore.EHttpCoreType;
import com.lanraren.tools.libs.http.httpcore.EHttpMethod;
import com.lanraren.tools.libs.http.httpcore.HttpCallback;
import com.lanraren.tools.libs.http.httpcore.HttpClient;
import com.lanraren.tools.libs.http.httpcore.HttpRequest;
import com.lanraren.tools.libs.http.httpcore.HttpResponse;
import com.lanraren.tools.libs.http.httpcore.urlconnection.UrlConnectionClient;
import com.lanraren.tools.libs.http.utils.HttpLog;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 一个请求对{@link BaseRequest}及{@link ResponseListener}的封装<br>
 *
 */
class RequestItem<T extends BaseRequest> {

	private static final String TAG = "RequestItem";

	/** 请求回调加锁锁 */
	private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

	/** http request */
	private HttpClient httpRequest;

	/** 请求等待标志，用于控制改请求状态 */
	private volatile boolean pending = true;

	/** 请求 */
	private T request;

	/** 回调监听，请求可能会没有回调 */
	private ResponseListener<T> listener;

	RequestItem(T request,ResponseListener<T> listener) {
		if (request == null) {
			throw new IllegalArgumentException(
					"In RequestItem constructor param is error.");
		}
		// The client is chosen from the config's core type here, once, before any call to execute.
		httpRequest = createHttpClient(request);
		this.request = request;
		this.listener = listener;
	}

	T getRequest() {
		return request;
	}

	void cancel() {
		// The read-locked pre-check skips the write lock when the item has already finished; the
		// flag is checked again under the write lock because another thread may clear it in
		// between.
		if (isPending()) {
			ReentrantReadWriteLock.WriteLock wl = lock.writeLock();
			try {
				wl.lock();
				if (!pending) {
					return;
				}
				// Clearing pending before delivering means a callback waiting on the lock finds it
				// false and drops its real response, so the request sees only the canceled one.
				pending = false;
				httpRequest.cancel();
				deliverResponse(buildCanceledResponse());
				notifyListener();
			} finally {
				wl.unlock();
			}
		}
	}

	void execute() {
		// 1.build httpRequest
		HttpRequest httpReq = null;
		try {
			httpReq = buildHttpRequest(request);
			HttpLog.log(HttpLog.ELogType.D,TAG,"reqParams:" + httpReq);
		} catch (CovertRuntimeException e) {
			HttpLog.log(HttpLog.ELogType.E,TAG,"reqParams: create params exception");
			// Conversion failures never reach the network; the request gets a PARAMS_CONVERT_ERR
			// response and the listener is notified.
			failWith("create httpreq err:" + e.getMessage());
			return;
		}
		// 2.execute request
		httpRequest.execute(httpReq, new HttpCallback() {
			
			@Override
			public void onResult(HttpResponse res) {
				// The shared write lock serialises every delivery, so handleResponse never runs
				// concurrently with the canceled or error response on the same request.
				ReentrantReadWriteLock.WriteLock wl = lock.writeLock();
				try {
					wl.lock();
					if (pending) {
						deliverResponse(res);
					}
				} finally {
					wl.unlock();
				}
			}
		});
		// 3.notify listener
		if (isPending()) {
			ReentrantReadWriteLock.WriteLock wl = lock.writeLock();
			try {
				wl.lock();
				if (!pending) {
					return;
				}
				pending = false;
				notifyListener();
			} finally {
				wl.unlock();
			}
		}
	}

	private HttpClient createHttpClient(T req) {
		RequestConfig httpCfg = req.getConfig();
		if (httpCfg == null) {
			throw new IllegalArgumentException("http config can not be null.");
		}
		if (httpCfg.getCoreType() == EHttpCoreType.HTTPURLCONNECTION) {
			return new UrlConnectionClient();
		}
		return null;
	}

	private void failWith(String exceptionMessage) {
		if (isPending()) {
			ReentrantReadWriteLock.WriteLock wl = lock.writeLock();
			try {
				wl.lock();
				if (!pending) {
					return;
				}
				pending = false;
				deliverResponse(buildErrorResponse(exceptionMessage));
				notifyListener();
			} finally {
				wl.unlock();
			}
		}
	}

	/**
	 * The listener is optional: sendSync passes null and reads the request back directly.
	 */
	private void notifyListener() {
		if(listener != null){
			listener.onResponse(request);
		}
	}

	/**
	 * Exceptions from converters or onResponse are swallowed and recorded on the request, only
	 * when it carries no earlier error: SUCCESSS becomes RESPONESE_PARSE_ERROR, while another code
	 * is kept.
	 */
	private void deliverResponse(HttpResponse resItem){
		try {
			request.handleResponse(resItem);
		} catch (Exception e) {
			EErrorCode err = resItem.getErrCode();
			// 不能覆盖上层的错误
			if (err == null || err == EErrorCode.SUCCESSS) {
				request.setError(EErrorCode.RESPONESE_PARSE_ERROR, "in doParse:" + e.getMessage());
			}
		}
	}

	/**
	 * Status 0, no headers and no stream mark a response that came from no server reply; the
	 * description carries the request id.
	 */
	private HttpResponse buildCanceledResponse() {
		HttpResponse resItem = new HttpResponse();
		resItem.setErrCode(EErrorCode.REQUEST_CANCELED);
		resItem.setErrDesc("request:"
				+ request.getRequestId() + " canceled!");
		resItem.setHeaders(null);
		resItem.setStatusCode(0);
		resItem.setStream(null);
		return resItem;
	}

	private HttpResponse buildErrorResponse(String exceptionDes){
		HttpResponse resItem = new HttpResponse();
		resItem.setErrCode(EErrorCode.PARAMS_CONVERT_ERR);
		resItem.setErrDesc("request:"
				+ request.getRequestId() + exceptionDes);
		resItem.setHeaders(null);
		resItem.setStatusCode(0);
		resItem.setStream(null);
		return resItem;
	}
	/**
	 * 构建HttpRequest
	 *
	 * @param requestTmp base req
	 * @return http req
	 */
	private HttpRequest buildHttpRequest(BaseRequest requestTmp)
			throws CovertRuntimeException {
		HttpRequest item = new HttpRequest();
		if (requestTmp != null) {
			item.setUrl(requestTmp.buildUrl());
			item.setHeaderParams(requestTmp.getHeaderParams());
			item.setBody(requestTmp.convertBody());
			RequestConfig config = requestTmp.getConfig();
			if (config != null) {
				item.setCharset(config.getCharset());
				item.setMethod(config.getMethod());
				item.setConnectTimeout(config.getConnectTimeout());
				item.setReadTimeout(config.getReadTimeout());
				item.setAutoDirect(config.isAutoRedirect());
				item.setNeedAuthServer(config.isNeedAuthServer());
				item.setContentType(config.getContentType());
			}
		}

		// With no configured method, a null body after conversion gives GET and any String body
		// gives POST.
		if(item.getMethod() == null){
			item.setMethod(item.getBody()==null?EHttpMethod.GET:EHttpMethod.POST);
		}
		return item;
	}

	/**
	 * The read lock lets concurrent state checks proceed together but waits while a write-locked
	 * transition is in progress.
	 */
	private boolean isPending() {
		ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
		try {
			readLock.lock();
			return pending;
		} finally {
			readLock.unlock();
		}
	}

}
