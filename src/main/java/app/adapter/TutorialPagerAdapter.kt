package app.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.download.home.LayoutFragmentA
import app.download.home.LayoutFragmentB
import app.download.home.LayoutFragmentC
import app.download.home.LayoutFragmentD
import app.download.home.LayoutFragmentE

/** The tutorial pages, one fragment each. */
class TutorialPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 5

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> LayoutFragmentA()
        1 -> LayoutFragmentB()
        2 -> LayoutFragmentC()
        3 -> LayoutFragmentD()
        else -> LayoutFragmentE()
    }
}
