/*
 * Shows a small dialog built in code: a title, an answer-sheet checkbox and two download buttons.
 * Either button closes the dialog, writes the choices into the given DownloadBody and passes that
 * same body to the action set through setOnSelectAction.
 */
package com.alnevel.library.paper.subject.popup

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.alnevel.library.paper.subject.entity.DownloadBody
import com.lxj.xpopup.core.CenterPopupView
import db.DimensionUtils

/**
 * Chooses a subject paper's download: with or without the answer sheet (paperSheet), as a Word
 * file (wordType 0) or a PDF (1); the body so set goes to onSelectAction.
 */
class SubjectDownloadPopup(private val activity: Activity, private val body: DownloadBody) : CenterPopupView(activity) {
    /**
     * A no-op until setOnSelectAction is called, so a click before then only closes the dialog and
     * sets the body.
     */
    private var onSelectAction: (DownloadBody) -> Unit = {}

    init {
        val pad = DimensionUtils.dp(16)
        val sheet = CheckBox(activity).apply { text = "附答题卡" }
        // A local builder, so both buttons share the same checkbox and the same body.
        fun choice(wordType: Int) = Button(activity).apply {
            text = if (wordType == 0) "下载Word" else "下载PDF"
            setOnClickListener {
                dismiss()
                // The checkbox is read at click time; for example, checked and Word gives
                // paperSheet 1 and wordType 0.
                body.paperSheet = if (sheet.isChecked) 1 else 0
                body.wordType = wordType
                // The caller's own body object is modified and handed back, not a copy.
                onSelectAction(body)
            }
        }
        addView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(activity).apply { text = "下载试卷" })
            addView(sheet)
            addView(choice(0))
            addView(choice(1))
        })
    }

    fun setOnSelectAction(action: (DownloadBody) -> Unit) {
        onSelectAction = action
    }
}
