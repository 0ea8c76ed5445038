/*
 * Base for requests whose response reaches the subclass as a String; setRequestString sets the
 * request body, and onResponse casts the converted object for onStringResponse.
 */
package net.rentarex.file;

import app.http.request.BaseRequest;
import com.lanraren.tools.libs.http.convert.HttpResponseToStreamConverter;
import com.lanraren.tools.libs.http.convert.InputStreamToStringConverter;

/**
 * 加载字符串请求
 * <p>
 * 将服务端的字符串返回自动解析和加载，解析格式为字符串
 *
 */
public abstract class StringRequest extends BaseRequest {
    
    /**
     * 加载字符串请求
     * 
     * @param url       服务器路径
     */
    public StringRequest(String url) {
		super(url);
		// Converters are chained in order: the response becomes a stream, then that stream becomes
		// the String that onResponse casts.
		setResponseConverters(new HttpResponseToStreamConverter(), new InputStreamToStringConverter());
    }

    public void setRequestString( String reqStr )
    {
      super.setBody( reqStr );
    }
    
	@Override
	protected void onResponse( Object resObj )
	{
		onStringResponse( (String) resObj );
	}
	
	protected abstract void onStringResponse( String str );
}
