package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseActivityKtx

/**
 * 熔断：the launch call said the app is switched off (switchResult.isAndroidFusing), so this screen
 * only tells the user so; back leaves the app.
 */
class FuseActivity : BaseActivityKtx() {
    override fun setContentView(): Int = R.layout.activity_fuse
}
