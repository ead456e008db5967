/*
 * Builds a row of equal-width filter tabs, each opening a TabPopup anchored below the whole row.
 * ChoicePopup keeps the items and the selected index. On every show it builds a fresh
 * single-choice ListView in a PopupWindow as wide as the anchor. On a tap it records the position,
 * dismisses the popup and passes the position and item to the action. BaseSinglePopup fills and
 * preselects at construction and lets callers set the action.
 */
package com.alnevel.libary.jetpack.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

/** A filter that drops down below its tab. */
interface TabPopup {
    fun showBelow(anchor: View)
}

/** A row of filter tabs; tapping one drops its popup down below the row. */
class PopWindowTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val tabs = ArrayList<TextView>()

    fun addTab(title: String, popup: TabPopup) {
        val tab = TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#FF222222"))
            // The anchor is the row, not the tab, so every popup spans the row's width and drops
            // below it.
            setOnClickListener { popup.showBelow(this@PopWindowTabView) }
        }
        tabs.add(tab)
        addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    fun setTabTitle(index: Int, title: String) {
        // An index outside the added tabs is ignored.
        tabs.getOrNull(index)?.text = title
    }
}

/** A single-choice list that drops down below a tab; the chosen item goes to the select action. */
open class ChoicePopup<T>(private val context: Context, private val label: (T) -> String) : TabPopup {
    protected val items = ArrayList<T>()
    private var selected = -1
    private var action: ((Int, T) -> Unit)? = null
    var window: PopupWindow? = null
        private set

    /**
     * Replaces the items without resetting selected; the next showBelow lists these.
     */
    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
    }

    fun hasData() = items.isNotEmpty()

    fun getTypeData(): List<T> = items

    protected fun select(position: Int) {
        selected = position
    }

    protected fun onSelect(action: (Int, T) -> Unit) {
        this.action = action
    }

    override fun showBelow(anchor: View) {
        val list = ListView(context).apply {
            setBackgroundColor(Color.WHITE)
            choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, items.map(label))
            // -1 means nothing chosen yet, so no row is checked.
            if (selected >= 0) setItemChecked(selected, true)
        }
        val popup = PopupWindow(list, anchor.width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true)
        list.setOnItemClickListener { _, _, position, _ ->
            selected = position
            popup.dismiss()
            // Runs after dismiss with the tapped position and its item; with no action set, the
            // choice is only recorded.
            action?.invoke(position, items[position])
        }
        // window holds only the most recently shown popup.
        window = popup
        popup.showAsDropDown(anchor)
    }
}

/** A fixed single-choice list; selected is the item chosen at first. */
class BaseSinglePopup<T>(context: Context, selected: Int, list: List<T>, label: (T) -> String) : ChoicePopup<T>(context, label) {
    init {
        setData(list)
        // For example, 0 checks the first row on the first show, and -1 checks none.
        select(selected)
    }

    fun setOnSelectAction(action: (Int, T) -> Unit) = onSelect(action)
}
