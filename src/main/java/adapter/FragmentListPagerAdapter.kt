package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager as g_2
import androidx.fragment.app.FragmentPagerAdapter as k

/**
 * list is var, so assigning a new list changes what getCount and lookups return.
 */
class FragmentListPagerAdapter(fm: g_2, behavior: Int, var list: List<Fragment>) : k(fm, behavior) {

    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }
}
