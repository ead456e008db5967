/*
 * Presenter that makes the network calls for the selection-topics detail screen and hands the
 * results to its view. Most methods follow one pattern: reset the shared paramsMap, fill it with
 * the call's parameters, get an Observable from ApiClient's API, and pass it to request() with a
 * string key and a callback. That callback's RequestTags is built from the same key and paramsMap.
 * Callbacks report back through mView and do nothing when it is null. downloadWithSemester first
 * fetches the current semester and then chains into downloadMathTypePdf or exportWord, and
 * onDestroy cancels pending calls by their string keys.
 */
package com.alnevel.library.paper.selection.clazz.impl

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import bc.RequestTags
import com.alnevel.library.bridge.MVPresenterImpl
import com.alnevel.library.db.entity.DbTopicBasketEntity
import com.alnevel.library.net.body.definition.AddTopicBody
import com.alnevel.library.net.body.home.DownloadBody
import com.alnevel.library.net.entity.CollectFolderEntity
import com.alnevel.library.net.entity.definition.TopicBasketEntity
import com.alnevel.library.net.entity.selction.AdaptationPaperEntity
import com.alnevel.library.paper.R
import ac.ApiClient
import kc.ToastUtils
import io.reactivex.rxjava3.core.Observable
import util.JsonUtil
import util.ResUtils
import wh.SelectionTopicsDetailsView
import collection.CollectionUtils
import zb.NetworkResultCallback

class SelectionTopicsDetailsPresenterImpl(view: SelectionTopicsDetailsView) :
    MVPresenterImpl<SelectionTopicsDetailsView>(view) {
    /**
     * 加载文件夹列表
     */
    fun loadCollectFolders(type: Int) {
        // paramsMap is shared by all requests in this presenter. Each call replaces it before
        // building its RequestTags message, so each log body is built from the parameters of its
        // own call.
        paramsMap = null
        paramsMap = HashMap()
        val observable = ApiClient.getInstance().getApi()
            .getCollectFolderList(type)
        // This string key also appears in onDestroy's cancel list, so the two must be edited
        // together.
        request(
            "teacher/paper/math/collect-folder/get-list/{type}",
            observable,
            object : NetworkResultCallback<ArrayList<CollectFolderEntity>?>(
                mView,
                true,
                RequestTags.create("teacher/paper/math/collect-folder/get-list/{type}", paramsMap)
            ) {
                override fun onSuccess(t: ArrayList<CollectFolderEntity>?) {
                    mView?.onCollectFolders(t)
                }

                // A network failure runs the base handling first and then adds a toast. On success
                // the list, possibly null, goes to the view unchanged.
                override fun onNetWorkError(e: Throwable) {
                    super.onNetWorkError(e)
                    ToastUtils.show("获取收藏文件夹失败")
                }
            })
    }

    /**
     * 获取试题篮列表
     */
    fun loadTopicBasketInfo(subjectId: Int, gradeId: Int, isCollect: Boolean) {
        paramsMap = null
        paramsMap = HashMap()

        val observable = ApiClient.getInstance().getApi()
            .getFineQualityBasketInfo(subjectId, gradeId)
        request(
            "teacher/paper/math/fine-quality/test/basket/info",
            observable,
            object : NetworkResultCallback<TopicBasketEntity?>(
                mView,
                false,
                RequestTags.create("teacher/paper/math/fine-quality/test/basket/info", paramsMap)
            ) {

                override fun onSuccess(t: TopicBasketEntity?) {
                    // A null basket is dropped and the view gets no callback. isCollect is never
                    // sent to the server; it only passes through to onBasketInfo.
                    t?.let {
                        mView?.onBasketInfo(it, isCollect)
                    }
                }
            })
    }

    /**
     * 获取试卷详情
     */
    @SuppressLint("SuspiciousIndentation")
    fun loadPaperDetail(paperId: String, tabType: Int) {
        paramsMap = null
        paramsMap = HashMap()
        // Only paperId goes into paramsMap. tabType is not part of the request and is passed to
        // PaperDetailCallback as its type instead.
        paramsMap!!["paperId"] = paperId

        val observable = ApiClient.getInstance().getApi()
            .getAssessmentQualityPaper(paperId)
        // The callback and its RequestTags are built before request() starts. also returns the
        // callback unchanged, and that return value is discarded.
        PaperDetailCallback(
            tabType, this, mView,
            RequestTags.create(
                "teacher/paper/personalized-assessment/review/{paperId}",
                paramsMap
            )
        ).also { callback ->
            request(
                "teacher/paper/personalized-assessment/review/{paperId}",
                observable, callback
            )
        }

    }


    /**
     * 试卷适配信息
     */
    fun loadAdaptation(paperId: String, tabType: Int) {
        paramsMap = null
        paramsMap = HashMap()
        // The freshly emptied paramsMap is passed to getAdaptation and to RequestTags, so both
        // receive the same map object.
        val observable = ApiClient.getInstance().getApi()
            .getAdaptation(paperId, paramsMap)
        request(
            "teacher/paper/personalized-assessment/adaptation/{paperId}", observable,
            object : NetworkResultCallback<AdaptationPaperEntity?>(
                mView,
                RequestTags.create("teacher/paper/personalized-assessment/adaptation/{paperId}", paramsMap)
            ) {
                override fun onSuccess(t: AdaptationPaperEntity?) {
                    // Only examGroupId is passed on. A null result or a detached view ends the
                    // callback without any notice to the user.
                    if (t == null || mView == null) return
                    mView!!.onExamGroupCreated(t.examGroupId)
                }
            })
    }


    /**
     * 收藏试卷
     *
     * @param isCancel 是否取消收藏
     */
    fun collectPaper(paperId: String, isCancel: Boolean, folderId: Int) {
        paramsMap = null
        paramsMap = HashMap()
        paramsMap!!["paperId"] = paperId
        // A folderId of 0 means no folder. collectPaper("p1", false, 0) puts {paperId=p1} in
        // paramsMap, while folderId 7 also adds folderId=7.
        if (folderId != 0) {
            paramsMap!!["folderId"] = folderId
        }
        val url: String
        val observable: Observable<*>
        // Cancelling calls cancelCollectPaper with only paperId, so folderId reaches paramsMap for
        // the log but not the request. Collecting passes paramsMap to the API as well.
        if (isCancel) {
            url = "teacher/paper/math/fine-quality/cancel-collect/paper/{paperId}"
            observable = ApiClient.getInstance().getApi()
                .cancelCollectPaper(paperId)
        } else {
            url = "teacher/paper/math/fine-quality/collect/paper/{paperId}"
            observable = ApiClient.getInstance().getApi()
                .collectPaper(paperId, paramsMap)
        }
        request(
            url,
            observable,
            object : NetworkResultCallback<Any?>(mView, RequestTags.create(url, paramsMap)) {
                override fun onSuccess(t: Any?) {
                    // The view gets the new state, not the action taken: after a cancel it
                    // receives false, and after a collect it receives true.
                    mView?.onCollectChanged(!isCancel)
                }
            })
    }


    /**
     * 更新收藏试题篮
     */
    fun updateTopicBasket(
        basketEntity: DbTopicBasketEntity,
        topicId: String, sort: Int, isRemove: Boolean,
        view: AppCompatImageView
    ) {
        paramsMap = null
        paramsMap = HashMap()
        val url: String
        val observable: Observable<*>
        // Removal sends basketEntity.key both as the basketId and under "examGroupId". These
        // paramsMap entries only feed the RequestTags message, and the remove call itself takes the
        // key and topicId directly.
        if (isRemove) {
            url = "teacher/paper/math/topic-basket/remove-topic-by-id/{basketId}/{topicId}"
            paramsMap!!["examGroupId"] = basketEntity.key
            paramsMap!!["basketId"] = basketEntity.key
            paramsMap!!["topicId"] = topicId
            observable = ApiClient.getInstance().getApi()
                .removeFromBasketById(basketEntity.key, topicId)
        } else {
            // On add, the AddTopicBody itself is stored under "body", so the log holds the same
            // object that is given to addTopicTwo.
            url = "teacher/paper/math/topic-basket/add-topic"
            val body =
                AddTopicBody(basketEntity.key, topicId, sort)
            paramsMap!!["body"] = body
            observable = ApiClient.getInstance().getApi()
                .addTopicTwo(body)
        }
        request(
            url,
            observable,
            object : NetworkResultCallback<Any?>(mView, RequestTags.create(url, paramsMap)) {
                override fun onSuccess(t: Any?) {
                    if (mView == null) return
                    // The local basket is updated only after the server call succeeds. -1.0 and
                    // sort are passed as given, and the last flag is true for an add and false for
                    // a removal. When mView is null, this local update is skipped too.
                    CollectionUtils.updateBasketTopic(
                        basketEntity,
                        topicId,
                        -1.0,
                        sort,
                        !isRemove
                    )
                    // The AppCompatImageView the caller passed in is handed back to the view
                    // together with the new state.
                    mView!!.onBasketToggled(!isRemove,view)
                }
            })
    }

    override fun onDestroy(owner: LifecycleOwner) {
        paramsMap = null
        // Pending calls are cancelled by key only when the lifecycle state is anything other than
        // CREATED. paramsMap is cleared before this, and super.onDestroy runs last. A call started
        // through request() is cancelled here only if its key is in this list.
        if (owner.lifecycle.currentState != Lifecycle.State.CREATED) listOf(
            "teacher/paper/personalized-assessment/review/{paperId}",
            "teacher/paper/math/fine-quality/collect/paper/{paperId}",
            "teacher/paper/math/fine-quality/cancel-collect/paper/{paperId}",
            "teacher/paper/math/collect-folder/get-list/{type}",
            "base/semester/current",
            "teacher/paper/math/topic-basket/remove-topic-by-id/{basketId}/{topicId}",
            "teacher/paper/math/topic-basket/add-topic",
            "teacher/paper/math/fine-quality/export/paper/word",
            "dmw/download/mathtype-pdf",
            "teacher/paper/personalized-assessment/adaptation/{paperId}",
            "teacher/paper/math/cancel/collect-topic/{subjectId}/{topicId}",
            "teacher/paper/math/fine-quality/test/basket/info"
        ).forEach(ApiClient.getInstance()::cancel)
        super.onDestroy(owner)
    }

    /**
     * Public, so it can be called directly with a ready DownloadBody. downloadWithSemester also
     * calls it after filling semesterId.
     */
    fun downloadMathTypePdf(body: DownloadBody) {
        paramsMap = null
        paramsMap = HashMap()
        paramsMap!!["body"] = body
        val observable = ApiClient.getInstance().getApi()
            .getAcceptConstraint(body)
        request(
            "dmw/download/mathtype-pdf",
            observable,
            object : NetworkResultCallback<Any?>(
                mView,
                false,
                RequestTags.create("dmw/download/mathtype-pdf", paramsMap)
            ) {
                override fun onSuccess(t: Any?) {
                    if (t == null) return
                    mView?.let {
                        it.hideProgress()
                        // The result is turned into a Gson tree and read with asString, so the
                        // download address is taken to be the response value itself. JsonNull
                        // shows the empty-address toast instead. Progress is hidden before this
                        // check, so both outcomes end it.
                        val asJsonObject = JsonUtil.getGson().toJsonTree(t)
                        if (asJsonObject.isJsonNull) ToastUtils.show(ResUtils.getString(R.string.download_address_is_empty))
                        else it.onDownloadUrl(asJsonObject.asString)
                    }
                }

                // onSuccess is not reached on failure, so progress is hidden here after the base
                // handling runs.
                override fun onNetWorkError(e: Throwable) {
                    super.onNetWorkError(e)
                    mView?.hideProgress()
                }
            })
    }

    /**
     * Same flow as downloadMathTypePdf, except for the API call (getMathWord) and the request key.
     * Both end in onDownloadUrl.
     */
    fun exportWord(body: DownloadBody) {
        paramsMap = null
        paramsMap = HashMap()
        paramsMap!!["body"] = body

        val observable = ApiClient.getInstance().getApi()
            .getMathWord(body)
        request(
            "teacher/paper/math/fine-quality/export/paper/word",
            observable,
            object : NetworkResultCallback<Any?>(
                mView,
                false,
                RequestTags.create("teacher/paper/math/fine-quality/export/paper/word", paramsMap)
            ) {

                override fun onSuccess(t: Any?) {
                    if (t == null) return
                    mView?.let {
                        it.hideProgress()
                        val asJsonObject = JsonUtil.getGson().toJsonTree(t)
                        if (asJsonObject.isJsonNull) ToastUtils.show(ResUtils.getString(R.string.download_address_is_empty))
                        else it.onDownloadUrl(asJsonObject.asString)
                    }
                }

                override fun onNetWorkError(e: Throwable) {
                    super.onNetWorkError(e)
                    mView?.hideProgress()
                }
            })
    }


    /**
     * Does not reset paramsMap and builds RequestTags with null. The chained download call resets
     * and fills paramsMap itself.
     */
    fun downloadWithSemester(body: DownloadBody) {
        val observable = ApiClient.getInstance().getApi()
            .getCurrentSemester()
        request(
            "base/semester/current",
            observable,
            object : NetworkResultCallback<Any?>(
                mView, true,
                RequestTags.create("base/semester/current", null)
            ) {

                override fun onSuccess(t: Any?) {
                    // Null or JsonNull semester data hides progress and ends the flow, so no
                    // download starts.
                    if (t == null) {
                        mView?.hideProgress()
                        return
                    }
                    val asJsonObject = JsonUtil.getGson().toJsonTree(t)
                    if (asJsonObject.isJsonNull) {
                        mView?.hideProgress()
                        return
                    }
                    // Only a JSON object updates semesterId, for example {"semesterId": 12} sets
                    // "12". Any other shape leaves body.semesterId as the caller set it, and the
                    // download still goes ahead.
                    if (asJsonObject.isJsonObject) body.semesterId =
                        asJsonObject.asJsonObject["semesterId"].asString
                    // wordType 0 selects the MathType PDF download. Any other value, such as 1,
                    // exports Word instead.
                    if (body.wordType == 0) {
                        downloadMathTypePdf(body)
                    } else {
                        exportWord(body)
                    }
                }

                // The empty override replaces the base class's completion handling for the
                // semester request. The chained download's callback does not override it, so it
                // keeps the base behaviour.
                override fun onNetWorkComplete() {

                }
            })
    }


}
