/*
 * Feeds a fragment list to a view pager; by default only the current fragment is resumed.
 */
package com.ralrobex.rmxc.ecnu.propaganda.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PropagandaPagerAdapter(
    fm: FragmentManager,
    list: List<Fragment>,
    behavior: Int = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) : FragmentPagerAdapter(fm, behavior) {

    var fragments: List<Fragment> = list

    /**
     * Throws IndexOutOfBoundsException if position is outside the list.
     */
    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }

    override fun getCount(): Int {
        return fragments.size
    }

}
