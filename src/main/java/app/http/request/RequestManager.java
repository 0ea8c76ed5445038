/*
 * Singleton entry point that runs requests either on the caller's thread or on a fixed pool of six
 * threads. Async requests are tracked in a map keyed by request id while queued or running, which
 * lets cancelRequest find them; every access to that map goes through a synchronized method. Sync
 * requests are never entered in the map, so they cannot be cancelled by id.
 */
package app.http.request;

import com.lanraren.tools.libs.http.utils.HttpLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Http相关操作的管理类<br>
 *
 */
public final class RequestManager {
	
	private static final String TAG = "HttpTool";

	/**
	 * 单例
	 * */
	public static final RequestManager INSTANCE  = new RequestManager();

	/** 线程池  */
	private ExecutorService executor = Executors.newFixedThreadPool(6);

	/** 正在执行的异步请求，用插入与删除 */
	private Map<String, RequestItem<? extends BaseRequest>> pendingRequests = new HashMap<String, RequestItem<? extends BaseRequest>>();


	private RequestManager() {
	};

	/**
	 * 取消一个请求<br>
	 * 如果当前执行的请求包含在等待队列中那么执行取消请求的调用，其他情况返回false。
	 *
	 * @param reqId 请求id
	 * @return 是否成功取消请求
	 */
	public boolean cancelRequest(final String reqId) {
		// Removing first means a second cancel for the same id returns false; the cancel itself
		// runs on a new thread, so the caller does not wait for the item's lock.
		final RequestItem<? extends BaseRequest> requestItem = removePending(reqId);
		if (requestItem == null) {
			return false;
		}
		Thread thread = new Thread() {
			public void run() {
				HttpLog.log(HttpLog.ELogType.D,TAG,"begin to cancel the request: " + reqId);
				requestItem.cancel();
				HttpLog.log(HttpLog.ELogType.D,TAG,"end to cancel the request: " + reqId);
			};
		};
		thread.start();
		// True means only that the item was still tracked; if execute has already cleared pending,
		// cancel changes nothing and the real result stays.
		return true;
	}

	/**
	 * 同步请求
	 *
	 * @param request 待执行的请求
	 * @return 返回已处理的请求
	 */
	public <T extends BaseRequest> T sendSync(T request) {
		if (request == null) {
			throw new IllegalArgumentException(
					"In synchSend request or result can't be null.");
		}
		// Blocks the caller; the returned object is the same instance, now holding the response
		// state.
		RequestItem<T> reqItem = new RequestItem<T>(request, null);
		reqItem.execute();
		return reqItem.getRequest();
	}

	/**
	 * 开启一个异步请求通过请求id来查询该请求是否正在执行<br>
	 * 请求调用{@link #cancelRequest(String)} 方法来取消请求
	 *
	 * @param request  待处理的请求
	 * @param listener 请求的回调监听
	 * @return 是否处理成功
	 */
	public <T extends BaseRequest> boolean sendAsync(final T request, ResponseListener<T> listener) {
		if (request == null) {
			throw new IllegalArgumentException(
					"In asynchSend request or result can't be null.");
		}
		HttpLog.log(HttpLog.ELogType.D,TAG,"begin to asynchSend the request: " + request.getRequestId());
		// A request whose id is already tracked is rejected; addPending repeats the check under
		// the lock, which is what stops duplicates when two threads race.
		if (findPending(request.getRequestId()) != null) {
			return false;
		}
                final RequestItem<T> reqItem = new RequestItem<T>(request, listener);
		if (!addPending(reqItem)) {
			return false;
		}
		    executor.execute(new Runnable() {
			
			@Override
			public void run() {
				reqItem.execute();
				// Also runs for an item cancelled while queued; execute then still sends the
				// request but drops delivery and notification.
				removePendingItem(reqItem);
				HttpLog.log(HttpLog.ELogType.D,TAG,"end to asynchSend the request: " + request.getRequestId());
			}
		});
		return true;
	}


	private synchronized boolean addPending(RequestItem<? extends BaseRequest> reqItem) {
		String reqId = reqItem.getRequest().getRequestId();
		if (pendingRequests.get(reqId) != null) {
			return false;
		} else {
			pendingRequests.put(reqId, reqItem);
			return true;
		}
	}

	/**
	 * 删除请求执行
	 *
	 * @param id 请求id
	 * @return 被删除的请求，不存在时为null
	 */
	private synchronized RequestItem<? extends BaseRequest> removePending(String id) {
		return pendingRequests.remove(id);
	}

	private synchronized void removePendingItem(RequestItem<? extends BaseRequest> reqItem) {
		String reqId = reqItem.getRequest().getRequestId();
		// The identity check stops an older item that is finishing from removing a newer item
		// registered under the same id.
		if (pendingRequests.get(reqId) == reqItem) {
			pendingRequests.remove(reqId);
		}
	}

	private synchronized RequestItem<? extends BaseRequest> findPending(String id) {
		return pendingRequests.get(id);
	}

}
