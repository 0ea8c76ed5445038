/*
 * Serves a fixed fragment list to a FragmentPagerAdapter; the page count is the list size and
 * position indexes the list directly.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FixedFragmentPagerAdapter(fm: FragmentManager, behavior: Int,
                                       val list: List<Fragment>) : FragmentPagerAdapter(fm, behavior) {

    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }
}
