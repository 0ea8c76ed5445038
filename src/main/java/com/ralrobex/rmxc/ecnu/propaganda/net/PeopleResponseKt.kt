/*
 * Unwraps a PeopleResponse by its status code. The payload goes to a success callback, and a
 * failing Result goes to an error path. Two wrappers first switch to the main or IO dispatcher.
 */
package com.ralrobex.rmxc.ecnu.propaganda.net

import com.pelnolin.core.error.ErrorHttpKtx
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// A result code of 0 means success; otherwise the error goes to blockError or is looked up by its code.
inline fun <T> PeopleResponse<out T>.block(
    noinline blockError: ((result: Result) -> Unit)?,
    success: ((payload: T) -> Unit)
) {
    if (this.result.c == 0) {
        success.invoke(this.t)
    } else {
        // A toast with the message is shown only when an error callback was given.
        if (null != blockError) {
            ToastUtils.show(this.result.m)
            blockError.invoke(this.result)
        } else{
            ErrorHttpKtx.getCode(this.result.c)?.obj
        }
    }
}

/**
 * With error left null, a failure shows no toast and takes the code lookup branch.
 */
suspend inline fun <T> PeopleResponse<out T>.blockMain(
    noinline error: ((result: Result) -> Unit)? = null,
    noinline success: ((payload: T) -> Unit)
) = withContext(Dispatchers.Main) {
    block(error, success)
}

suspend inline fun <T> PeopleResponse<out T>.blockIO(
    noinline error: ((result: Result) -> Unit)? = null,
    noinline success: ((payload: T) -> Unit)
) = withContext(Dispatchers.IO) {
    block(error, success)
}
