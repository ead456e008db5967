/*
 * Loads one exam's topic analysis by its examGroupId and lists each topic as a check box, ticked
 * in advance where the topic is marked wrong. A tap on the button sends the ids of the boxes
 * ticked at that moment to create a training paper. The checks list is the state both steps share:
 * onViewSuccess fills it in the order of data.topicList, and create reads it back. The button
 * shows only when the isEdit extra is true, and start always puts both extras. Once a paper is
 * created, a toast gives its name and topic count and the screen closes.
 */
package com.alnevel.library.paper.wrong.activity

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ac.ApiClient
import bc.RequestTags
import com.alnevel.library.net.body.wrong.TrainingCreateBody
import com.alnevel.library.net.entity.wrong.ExamAnalysisEntity
import com.alnevel.library.net.entity.wrong.WrongTrainingCreateEntity
import com.alnevel.library.paper.R
import mvp.BaseView
import util.ResUtils
import zb.NetworkResultCallback

/**
 * A wrong-topic record (错题训练) of the records: its exam's topics with the class's score rates, the
 * wrong ones ticked; the ticked topics make a training paper (isEdit: the teacher may make one).
 */
class WrongCreateDetailActivity : AppCompatActivity(), BaseView<ExamAnalysisEntity> {
    /**
     * Each box is paired with its topic's id so that create can map ticks back to ids without
     * looking at the entity again.
     */
    private val checks = ArrayList<Pair<CheckBox, String>>()
    /**
     * The intent is read at each use; a missing extra gives "", and that value still goes out in
     * both requests.
     */
    private val examGroupId get() = intent.getStringExtra("examGroupId") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wrong_activity_create_detail)
        setTitle(R.string.wrong_create_title)
        val button = findViewById<View>(R.id.wrongCreateButton)
        // isEdit defaults to false, so an intent without it opens the record read-only with the
        // button gone.
        button.visibility = if (intent.getBooleanExtra("isEdit", false)) View.VISIBLE else View.GONE
        button.setOnClickListener { create() }
        val tag = "teacher/academic/v2/training/analysis"
        // The same tag string is the request key and the callback's RequestTags.
        ApiClient.getInstance().request(tag, ApiClient.getInstance().getApi().getTrainingExam(examGroupId),
            object : NetworkResultCallback<ExamAnalysisEntity?>(this, true, RequestTags.create(tag, null)) {
                override fun onSuccess(data: ExamAnalysisEntity?) {
                    // A null result leaves the screen empty, and a finishing activity skips view
                    // work that would touch a closing window.
                    if (data != null && !isFinishing) onViewSuccess(data)
                }
            })
    }

    override fun onViewSuccess(data: ExamAnalysisEntity) {
        findViewById<TextView>(R.id.wrongCreateExam).text = data.examName
        val list = findViewById<LinearLayout>(R.id.wrongCreateTopics)
        // The views and checks are cleared together so a reload keeps them one to one and no box
        // from an earlier load reaches create.
        list.removeAllViews()
        checks.clear()
        for (topic in data.topicList) {
            val check = CheckBox(this).apply {
                text = "${topic.topicNo}. [${topic.typeName}] ${topic.title}　得分率${topic.scoreRate}%"
                isChecked = topic.wrong
            }
            list.addView(check)
            checks.add(check to topic.topicId)
        }
    }

    private fun create() {
        val tag = "teacher/paper/math/training/create"
        // filter keeps the ticked pairs and map keeps their ids in on-screen order; with nothing
        // ticked, an empty id list is sent.
        ApiClient.getInstance().request(tag, ApiClient.getInstance().getApi().createTraining(TrainingCreateBody(examGroupId, checks.filter { it.first.isChecked }.map { it.second })),
            object : NetworkResultCallback<WrongTrainingCreateEntity?>(this, RequestTags.create(tag, null)) {
                override fun onSuccess(data: WrongTrainingCreateEntity?) {
                    // A null result gives no toast and keeps the screen open, so the teacher can
                    // try again.
                    if (data == null) return
                    ResUtils.showToast(getString(R.string.wrong_create_done, data.paperName, data.topicCount))
                    finish()
                }
            })
    }

    companion object {
        fun start(examGroupId: String, isEdit: Boolean) =
            ResUtils.startActivity(WrongCreateDetailActivity::class.java, Bundle().apply { putString("examGroupId", examGroupId); putBoolean("isEdit", isEdit) })
    }
}
