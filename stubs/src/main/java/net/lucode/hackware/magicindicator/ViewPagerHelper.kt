// Stand-in for MagicIndicator's ViewPagerHelper (the library is not served).
package net.lucode.hackware.magicindicator

import androidx.viewpager.widget.ViewPager

object ViewPagerHelper {
    /** Keeps the indicator in step with the pager's swipes. */
    @JvmStatic
    fun bind(indicator: MagicIndicator, pager: ViewPager) {
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)

            override fun onPageSelected(position: Int) = indicator.onPageSelected(position)
            override fun onPageScrollStateChanged(state: Int) = indicator.onPageScrollStateChanged(state)
        })
    }
}
