/*
 * Links a MagicIndicator tab strip to a ViewPager2 in both directions. A tap on a title sets the
 * pager's current item. The pager's callbacks pass page selection and scroll progress to the
 * indicator, so it highlights the matching title. The titles list fixes the number of tabs and
 * their order.
 */
package indicator

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.dratalio.xbkc.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/** Tab titles above a ViewPager2: tapping a title shows its page, swiping moves the selection. */
object IndicatorUtils {
    @JvmStatic
    fun bind(activity: Activity, indicator: MagicIndicator, pager: ViewPager2, titles: List<String>) {
        // One colour list serves every title: colorPrimary in the selected state, text_gray
        // otherwise. The empty state set matches any state, so it must come last.
        val colors = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
            intArrayOf(ContextCompat.getColor(activity, R.color.colorPrimary), ContextCompat.getColor(activity, R.color.text_gray))
        )
        indicator.navigator = CommonNavigator(activity).apply {
            // Adjust mode spreads the titles evenly across the strip's width instead of letting
            // them scroll.
            isAdjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                // Title views are asked for at indexes 0 to titles.size minus 1.
                override fun getCount() = titles.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView = CommonPagerTitleView(context).also {
                    it.setContentView(TextView(context).apply {
                        text = titles[index]
                        gravity = Gravity.CENTER
                        setTextColor(colors)
                    })
                    // Tapping title 2 moves the pager to page 2; the pager then calls
                    // onPageSelected, which moves the selection.
                    it.setOnClickListener { pager.currentItem = index }
                }

                // Null means no marker is drawn under the titles; only the text colour shows which
                // title is selected.
                override fun getIndicator(context: Context?): IPagerIndicator? = null
            }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = indicator.onPageSelected(position)
            // Forwarding scroll offsets lets the indicator follow a swipe between pages instead of
            // jumping only when the swipe ends.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        })
    }
}
