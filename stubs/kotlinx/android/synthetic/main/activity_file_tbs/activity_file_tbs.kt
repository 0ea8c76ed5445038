// Stand-in for the kotlinx.android.synthetic view properties (made by a Gradle plugin that Maven lacks): the
// properties the code reads from layout activity_file_tbs, each a findViewById of its id.

package kotlinx.android.synthetic.main.activity_file_tbs

import com.ralrobex.rmxc.ecnu.R
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar

val android.app.Activity.ll_file: ViewGroup get() = findViewById(R.id.ll_file)
val android.app.Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
