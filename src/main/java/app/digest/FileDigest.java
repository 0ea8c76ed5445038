/*
 * Streams a file through a JDK MessageDigest and renders the result as lowercase hex, two
 * characters per byte.
 */
package app.digest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算文件摘要，返回小写十六进制字符串.
 */
public final class FileDigest {

    public static String digest(File file, String algorithm) throws IOException {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name surfaces as an IOException, so callers handle one checked
            // exception type.
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            // %02x pads each byte, so 0x0a gives "0a"; a negative byte prints unsigned, so -1
            // gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

}
