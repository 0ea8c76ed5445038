package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.g_2
import androidx.fragment.app.k

class FixedFragmentPagerAdapter(fm: g_2, behavior: Int,
                                       val list: List<Fragment>) : k(fm, behavior) {

    /**
     * position must lie in 0 until list.size; any other value throws.
     */
    override fun a(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }
}
