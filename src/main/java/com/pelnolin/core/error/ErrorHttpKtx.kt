package com.pelnolin.core.error

import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The server's business error codes and the text each stands for (obj).
 */
enum class ErrorHttpKtx(val code: Int, val obj: String) {
    PARAM(400, "请求参数错误"),
    LOGIN(401, "请先登录"),
    FORBIDDEN(403, "没有权限"),
    NOT_FOUND(404, "内容不存在");

    companion object {
        fun getCode(code: Int): ErrorHttpKtx? = values().firstOrNull { it.code == code }
    }
}

/**
 * Runs a request block; a failure (other than cancellation) is shown as a toast instead of
 * crashing the caller's scope.
 */
suspend fun launchHttp(block: suspend () -> Unit) {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { ToastUtils.show(e.message ?: e.toString()) }
    }
}
