// Stand-in for MagicIndicator's CommonPagerTitleView (the library is not served): a title made
// of any content view, reporting its changes to a listener.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CommonPagerTitleView(context: Context) : FrameLayout(context), IPagerTitleView {
    /** a: deselected, b: being left, c: selected, d: being entered. */
    interface OnPagerTitleChangeListener {
        fun a(index: Int, totalCount: Int)
        fun b(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean)
        fun c(index: Int, totalCount: Int)
        fun d(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean)
    }

    private var listener: OnPagerTitleChangeListener? = null

    fun setContentView(view: View) {
        removeAllViews()
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnPagerTitleChangeListener(listener: OnPagerTitleChangeListener) {
        this.listener = listener
    }

    override fun onSelected(index: Int, totalCount: Int) {
        isSelected = true
        listener?.c(index, totalCount)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        isSelected = false
        listener?.a(index, totalCount)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        listener?.b(index, totalCount, leavePercent, leftToRight)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        listener?.d(index, totalCount, enterPercent, leftToRight)
    }
}
