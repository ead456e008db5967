// Stand-in for MagicIndicator's navigator contracts (the library is not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context

/** A tab title: told when it is selected, left, entered or deselected. */
interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeselected(index: Int, totalCount: Int)
    fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean)
    fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean)
}

/** The line under the selected title. */
interface IPagerIndicator

/** The tabs of a CommonNavigator: how many, and the title of each. */
abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int
    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView
    abstract fun getIndicator(context: Context?): IPagerIndicator?
}
