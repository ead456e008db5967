package com.alnevel.library.paper.definition.impl

import ac.ApiClient
import app.definition.view.BasketPaperReviewView
import app.definition.view.ScoreSettingView
import bc.RequestTags
import com.alnevel.library.bridge.MVPresenterImpl
import com.alnevel.library.net.body.PaperScoreSettingSaveBody
import com.alnevel.library.net.body.definition.SendPrintBody
import com.alnevel.library.net.entity.PaperScoreSettingEntity
import com.alnevel.library.net.entity.definition.BasketPaperReviewEntity
import com.alnevel.library.paper.definition.entity.MultiScoreSetting
import io.reactivex.rxjava3.core.Observable
import zb.NetworkResultCallback

/**
 * A basket previewed as a paper, or a paper record (examGroupId) reviewed: loading it, moving a
 * topic below the next one, checking its name and saving it (a basket saved goes on as its record).
 */
class DefinitionPreviewPaperPresenterImpl(view: BasketPaperReviewView, private val basketId: String?, private var examGroupId: String?) :
    MVPresenterImpl<BasketPaperReviewView>(view) {
    private val api get() = ApiClient.getInstance().getApi()
    /**
     * This turns true once examGroupId is set, which includes after a basket is saved. From then
     * on, every call here uses the record endpoints.
     */
    private val record get() = !examGroupId.isNullOrEmpty()

    private fun <T> call(tag: String, observable: Observable<*>, loading: Boolean = false, success: (T?) -> Unit) =
        request(tag, observable, object : NetworkResultCallback<T?>(mView, loading, RequestTags.create(tag, paramsMap)) {
            override fun onSuccess(data: T?) {
                // Results that arrive after the view has gone are dropped.
                if (mView != null) success(data)
            }
        })

    /**
     * Only the paper load shows the loading state; the other calls use the default false.
     */
    fun loadPaper() = call<BasketPaperReviewEntity>(
        if (record) "teacher/paper/math-record/review/paper" else "teacher/paper/math/review/basket-paper",
        if (record) api.getReviewPaper(examGroupId) else api.getBasketPaper(basketId), true
    ) { if (it == null || it.topicCount == 0) mView?.onDataEmpty() else mView?.onViewSuccess(it) }

    /** Moves the topic at from below the one after it (anotherTopicId), of the same type. */
    fun moveDown(from: Int, topicId: String, anotherTopicId: String) = call<Any>(
        "topic-order", if (record) api.changeRecordTopicOrder(examGroupId, topicId, anotherTopicId) else api.sortDownBasket(basketId, topicId)
    ) { mView?.onPaperMoved(from, from + 1) }

    /** An empty name or one over 30 characters is refused with its reason; else the paper is saved. */
    fun save(name: String, position: Int) {
        // A blank check also refuses names of whitespace only. A 31-character name is refused,
        // while one of 30 passes.
        val error = when {
            name.isBlank() -> "试卷名称不能为空"
            name.length > 30 -> "试卷名称不能超过30个字"
            else -> null
        }
        // onNameResult always runs; "" means the name was accepted.
        mView?.onNameResult(error ?: "", position)
        if (error != null) return
        // When record is true, examGroupId is non-empty, so the !! here always holds.
        if (record) return saveName(examGroupId!!, name, position)
        // Once saved, the preview goes on with the record it made.
        call<String>("teacher/paper/math/topic-basket/preserve-to-paper", api.preserveBasket(basketId, 0)) { examGroupId = it; saveName(it ?: "", name, position) }
    }

    private fun saveName(examGroupId: String, name: String, position: Int) =
        call<Any>("teacher/paper/math-record/add/exam-tplData", api.addExam(SendPrintBody(examGroupId = examGroupId, paperName = name))) {
            mView?.onReviewSaved(examGroupId, position)
        }

    /** The score setting of the same basket or record, for its own view. */
    fun loadScores(view: ScoreSettingView) =
        request("score-setting", if (record) api.getScoreSetting(examGroupId) else api.getBasketScoreSetting(basketId),
            object : NetworkResultCallback<PaperScoreSettingEntity?>(view, RequestTags.create("score-setting", paramsMap)) {
                override fun onSuccess(data: PaperScoreSettingEntity?) {
                    // A null setting leaves the view as it was.
                    if (data == null) return
                    view.showScoreSetting(data.standardScore, data.gradeScore, data.topScore, data.easyScore, data.difficultScore)
                    view.showMultiScores(data.scoreList)
                }
            })

    fun saveScores(view: ScoreSettingView, scores: List<MultiScoreSetting>) {
        // Both ids are sent, and the one that is absent goes as "".
        val body = PaperScoreSettingSaveBody(basketId ?: "", examGroupId ?: "", scores)
        request("change-score-setting", if (record) api.changeScoreSetting(body) else api.changeBasketScoreSetting(body),
            object : NetworkResultCallback<Any?>(view, RequestTags.create("change-score-setting", paramsMap)) {
                override fun onSuccess(data: Any?) = view.onFinish()
            })
    }

    /** A sent record reused: the server copies it as the teacher's new record under the name and answers its id, which opens for publishing. */
    fun reuse(name: String) = call<String>("teacher/paper/math-record/add", api.addReCommit(examGroupId, mapOf("paperName" to name))) {
        mView?.onReviewSaved(it ?: "", 1)
    }
}
