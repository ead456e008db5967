package com.alnevel.libary.jetpack.widget.bootomBar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A bottom navigation bar of BottomBarTab, one selected at a time. */
class BottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val tabs = ArrayList<BottomBarTab>()
    private var listener: OnTabSelectedListener? = null

    /** The selected tab's position, -1 before any tab is added. */
    var currentItemPosition = -1
        private set

    interface OnTabSelectedListener {
        fun onTabSelected(position: Int, prePosition: Int)
        fun onTabUnselected(position: Int)
        fun onTabReselected(position: Int)
    }

    init {
        orientation = HORIZONTAL
    }

    /** Adds a tab at the end; the first tab added is selected. */
    fun addTab(tab: BottomBarTab): BottomBar {
        val position = tabs.size
        tabs.add(tab)
        tab.setOnClickListener { setCurrentItem(position) }
        addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        if (currentItemPosition < 0) {
            currentItemPosition = 0
            tab.isSelected = true
        }
        return this
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.listener = listener
    }

    /** Selects the tab at position; a position outside the bar changes nothing. */
    fun setCurrentItem(position: Int) {
        if (position !in tabs.indices) return
        val pre = currentItemPosition
        if (pre == position) {
            listener?.onTabReselected(position)
            return
        }
        if (pre in tabs.indices) {
            tabs[pre].isSelected = false
            listener?.onTabUnselected(pre)
        }
        tabs[position].isSelected = true
        currentItemPosition = position
        listener?.onTabSelected(position, pre)
    }

    /** The position of the tab with this title, or -1. */
    fun getTabIndex(title: String): Int = tabs.indexOfFirst { it.title == title }

    fun getTabCount(): Int = tabs.size

    fun getTab(position: Int): BottomBarTab = tabs[position]
}
