// Stand-in for the kotlinx.android.synthetic view properties (made by a Gradle plugin that Maven lacks): the
// properties the code reads from layout item_spaper_detail, each a findViewById of its id.

package kotlinx.android.synthetic.main.item_spaper_detail

import com.ralrobex.rmxc.ecnu.R
import android.view.View
import com.github.chrisbanes.photoview.PhotoView

val androidx.fragment.app.Fragment.photoview: PhotoView get() = requireView().findViewById(R.id.photoview)
val androidx.fragment.app.Fragment.img_dialog_spin: View get() = requireView().findViewById(R.id.img_dialog_spin)
val androidx.fragment.app.Fragment.ll_loading: View get() = requireView().findViewById(R.id.ll_loading)
