// Stand-in for MagicIndicator's CommonNavigator (the library is not served): lays the adapter's
// titles out in a row and tells each whether it is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.IPagerNavigator
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CommonNavigator(context: Context) : HorizontalScrollView(context), IPagerNavigator {
    /** Spreads the titles evenly across the width. */
    var isAdjustMode = false
    var adapter: CommonNavigatorAdapter? = null
    private val row = LinearLayout(context)
    private val titles = ArrayList<IPagerTitleView>()
    private var selected = -1

    init {
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onAttachToMagicIndicator(indicator: MagicIndicator) {
        row.removeAllViews()
        titles.clear()
        // Unlike the library, getIndicator is never called here, so no line is drawn under the
        // selected title.
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, i)
            titles.add(title)
            val params = if (isAdjustMode) LinearLayout.LayoutParams(0, -1, 1f) else LinearLayout.LayoutParams(-2, -1)
            row.addView(title as View, params)
        }
        indicator.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        onPageSelected(0)
    }

    override fun onPageSelected(position: Int) {
        if (position == selected || position !in titles.indices) return
        titles.forEachIndexed { i, t -> if (i != position) t.onDeselected(i, titles.size) }
        titles[position].onSelected(position, titles.size)
        selected = position
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Only forward drags reach the titles here, always as left to right, while the library
        // reports both directions.
        if (positionOffset > 0 && position + 1 < titles.size) {
            titles[position].onLeave(position, titles.size, positionOffset, true)
            titles[position + 1].onEnter(position + 1, titles.size, 1 - positionOffset, true)
        }
    }
}
