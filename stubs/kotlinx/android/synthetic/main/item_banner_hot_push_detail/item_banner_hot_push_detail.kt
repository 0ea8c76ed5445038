// Stand-in for the kotlinx.android.synthetic view properties (made by a Gradle plugin that Maven lacks): the
// properties the code reads from layout item_banner_hot_push_detail, each a findViewById of its id.

package kotlinx.android.synthetic.main.item_banner_hot_push_detail

import com.ralrobex.rmxc.ecnu.R
import android.widget.ImageView
import com.github.chrisbanes.photoview.PhotoView

val androidx.fragment.app.Fragment.iv_bg: ImageView get() = requireView().findViewById(R.id.iv_bg)
val androidx.fragment.app.Fragment.iv_detail: PhotoView get() = requireView().findViewById(R.id.iv_detail)
