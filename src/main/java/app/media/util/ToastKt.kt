/*
 * Adds Context shortcuts for showing toasts. Two of them pick the duration with default placement,
 * and three pick a gravity with short duration and zero offsets. Each call builds and shows a new
 * Toast at once.
 */
package app.media.util

import android.content.Context
import android.view.Gravity
import android.widget.Toast

fun Context.toast(message: String) = toastTime(message, Toast.LENGTH_SHORT)

fun Context.toastLong(message: String) = toastTime(message, Toast.LENGTH_LONG)

fun Context.toastTop(message: String) = toastGravity(message, Gravity.TOP)

fun Context.toastBootom(message: String) = toastGravity(message, Gravity.BOTTOM)

fun Context.toastCenter(message: String) = toastGravity(message, Gravity.CENTER)

private fun Context.toastGravity(message: String, gravity: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { setGravity(gravity, 0, 0) }.show()
}

private fun Context.toastTime(message: String, time: Int) =
    Toast.makeText(this, message, time).show()
