/*
 * Reads an InputStream fully as UTF-8 text and returns it as a String, closing the stream on
 * success and on failure. convert passes null through and rejects non-InputStream input;
 * readString does the reading and turns any IOException into a CovertRuntimeException.
 */
package com.lanraren.tools.libs.http.convert;

import com.lanraren.tools.libs.http.utils.HttpLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *，将InputStream转换为String输出
 */
public class InputStreamToStringConverter implements Converter {
    @Override
    public Object convert(Object inParam) {
        if (inParam == null)
            return null;

        if (!(inParam instanceof InputStream))
            throw new CovertRuntimeException("inParam is not of InputStream class");

        return readString((InputStream) inParam);
    }

    private String readString(InputStream stream) {
        boolean isConvertSuccess = false;
        String convertDesc = null;
        String content = null;
        BufferedReader br = null;

        try {
            br = new BufferedReader(new InputStreamReader(stream, "utf-8"));
            StringBuffer sfBuffer = new StringBuffer();
            // Reads in chunks of at most 512 chars, so a 1200-char body takes at least three
            // reads, for example 512, 512 and 176.
            char buf[] = new char[512];
            int readCount = -1;

            while ((readCount = br.read(buf)) != -1) {
                sfBuffer.append(buf, 0, readCount);
            }

            content = sfBuffer.toString();
            // Closing and nulling br on success keeps the finally block from closing it twice;
            // after an IOException br is still set and is closed there, with close errors only
            // logged.
            br.close();
            br = null;
            isConvertSuccess = true;
        } catch (IOException e) {
            convertDesc = e.getMessage();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    HttpLog.log(HttpLog.ELogType.E, "ConvertInputstream2String", "close error:" + e.getMessage());
                }
            }
        }

        if (!isConvertSuccess)
            throw new CovertRuntimeException("Convert Inputstream 2 String error -- " + convertDesc);

        return content;
    }
}
