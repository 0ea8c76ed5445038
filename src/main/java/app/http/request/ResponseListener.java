package app.http.request;

/**
 * Http请求完成回调监听类
 *
 */
public interface ResponseListener<T extends BaseRequest> {

	/**
     * @param response 已处理完成的请求
     */
	public void onResponse(T response);
}
