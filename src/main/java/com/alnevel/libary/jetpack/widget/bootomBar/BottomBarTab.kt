package com.alnevel.libary.jetpack.widget.bootomBar

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dratalio.xbkc.R

/** One tab of BottomBar: its icon (selected or not) above its title. */
class BottomBarTab(context: Context, private val selectedIcon: Int, private val normalIcon: Int, titleRes: Int) :
    LinearLayout(context) {
    private val icon = ImageView(context)
    private val titleView = TextView(context)
    val title: String = context.getString(titleRes)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(icon, LayoutParams(size, size))
        titleView.text = title
        titleView.textSize = 11f
        titleView.gravity = Gravity.CENTER
        addView(titleView)
        isSelected = false
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        icon.setImageResource(if (selected) selectedIcon else normalIcon)
        titleView.setTextColor(ContextCompat.getColor(context, if (selected) R.color.colorPrimary else R.color.text_gray))
    }
}
