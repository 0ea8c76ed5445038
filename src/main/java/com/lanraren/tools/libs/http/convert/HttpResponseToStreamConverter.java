/*
 * Turns an HttpResponse into its body InputStream, wrapping it in a GZIPInputStream when the
 * Content-Encoding header mentions gzip. convert checks the argument type, convertResponse takes
 * the stream and handles failure, and decompressIfGzip picks the wrapper. Null input or a response
 * without a stream yields null.
 */
package com.lanraren.tools.libs.http.convert;

import com.lanraren.tools.libs.http.httpcore.HttpResponse;
import com.lanraren.tools.libs.http.utils.HttpLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * ，将Http请求结果转换为InputStream
 */
public class HttpResponseToStreamConverter implements Converter {
    @Override
    public Object convert(Object inParam) {
        if (inParam == null)
            return null;

        // Any argument that is not an HttpResponse throws CovertRuntimeException instead of
        // yielding null.
        if (!(inParam instanceof HttpResponse))
            throw new CovertRuntimeException("inParam is not of HttpRes class");

        return convertResponse((HttpResponse) inParam);
    }

    private InputStream convertResponse(HttpResponse res) {
        InputStream is = res.getStream();

        if (is == null)
            return null;

        try {
            return decompressIfGzip(is, res.getHeaders());
        } catch (Exception ex) {
            boolean isConvertSuccess = false;
            String convertDesc = ex.getMessage();

            try {
                is.close();
            } catch (IOException ioEx) {
                HttpLog.log(HttpLog.ELogType.E, "ConvertHttpRes2InpustStream", "close is:" + ioEx.getMessage());
            }

            if (!isConvertSuccess)
                throw new CovertRuntimeException("deCompress gzip stream error -- " + convertDesc);

            return null;
        }
    }

    //根据Http响应头判断报文是否经过Gzip压缩，并对压缩数据进行解压缩
    private InputStream decompressIfGzip(InputStream stream, Map<String, String> headers) throws IOException {
        InputStream rtnStream = stream;

        if (rtnStream != null && headers != null) {
            String header = headers.get("Content-Encoding");

            // This is a substring match, so values such as "gzip" or "x-gzip" both trigger
            // decompression; a missing header map or header leaves the stream as it is.
            if (header != null && header.contains("gzip"))
                rtnStream = new GZIPInputStream(rtnStream);
        }

        return rtnStream;
    }
}
