/*
 * Builds a dialog in code with one radio button per paper size, an answer-sheet checkbox and PDF
 * and Word buttons. Each button closes the dialog and calls onDownload with the checked size, the
 * sheet flag and its wordType.
 */
package com.alnevel.library.paper.truetopic.utlis

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alnevel.library.paper.definition.entity.popup.PaperDownloadEntity
import com.lxj.xpopup.core.CenterPopupView
import db.DimensionUtils

/**
 * Chooses how a paper is downloaded: its paper size, whether the answer sheet comes with it
 * (paperSheet 1) and the file (wordType 0 a PDF, 1 a Word file); then hands them to onDownload.
 */
class TrueTopicDownloadListPopWindow(
    activity: Activity,
    private val sizes: List<PaperDownloadEntity>,
    private val onDownload: (PaperDownloadEntity, Int, Int) -> Unit
) : CenterPopupView(activity) {
    init {
        val pad = DimensionUtils.dp(16)
        val group = RadioGroup(activity)
        sizes.forEachIndexed { i, size ->
            group.addView(RadioButton(activity).apply { id = i + 1; text = size.name })
        }
        // The first size is checked at the start, so a size is already chosen when a button is
        // tapped.
        group.check(1)
        val sheet = CheckBox(activity).apply { text = "附答题卡" }
        fun download(wordType: Int) = Button(activity).apply {
            text = if (wordType == 0) "下载PDF" else "下载Word"
            setOnClickListener {
                dismiss()
                // The size, sheet flag and wordType are read at click time; for example, the
                // second size with the sheet checked and PDF gives (sizes[1], 1, 0).
                onDownload(sizes[group.checkedRadioButtonId - 1], if (sheet.isChecked) 1 else 0, wordType)
            }
        }
        addView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(activity).apply { text = "下载试卷" })
            addView(group)
            addView(sheet)
            addView(download(0))
            addView(download(1))
        })
    }
}
