package com.ralrobex.rmxc.ecnu.propaganda.base

import androidx.fragment.app.Fragment
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils

/**
 * Tab 宿主：[getFragments] 的页面放在布局的 R.id.fl_tab_content 中，[selectPage] 显示一页并隐藏其余页；
 * [isDoubleBack] 为 true 时，需在它给出的间隔内按两次返回才退出
 */
abstract class BaseTabActivity : BaseActivityKtx() {

    private lateinit var pages: List<Fragment>

    private var currentPage: Fragment? = null

    private var lastBackTime = 0L

    abstract fun getFragments(): List<Fragment>

    override fun initActivity() {
        pages = getFragments()
        // A recreated activity gets its tab fragments back from the FragmentManager under their tags.
        pages = pages.mapIndexed { i, f -> supportFragmentManager.findFragmentByTag("tab$i") ?: f }
        selectPage(0)
        initView()
        initData()
    }

    open fun initView() {}

    open fun initData() {}

    fun selectPage(position: Int) {
        val target = pages[position]
        if (currentPage === target) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (!target.isAdded) {
            transaction.add(R.id.fl_tab_content, target, "tab$position")
        }
        transaction.show(target)
        pages.filter { it !== target && it.isAdded }.forEach { transaction.hide(it) }
        transaction.commitNowAllowingStateLoss()
        currentPage = target
    }

    /**
     * Returns true to ask for a second back press; obj receives the interval in milliseconds.
     */
    open fun isDoubleBack(obj: (Long) -> Unit): Boolean = false

    override fun onBackPressed() {
        var interval = 0L
        if (isDoubleBack { interval = it }) {
            val now = System.currentTimeMillis()
            if (now - lastBackTime > interval) {
                lastBackTime = now
                ToastUtils.show("再按一次退出")
                return
            }
        }
        super.onBackPressed()
    }
}
