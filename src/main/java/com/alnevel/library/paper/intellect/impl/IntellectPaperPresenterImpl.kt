/*
 * Drives a smart paper's screen over the network: each public method builds one request from
 * examGroupId and paper (plus topic ids, a difficulty, scores or exam settings), sends it under a
 * path used as its tag, and hands the result to a view. Most requests go through call, which wraps
 * the request in a NetworkResultCallback and drops the result once mView has gone. Edits go
 * through change, which answers the given GenericView with that tag. Collecting builds its own
 * callback so that a failure reaches the view as a collect error.
 */
package com.alnevel.library.paper.intellect.impl

import ac.ApiClient
import app.bridge.GradeUtils
import bc.RequestTags
import com.alnevel.library.bridge.MVPresenterImpl
import com.alnevel.library.net.body.PaperScoreSettingSaveBody
import com.alnevel.library.net.body.definition.AddTopicBody
import com.alnevel.library.net.body.definition.IntellectReplaceBody
import com.alnevel.library.net.body.intellect.ExamInfoBody
import com.alnevel.library.net.body.intellect.ReCreateBody
import com.alnevel.library.net.body.intellect.TopicOrderBody
import com.alnevel.library.net.entity.CollectFolderEntity
import com.alnevel.library.net.entity.PaperScoreSettingEntity
import com.alnevel.library.net.entity.intellect.BilateralTableEntity
import com.alnevel.library.net.entity.intellect.ReviewTopicEntity
import com.alnevel.library.net.entity.intellect.TopicSettingEntity
import com.alnevel.library.paper.definition.entity.MultiScoreSetting
import io.reactivex.rxjava3.core.Observable
import mvp.BaseView
import user.UserInfoHolder
import view.BilateralTableView
import view.ExamInfoView
import view.GenericView
import view.ReviewTopicView
import zb.NetworkResultCallback

/**
 * A smart paper (paper of the exam group examGroupId): its topics, each replaced by another of its
 * type, swapped with a neighbour, removed, put in the basket or collected; its difficulty (the
 * paper made anew), scores and exam settings; its two-way table; re-creating and sending it to print.
 * Changes are reported to the GenericView with their path, so the screen reloads the paper.
 */
class IntellectPaperPresenterImpl(view: ReviewTopicView, private val examGroupId: String, private val paper: String, private val subjectId: Int) :
    MVPresenterImpl<ReviewTopicView>(view) {
    /**
     * A getter, so every request takes the API from the ApiClient singleton at the moment it is
     * built.
     */
    private val api get() = ApiClient.getInstance().getApi()

    /**
     * Shared wrapper: tag is both the request's path and, with the current paramsMap, its
     * RequestTags key. The to argument is the view the callback reports to, and it may differ from
     * mView. The loading flag is passed on unchanged, and only loadPaper sets it.
     */
    private fun <T> call(tag: String, observable: Observable<*>, to: BaseView<*>?, loading: Boolean = false, success: (T?) -> Unit) =
        request(tag, observable, object : NetworkResultCallback<T?>(to, loading, RequestTags.create(tag, paramsMap)) {
            override fun onSuccess(data: T?) {
                // The check is on mView, not on the to view, so once the presenter's view is gone
                // no success handler runs, even one that reports to another view.
                if (mView != null) success(data)
            }
        })

    /**
     * A reply with no topics counts as empty, just like a null reply: topicCount 0 shows the empty
     * state instead of an empty paper.
     */
    fun loadPaper() = call<ReviewTopicEntity>("teacher/paper/math/intelligence/review/paper", api.getReviewTopics(examGroupId, paper), mView, true) {
        if (it == null || it.topicCount == 0) mView?.onDataEmpty() else mView?.onViewSuccess(it)
    }

    /**
     * The reply body is ignored and the view gets the tag itself, so one GenericView can serve
     * replace, swap, recreate and the rest and tell them apart by the string it receives.
     */
    private fun change(view: GenericView, tag: String, observable: Observable<*>) = call<Any>(tag, observable, view) { view.onViewSuccess(tag) }

    fun replace(view: GenericView, topicId: String) =
        change(view, "teacher/paper/math/intelligence/replace/topic", api.replaceTopic(IntellectReplaceBody(examGroupId, paper, topicId)))

    /**
     * Both topic ids go in one body, so the two positions change in a single request.
     */
    fun swap(view: GenericView, topicId: String, anotherTopicId: String) =
        change(view, "teacher/paper/math/intelligence/change/topic-order", api.changeOrder(TopicOrderBody(examGroupId, paper, topicId, anotherTopicId)))

    fun recreate(view: GenericView, difficulty: Int) =
        change(view, "teacher/paper/math/intelligence/recreate", api.getCreateTopic(ReCreateBody(examGroupId, paper, difficulty)))

    fun sendPrint(view: GenericView) = change(view, "teacher/paper/math/intelligence/send-print", api.getIntelligencePaper(examGroupId, paper))

    /**
     * Unlike the other edits, removal answers mView through showRemoveSuccess and hands the
     * caller's type back unchanged with the message.
     */
    fun remove(type: Int, topicId: String) = call<Any>("teacher/paper/math/intelligence/remove/topic", api.removeTopic(examGroupId, paper, topicId), mView) {
        mView?.showRemoveSuccess(type, "已删除")
    }

    /**
     * The basket id comes from GradeUtils, not from this paper's ids.
     */
    fun addToBasket(view: GenericView, topicId: String) =
        change(view, "teacher/paper/math/topic-basket/add-topic", api.addTopicTwo(AddTopicBody(GradeUtils.getBasketId(), topicId, 0)))

    /**
     * A null reply is shown as an empty folder list rather than skipped.
     */
    fun loadFolders() = call<ArrayList<CollectFolderEntity>>("teacher/paper/math/collect-folder/get-list", api.getCollectFolderList(1), mView) {
        mView?.showCollectFolders(it ?: arrayListOf())
    }

    /**
     * Built without call: it uses the shorter tag collect-topic, sends the subject id as a string
     * with the folder in a map, and overrides onNetWorkError so a failure shows the exception's
     * message, or 收藏失败 when it has none.
     */
    fun collect(position: Int, topicId: String, folderId: Int) =
        request("teacher/paper/math/collect-topic", api.collectionTopic(subjectId.toString(), topicId, mapOf("folderId" to folderId)),
            object : NetworkResultCallback<Any?>(mView, RequestTags.create("collect-topic", paramsMap)) {
                override fun onSuccess(data: Any?) {
                    // Runs without the mView check that call makes; each step is a null-safe call.
                    // The second step marks the topic at position as collected.
                    mView?.showCollectSuccess(1, "已收藏")
                    mView?.showCollectState(position, topicId, true)
                }

                override fun onNetWorkError(e: Throwable) {
                    mView?.showCollectError(1, e.message ?: "收藏失败")
                }
            })

    /** The difficulties the paper can be made at. */
    fun loadDifficulties(success: (TopicSettingEntity) -> Unit) =
        call<TopicSettingEntity>("teacher/paper/math/intelligence/get/setting", api.getTopicSetting(), mView) { if (it != null) success(it) }

    /**
     * Only the reply's score list is handed on, and a null reply calls nothing.
     */
    fun loadScores(success: (List<MultiScoreSetting>) -> Unit) =
        call<PaperScoreSettingEntity>("teacher/paper/math/intelligence/get/topic-score-setting", api.getIntelligenceScoreSetting(examGroupId, paper), mView) {
            if (it != null) success(it.scoreList)
        }

    /**
     * The paper id goes in the path, and examGroupId goes with the scores in the body.
     */
    fun saveScores(view: GenericView, scores: List<MultiScoreSetting>) = change(view, "teacher/paper/math/intelligence/change/topic-score-setting",
        api.changeTopicPaperScore(paper, PaperScoreSettingSaveBody(examGroupId = examGroupId, scoreList = scores)))

    /**
     * ExamInfoBody is both the type read here and the body that saveExam sends.
     */
    fun loadExam(view: ExamInfoView) = call<ExamInfoBody>("teacher/paper/math/intelligence/get/exam-setting", api.getExamDefault(examGroupId, paper), view) {
        if (it != null) view.onViewSuccess(it)
    }

    fun saveExam(view: GenericView, body: ExamInfoBody) = change(view, "teacher/paper/math/intelligence/change/exam-setting", api.changeExamSetting(body))

    /** The two-way table, headed by the teacher who made the paper. */
    fun loadTable(view: BilateralTableView) {
        // The table view is set to loading before the request, because call leaves loading false
        // here.
        view.showLoading()
        call<BilateralTableEntity>("teacher/paper/math/intelligence/get/paper-two-way", api.getBilateralTable(examGroupId, paper), view) {
            // A null table leaves the view as it was, with no user shown.
            if (it == null) return@call
            // The user is read from UserInfoHolder when the reply arrives, and is shown before the
            // table.
            view.showUser(UserInfoHolder.getUserInfo())
            view.onViewSuccess(it)
        }
    }
}
