// Stand-in for MagicIndicator (not served): a tab strip above a pager, with the members the
// project calls. Its navigator lays out the tabs and follows the pager's selection.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** What draws the tabs; MagicIndicator forwards the pager's events to it. */
interface IPagerNavigator {
    fun onAttachToMagicIndicator(indicator: MagicIndicator)
    fun onPageSelected(position: Int)
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
}

class MagicIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var navigator: IPagerNavigator? = null
        set(value) {
            field = value
            removeAllViews()
            value?.onAttachToMagicIndicator(this)
        }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        navigator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    /**
     * Ignored here; the library passes the state on to its navigator.
     */
    fun onPageScrollStateChanged(state: Int) {}
}
