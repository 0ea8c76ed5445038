// Stand-in for the kotlinx.android.synthetic view properties (made by a Gradle plugin that Maven lacks): the
// properties the code reads from layout activity_hot_push_detail, each a findViewById of its id.

package kotlinx.android.synthetic.main.activity_hot_push_detail

import com.ralrobex.rmxc.ecnu.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

val android.app.Activity.vphotPush: ViewPager get() = findViewById(R.id.vphotPush)
val android.app.Activity.tv_zan: TextView get() = findViewById(R.id.tv_zan)
val android.app.Activity.iv_zan: ImageView get() = findViewById(R.id.iv_zan)
val android.app.Activity.ll_download: View get() = findViewById(R.id.ll_download)
val android.app.Activity.ll_zan: View get() = findViewById(R.id.ll_zan)
val android.app.Activity.ll_close: View get() = findViewById(R.id.ll_close)
val android.app.Activity.ll_bottom: View get() = findViewById(R.id.ll_bottom)
