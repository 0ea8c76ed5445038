package app.media.util

import android.view.View
import com.ralrobex.rmxc.ecnu.R

/**
 * Time of the view's last accepted click, kept in a view tag (0 before the first).
 */
fun View.getLastClickTime(): Long = getTag(R.id.click_last_time) as? Long ?: 0L

fun View.setLastClickTime(time: Long) = setTag(R.id.click_last_time, time)

/**
 * Runs block on a click only when more than time ms have passed since the last accepted click.
 */
fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - getLastClickTime() > time) {
            setLastClickTime(now)
            block(this)
        }
    }
}

fun View.setOnSingleClickListener(listener: View.OnClickListener, time: Long = 800) =
    singleClick(time) { listener.onClick(it) }

/**
 * The same helpers under the names the Java callers use.
 */
object ClickUtils {
    @JvmStatic
    fun getLastClickTime(view: View) = view.getLastClickTime()

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) = view.setLastClickTime(time)

    @JvmStatic
    fun <T : View> throttleClick(view: T, time: Long, block: (T) -> Unit) = view.singleClick(time, block)

    @JvmStatic
    fun <T : View> setThrottleClick(view: T, time: Long, block: (T) -> Unit) = view.singleClick(time, block)

    @JvmStatic
    fun <T : View> setThrottledClickListener(view: T, time: Long, block: (T) -> Unit) = view.singleClick(time, block)

    @JvmStatic
    fun setDebouncedClick(view: View, listener: View.OnClickListener, time: Long) =
        view.setOnSingleClickListener(listener, time)
}
