/*
 * Supplies the five tutorial pages to a ViewPager2, creating a new fragment for a page when the
 * pager asks for it.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.download.home.TutorialPageFragmentA
import app.download.home.TutorialPageFragmentB
import app.download.home.TutorialPageFragmentC
import app.download.home.TutorialPageFragmentD
import app.download.home.TutorialPageFragmentE

/** The tutorial pages, one fragment each. */
class TutorialPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Must match the branches below; position 4, and any position that is not 0 to 3, yields the
     * last page.
     */
    override fun getItemCount(): Int = 5

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> TutorialPageFragmentA()
        1 -> TutorialPageFragmentB()
        2 -> TutorialPageFragmentC()
        3 -> TutorialPageFragmentD()
        else -> TutorialPageFragmentE()
    }
}
