/*
 * Base for requests whose response reaches the subclass as an InputStream: the constructor
 * installs a stream converter, and onResponse casts the converted object and hands it to
 * onStreamResponse.
 */
package net.rentarex.file;

import app.http.request.BaseRequest;
import com.lanraren.tools.libs.http.convert.HttpResponseToStreamConverter;

import java.io.InputStream;

/**
 * 加载字符串请求
 * <p>
 * 将服务端的字符串返回自动解析和加载，解析格式为输入流
 * 
 * @see StringRequest
 *
 */
public abstract class StreamRequest extends BaseRequest {
    
    /**
     * 加载字符串请求
     * 
     * @param url       服务器路径
     */
    public StreamRequest(String url) {
		super(url);
		setResponseConverters(new HttpResponseToStreamConverter());
    }

    public void setRequestString( String reqStr )
    {
      super.setBody( reqStr );
    }
    
	@Override
	protected void onResponse( Object resObj )
	{
		// The cast depends on the converter installed in the constructor producing an InputStream.
		onStreamResponse( (InputStream) resObj );
	}
	
	protected abstract void onStreamResponse( InputStream in );
}
