// Stand-in for the kotlinx.android.synthetic view properties (made by a Gradle plugin that Maven lacks): the
// properties the code reads from layout activity_video_sort, each a findViewById of its id.

package kotlinx.android.synthetic.main.activity_video_sort

import com.ralrobex.rmxc.ecnu.R
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

val android.app.Activity.tv_bar_title: TextView get() = findViewById(R.id.tv_bar_title)
val android.app.Activity.rv_video_sort: RecyclerView get() = findViewById(R.id.rv_video_sort)
