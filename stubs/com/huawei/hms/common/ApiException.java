// Stand-in for Huawei HMS (not served by any registry; a push service): called members only.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
