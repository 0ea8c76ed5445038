/*
 * Outcomes a request can end with: success, timeouts, cancellation, conversion or parse failures.
 */
package com.lanraren.tools.libs.http.httpcore;

/**
 * 请求错误码
 */
public enum EErrorCode {
    SUCCESSS, NETWORKERR_TIMEOUT, NETWORKERR_OTHER, REQUEST_CANCELED, PARAMS_CONVERT_ERR, RESPONESE_PARSE_ERROR
}
