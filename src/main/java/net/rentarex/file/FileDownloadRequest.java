/*
 * Downloads an HTTP response body into a local file. Both constructors set up a GET request with a
 * streamed response, no cache and a timeout of 20000. onStreamResponse then creates the parent
 * directory if needed and copies the stream into the file. It reports the file to onFileWritten on
 * success, and reports null on a non-2xx status or an I/O error. The append flag decides whether
 * the bytes go after any existing content or replace it.
 */
package net.rentarex.file;

import com.lanraren.tools.libs.http.httpcore.EHttpMethod;
import com.lanraren.tools.libs.http.utils.CloseUtils;
import com.lanraren.tools.libs.http.utils.HttpLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 加载字符串请求
 * <p>
 * 将服务端的字符串返回解析为指定目录下的文件。
 * 
 * @see StringRequest
 *
 */
public abstract class FileDownloadRequest extends StreamRequest{
    private static final String TAG2 = "ReqStringResFileBaseRequest";
    
	private static final int BUFFER_SIZE = 1024;
    /**
     * 文件名称
     */
    private File file;

    /**
     * 是否追加模式
     * <p>所谓追加模式，即新写入的内容是追加到文件末尾，否
     * 则每次都是重新覆盖该个文件
     */
    private boolean append;

    
    /**
     * 加载字符串请求
     * 
     * @param url       服务器路径
     */
    public FileDownloadRequest(String url, File file) {
		super(url);
		this.file = file;
		append = false;
		getConfig().setStreamResponse(true);
		getConfig().setTimeout(20000);
		getConfig().setMethod(EHttpMethod.GET);
		getConfig().setUseCache(false);
    }
    
    /**
     * 加载字符串请求
     * 
     * @param url       服务器路径
     */
    public FileDownloadRequest(String url, File file, boolean append) {
		super(url);
		this.file = file;
		this.append = append;
		getConfig().setStreamResponse(true);
		getConfig().setTimeout(20000);
		getConfig().setMethod(EHttpMethod.GET);
		getConfig().setUseCache(false);
    }
    
    @Override
    protected void onStreamResponse( InputStream in )
    {
		// 获取响应状态码
		int httpStatus = getStatusCode();
		// Only 2xx statuses reach the copy; any other status goes straight to onFileWritten(null).
		if (httpStatus >= 200 && httpStatus < 300)
		{
			File parentDir = file.getAbsoluteFile().getParentFile();
    		
    		// The mkdirs result is not checked; if the directory can't be made, opening the stream
    		// below throws FileNotFoundException, which ends in a null report.
    		if (!parentDir.exists() || !parentDir.isDirectory()){
    			parentDir.mkdirs();
    		}
    		
    		FileOutputStream fo = null;
    		try {
				fo = new FileOutputStream(file, append);
				byte[] buff = new byte[BUFFER_SIZE];
				int readLen = 0;
				// read returns -1 at the end of the stream, so a 2500-byte body is written as
				// 1024, 1024 and 452 bytes.
				while( (readLen=in.read( buff ))>=0 )
				{
					fo.write( buff, 0, readLen );
				}
				fo.flush();
				CloseUtils.close(fo);
				// Returning here keeps the success path from also reaching the null callback at
				// the end.
				onFileWritten( file );
				return;
			} catch (FileNotFoundException e) {
				HttpLog.log(HttpLog.ELogType.E, TAG2, e.getMessage());
			} catch (IOException e) {
				CloseUtils.close(fo);
				HttpLog.log(HttpLog.ELogType.E, TAG2, e.getMessage());
			}
		}
		// 解析失败
		onFileWritten( null );
    }
    
    /**
     * 创建文档时调用
     * @param file	创建的文档，如果为null表示没创建成功
     */
    protected abstract void onFileWritten( File file );
}
