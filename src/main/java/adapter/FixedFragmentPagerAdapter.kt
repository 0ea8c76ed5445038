package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager as g_2
import androidx.fragment.app.FragmentPagerAdapter as k

class FixedFragmentPagerAdapter(fm: g_2, behavior: Int,
                                       val list: List<Fragment>) : k(fm, behavior) {

    /**
     * position must lie in 0 until list.size; any other value throws.
     */
    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }
}
