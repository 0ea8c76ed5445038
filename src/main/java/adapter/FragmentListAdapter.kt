/*
 * Shows a fixed list of fragments as pages, in list order. Returning POSITION_NONE makes the pager
 * re-create every page when notifyDataSetChanged is called.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

class FragmentListAdapter(fm: FragmentManager, private val  mFragments: List<Fragment>) : FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        return mFragments.size
    }

    /**
     * A position outside the list throws from the list lookup.
     */
    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
