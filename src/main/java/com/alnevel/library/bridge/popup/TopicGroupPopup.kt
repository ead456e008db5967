/*
 * Builds a scrollable list of a paper's topics, with a heading per type, a checkbox per topic (all
 * ticked at first) and a button that starts the swap. boxes maps each topic id to its checkbox in
 * display order. makePaper splits those ids into ticked and unticked ones and hands both lists,
 * with the groups and paperId, to TopicGroupViewModel.
 */
package com.alnevel.library.bridge.popup

import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.alnevel.library.bridge.entity.TopicGroupPopupEntity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import db.DimensionUtils

/**
 * 举一反三: the paper's topics by type, each ticked topic to be swapped for a parallel one. The
 * basket is emptied and filled with the new paper's topics; onEndAction gets the basket's id.
 */
class TopicGroupPopup(
    private val activity: AppCompatActivity,
    private val groups: ArrayList<TopicGroupPopupEntity>,
    private val paperId: String
) : CenterPopupView(activity) {
    private var onEndAction: (String) -> Unit = {}
    /**
     * Keyed by topic id, so a repeated topic id keeps only its last checkbox, at the place where
     * it was first inserted.
     */
    private val boxes = LinkedHashMap<String, CheckBox>()

    init {
        val pad = DimensionUtils.dp(16)
        val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, pad, pad, pad) }
        groups.forEach { group ->
            column.addView(TextView(activity).apply { text = group.typeName })
            group.topicList.forEach { topic ->
                column.addView(CheckBox(activity).apply { text = "第${topic.topicNo}题"; isChecked = true }.also { boxes[topic.topicId] = it })
            }
        }
        column.addView(Button(activity).apply {
            text = "生成举一反三试卷"
            setOnClickListener { makePaper() }
        })
        addView(ScrollView(activity).apply { addView(column) })
    }

    fun setOnEndAction(action: (String) -> Unit) {
        onEndAction = action
    }

    fun showPopup() {
        XPopup.Builder(activity).asCustom(this).show()
    }

    private fun makePaper() {
        // Ticked topics are the ones to swap and unticked ones are kept; the call below passes
        // them in the order kept, then swapped.
        val ids = ArrayList(boxes.filter { it.value.isChecked }.keys)
        val kept = ArrayList(boxes.filter { !it.value.isChecked }.keys)
        ViewModelProvider(activity)[TopicGroupViewModel::class.java]
            .loadIntelligenceTopics(groups, kept, ids, true, paperId)
            .observe(activity) {
                // Each value the view model emits closes the popup and goes to whichever action is
                // set at that moment, so setOnEndAction only has to run before the reply arrives.
                dismiss()
                onEndAction(it)
            }
    }
}
