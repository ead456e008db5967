/*
 * Supplies a ViewPager2 with prebuilt topic fragments; the page count comes from tabTitles, so
 * fragmentList must hold at least as many entries as there are titles.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.intellect.home.BasketTopicFragment

class HomePagerAdapter(fragmentActivity: FragmentActivity,private var fragmentList: ArrayList<BasketTopicFragment>,var tabTitles: ArrayList<String>) :
    FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment = fragmentList[position]

    override fun getItemCount(): Int = tabTitles.size
}
