/*
 * Closes a Closeable: null does nothing and an IOException is swallowed, but runtime exceptions
 * still propagate.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流操作工具.
 */
public final class IoUtils {

    /**
     * 静默关闭.
     *
     * @param sClosed 关闭实例.
     */
    public static void closeQuietly(Closeable sClosed) {
        if (sClosed != null) {
            try {
                sClosed.close();
            } catch (IOException e) {
                return;
            }
        }
    }

}
