/*
 * Holds a two-page ViewPager, with a video fragment and a live fragment, linked to a
 * SlidingTabLayout titled 视频 and 直播, plus a search button. The pager adapter is built on the child
 * fragment manager from a fixed list. A page-change listener makes the selected tab title 21 and
 * the other one 16. The search button opens SearchActivity with type "video".
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.tab

import android.content.Intent
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseFragmentKtx
import adapter.FixedFragmentPagerAdapter
import com.ralrobex.rmxc.ecnu.propaganda.ui.fragment.AudioVisualVideoFragment
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SearchActivity
import com.ralrobex.rmxc.ecnu.tech.ui.fragment.LiveFragment
import app.media.util.singleClick

class TabAudiovisualFragment : BaseFragmentKtx() {

    private lateinit var mAdapter: FixedFragmentPagerAdapter
    private lateinit var audiFragment: AudioVisualVideoFragment
    override suspend fun initFragment() {
        super.initFragment()

        val fragments = ArrayList<Fragment>()
        audiFragment = AudioVisualVideoFragment().also { fragments.add(it) }
        fragments.add(LiveFragment())

        mAdapter = FixedFragmentPagerAdapter(childFragmentManager, 1, fragments)

        val vpPreservation = requireView().findViewById<ViewPager>(R.id.vp_preservation).apply {
            adapter = mAdapter
        }
        vpPreservation.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(p_index: Int) {

                // The range 0 until 2 covers exactly the two pages added above. Adding a page
                // needs this bound raised, or the new tab's title keeps its old size.
                for(index in 0 until 2){
                    if(index == p_index){
                        requireView().findViewById<SlidingTabLayout>(R.id.tab_audio).getTitleView(index).textSize = 21f
                    }else requireView().findViewById<SlidingTabLayout>(R.id.tab_audio).getTitleView(index).textSize = 16f
                }
            }
        })

        // The titles are matched to the fragments by index, so this array must stay in the same
        // order as the fragments list.
        requireView().findViewById<SlidingTabLayout>(R.id.tab_audio).setViewPager(requireView().findViewById<ViewPager>(R.id.vp_preservation), arrayOf("视频", "直播"))

        requireView().findViewById<ImageView>(R.id.llSearch).singleClick {
            val inetn = Intent(activity, SearchActivity::class.java)
            inetn.putExtra("type", "video")
            startActivity(inetn)
        }

//        note 字体加大
        val tabTitleV1 = requireView().findViewById<SlidingTabLayout>(R.id.tab_audio).getTitleView(0)
        // Page 0 is shown first without an onPageSelected call, so its title is enlarged here by
        // hand.
        tabTitleV1.setTextSize(21f)

    }

    override fun setView(): Int = R.layout.fragment_tab_audiovisual_y

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
