// Stand-in for MagicIndicator's CommonPagerTitleView (the library is not served): a title made
// of any content view, reporting its changes to a listener.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CommonPagerTitleView(context: Context) : FrameLayout(context), IPagerTitleView {
    interface OnPagerTitleChangeListener {
        fun onDeselected(index: Int, totalCount: Int)
        fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean)
        fun onSelected(index: Int, totalCount: Int)
        fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean)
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
        listener?.onSelected(index, totalCount)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        isSelected = false
        listener?.onDeselected(index, totalCount)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        listener?.onLeave(index, totalCount, leavePercent, leftToRight)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        listener?.onEnter(index, totalCount, enterPercent, leftToRight)
    }
}
