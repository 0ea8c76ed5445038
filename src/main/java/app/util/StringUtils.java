package app.util;

/**
 * 字符串工具.
 */
public final class StringUtils {

    /**
     * @return true for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

}
