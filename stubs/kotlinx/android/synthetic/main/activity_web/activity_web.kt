// Stand-in for the kotlinx.android.synthetic view properties (made by a Gradle plugin that Maven lacks): the
// properties the code reads from layout activity_web, each a findViewById of its id.

package kotlinx.android.synthetic.main.activity_web

import com.ralrobex.rmxc.ecnu.R
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

val android.app.Activity.tv_title_bar: TextView get() = findViewById(R.id.tv_title_bar)
val android.app.Activity.iv_close: View get() = findViewById(R.id.iv_close)
val android.app.Activity.iv_bar_left: View get() = findViewById(R.id.iv_bar_left)
val android.app.Activity.fl_web: FrameLayout get() = findViewById(R.id.fl_web)
