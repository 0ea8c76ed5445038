/*
 * Builds one home tab fragment for each column entry, picks the fragment type from the column's
 * channelId, and uses the column title as the tab title. Each fragment it creates gets the channel
 * id and its position as arguments. Each one is also wired to the shared keyboard-visibility
 * listener and the tab background listener.
 */
package adapter

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.keyboard.KeyboardVisibilityListener
import com.ralrobex.news.propaganda.bean.HomeTabBean
import com.ralrobex.rmxc.ecnu.propaganda.ui.fragment.HotPushFragment
import com.ralrobex.rmxc.ecnu.propaganda.ui.fragment.NoticeFragment
import com.ralrobex.rmxc.ecnu.propaganda.utils.wiget.IndexListener
import com.ralrobex.rmxc.ecnu.tech.ui.fragment.FollowSourceFragment
import com.ralrobex.rmxc.ecnu.tech.ui.fragment.NewsFragment

/**
 * With the default behavior, only the visible page's fragment reaches the resumed state; the other
 * pages stop at started.
 */
@SuppressLint("WrongConstant")
class HomeTabAdapter(private val listener: KeyboardVisibilityListener, private val iTabHomeBg : IndexListener,  fm: FragmentManager, private val columnList: ArrayList<HomeTabBean>, behavior: Int = FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
    : FragmentStatePagerAdapter(fm, behavior) {

    /**
     * The pager calls getItem only when it must create a page, so each call builds a new fragment
     * instance.
     */
    override fun getItem(position: Int): Fragment {
        val homeTabBean = columnList[position]
        // Example: the channelId "hotPush" gives a HotPushFragment, and any id that matches no
        // branch falls through to NewsFragment.
        return when (homeTabBean.channelId) {
            "attent" -> {
                // Reflective newInstance needs a public no-argument constructor on each fragment
                // class, and it throws if it can't create the fragment.
                FollowSourceFragment::class.java.newInstance().apply {
                    arguments = Bundle().apply {
                        putString("id", homeTabBean.channelId)
                        putInt("index", position)
                    }
                    // Each fragment type names its keyboard-listener setter differently, so each
                    // branch calls its own setter.
                    setScrollListener(listener)
                    setITabHomeBg(iTabHomeBg)
                }
            }
            "hotPush" -> {
                HotPushFragment::class.java.newInstance().apply {
                    arguments = Bundle().apply {
                        putString("id", homeTabBean.channelId)
                        putInt("index", position)
                    }
                    setOnScrollListener(listener)
                    setITabHomeBg(iTabHomeBg)
                }
            }
            "announcement" ->{
                NoticeFragment::class.java.newInstance().apply {
                    arguments = Bundle().apply {
                        putString("id", homeTabBean.channelId)
                        putInt("index", position)
                    }
                    setScrollListener(listener)
                    setITabHomeBg(iTabHomeBg)
                }
            }
            else -> {
                NewsFragment::class.java.newInstance().apply {
                    arguments = Bundle().apply {
                        putString("id", homeTabBean.channelId)
                        putInt("index", position)
                    }
                    setListener(listener)
                    setITabHomeBg(iTabHomeBg)
                }
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return columnList[position].title
    }

    override fun getCount(): Int {
        return columnList.size
    }
}
