/*
 * Pages through a fragment list; list is a var, and getCount reads the current list's size on each
 * call.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListPagerAdapter(fm: FragmentManager, behavior: Int, var list: List<Fragment>) : FragmentPagerAdapter(fm, behavior) {

    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }
}
