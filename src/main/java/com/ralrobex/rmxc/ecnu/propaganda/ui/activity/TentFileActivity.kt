/*
 * Shows a file inside the layout's ll_file view using the "file" and "type" intent extras, and
 * shows the "title" extra in the title view. The toolbar's back button finishes the screen, and
 * onDestroy calls onFileStop on ll_file.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import android.os.Bundle
import android.widget.TextView
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.utils.openFile
import com.ralrobex.rmxc.ecnu.propaganda.utils.onFileStop
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity
import kotlinx.android.synthetic.main.activity_file_tbs.*

class TentFileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_tbs)
        // All three extras are asserted with !!, so a missing one throws.
        val file = intent.getStringExtra("file")!!
        val type = intent.getStringExtra("type")!!
        ll_file.openFile(file, type)
        val tvTtile = findViewById<TextView>(R.id.title)
        val title = intent.getStringExtra("title")!!
        tvTtile.text = title
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the openFile call in onCreate.
        ll_file.onFileStop()
    }
}
