/*
 * Previews a basket (basketId extra) or a paper record (examGroupId extra) as a paper through
 * DefinitionPreviewPaperPresenterImpl, which follows this lifecycle and answers through the
 * BasketPaperReviewView callbacks. onViewSuccess flattens the paper's type groups into one list.
 * Each row's down button asks the presenter to move the topic below the next one of its type, and
 * onPaperMoved swaps the rows locally. The score button loads per-type scores into a dialog whose
 * confirm saves them, after which onFinish reloads the paper. Save and submit both save; submit
 * then opens the attribute screen for the saved paper id.
 */
package com.alnevel.library.paper.definition.activity

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.RecyclerAdapter
import app.definition.view.BasketPaperReviewView
import app.definition.view.ScoreSettingView
import com.alnevel.library.net.entity.PaperScoreSettingEntity
import com.alnevel.library.net.entity.definition.BasketPaperReviewEntity
import com.alnevel.library.net.entity.definition.BasketTopicsEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.definition.entity.MultiScoreSetting
import com.alnevel.library.paper.definition.impl.DefinitionPreviewPaperPresenterImpl
import com.alnevel.library.paper.subject.activity.SubjectExamPaperAnalysisActivity
import util.NumberUtils
import util.ResUtils

/**
 * A basket (basketId) or a paper record (examGroupId) as a paper: its name to change, its topics in
 * order with their scores, each movable below the next of its type; the score of each type; saving.
 */
open class DefinitionPreviewPaperActivity : AppCompatActivity(), BasketPaperReviewView {
    /**
     * Protected so subclasses can call it with their own actions.
     */
    protected lateinit var presenter: DefinitionPreviewPaperPresenterImpl
    protected lateinit var name: EditText
    private lateinit var total: TextView
    private val adapter = RecyclerAdapter<BasketTopicsEntity>()
    /**
     * Starts from the intent and is replaced by the id each save reports.
     */
    var examGroupId: String? = null
        private set

    /** The score setting of this paper, shown as a dialog with a score field per topic type. */
    val scoreView = object : ScoreSettingView {
        override fun showScoreSetting(standardScore: Double, gradeScore: Double, topScore: Double, easyScore: Double, difficultScore: Double) {}

        // Builds one decimal field per type in list order, so inputs[i] matches scoreSettings[i]
        // in the confirm handler.
        override fun showMultiScores(scoreSettings: List<MultiScoreSetting>) {
            val fields = LinearLayout(this@DefinitionPreviewPaperActivity).apply { orientation = LinearLayout.VERTICAL }
            val inputs = scoreSettings.map { s ->
                EditText(this@DefinitionPreviewPaperActivity).apply {
                    hint = "${s.typeName}(${s.topicCount}题) 每题分值"
                    // Accepts digits and a decimal point but no sign.
                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    setText(NumberUtils.format(s.score))
                    fields.addView(this)
                }
            }
            AlertDialog.Builder(this@DefinitionPreviewPaperActivity).setTitle(R.string.definition_preview_score).setView(fields)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ ->
                    scoreSettings.forEachIndexed { i, s -> s.score = inputs[i].text.toString().toDoubleOrNull() ?: s.score }
                    presenter.saveScores(this, scoreSettings)
                }.show()
        }

        // Reloads the paper so the total and per-topic scores reflect the new scoring.
        override fun onFinish() = presenter.loadPaper()

        override fun onViewSuccess(data: PaperScoreSettingEntity?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.definition_activity_preview_paper)
        setTitle(R.string.definition_preview_title)
        name = findViewById(R.id.definitionPreviewName)
        total = findViewById(R.id.definitionPreviewTotal)
        examGroupId = intent.getStringExtra("examGroupId")
        presenter = DefinitionPreviewPaperPresenterImpl(this, intent.getStringExtra("basketId"), examGroupId)
        // Lets the presenter react to this activity's lifecycle events.
        lifecycle.addObserver(presenter)
        val list = findViewById<RecyclerView>(R.id.definitionPreviewList)
        list.layoutManager = LinearLayoutManager(this)
        adapter.setLayoutId(R.layout.definition_item_preview_topic).setItemCallback { holder, position, item ->
            holder.setText(R.id.previewTopicTitle, "${position + 1}. ${item.title}（${NumberUtils.format(item.score)}分）")
            // The next row counts only if it has the same topic type, so the last topic of each
            // type cannot move past the type boundary.
            val next = adapter.data.getOrNull(position + 1)?.takeIf { it.topicType == item.topicType }
            // A sent record (isReviewPaperRecordEdit false) is shown as it was sent.
            holder.getView<View>(R.id.previewTopicDown).visibility = if (next == null || !intent.getBooleanExtra("isReviewPaperRecordEdit", true)) View.INVISIBLE else View.VISIBLE
            // next is taken when the row is bound, so the two ids sent are those of that bind.
            holder.getView<View>(R.id.previewTopicDown).setOnClickListener { presenter.moveDown(position, item.topicId, next!!.topicId) }
        }.bindRecyclerView(list)
        findViewById<View>(R.id.definitionPreviewScore).setOnClickListener { presenter.loadScores(scoreView) }
        // Position 0 means save only; onReviewSaved then shows a toast and opens nothing.
        findViewById<View>(R.id.definitionPreviewSave).setOnClickListener { presenter.save(name.text.toString().trim(), 0) }
        // Submitting saves the paper first (position 1), then opens its publishing.
        findViewById<View>(R.id.definitionPreviewSubmit).setOnClickListener { presenter.save(name.text.toString().trim(), 1) }
        // A basket's analysis; a record reviewed here has no basket.
        val analysis = findViewById<View>(R.id.definitionPreviewAnalysis)
        // Visibility follows the basketId extra, so the !! in the click below runs only when that
        // extra is present.
        analysis.visibility = if (intent.getStringExtra("basketId") == null) View.GONE else View.VISIBLE
        analysis.setOnClickListener { SubjectExamPaperAnalysisActivity.start(false, false, intent.getStringExtra("basketId")!!, false) }
        presenter.loadPaper()
    }

    override fun onViewSuccess(data: BasketPaperReviewEntity?) {
        if (isFinishing || data == null) return
        // Fills the name only when it is empty, so a reload after saving scores keeps what was
        // typed.
        if (name.text.isEmpty()) name.setText(data.paperName)
        total.text = getString(R.string.definition_preview_total, data.topicCount, NumberUtils.format(data.totalScore))
        // Flattening keeps the server's order: all topics of the first type, then the next type,
        // and so on.
        adapter.setData(data.typeList.flatMap { it.topicList })
    }

    override fun onReviewStatus(isTitleValid: Boolean, type: Int, position: Int) {}

    override fun onPaperMoved(fromPosition: Int, toPosition: Int) {
        java.util.Collections.swap(adapter.data, fromPosition, toPosition)
        // Refreshes two rows starting at fromPosition, which covers both swapped rows when
        // toPosition is the next row, e.g. rows 3 and 4.
        adapter.notifyItemRangeChanged(fromPosition, 2)
    }

    override fun onNameResult(errorMsg: String, position: Int) {
        // An empty message clears the field's error.
        name.error = errorMsg.ifEmpty { null }
    }

    override fun onPageChanged(page: Int) {}

    override fun showReviewMessage(preview: String) = ResUtils.showToast(preview)

    /**
     * Later previews and saves use the returned id; position 1 also opens the attribute screen for
     * it.
     */
    override fun onReviewSaved(paperId: String, position: Int) {
        examGroupId = paperId
        ResUtils.showToast(getString(R.string.definition_preview_saved))
        if (position == 1) DefinitionSettingExamPaperAttributeActivity.start(paperId)
    }

    companion object {
        @JvmStatic
        fun start(bundle: Bundle?) = ResUtils.startActivity(DefinitionPreviewPaperActivity::class.java, bundle)
    }
}
