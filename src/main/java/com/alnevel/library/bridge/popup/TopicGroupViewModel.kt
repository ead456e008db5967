/*
 * Adds a paper's topics, swapped for their parallel topics where the server has one, to the
 * teacher's topic basket, then reloads that basket and stores it locally. TopicGroupViewModel
 * passes an IntelligenceRequestBlock to RequestCallBacks and returns the resulting LiveData. The
 * block's request body awaits each network call in turn: optional clear, parallel mapping, batch
 * add, then basket fetch. It then posts the basket id to the callback's LiveData. Loading-dialog
 * blocks are registered as the start and finally steps.
 */
package com.alnevel.library.bridge.popup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import rk.ProcessKiller
import app.LoadingDialogs
import app.bridge.GradeUtils
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.bridge.entity.TopicGroupPopupEntity
import com.alnevel.library.db.entity.DbTopicBasketEntity
import com.alnevel.library.net.entity.definition.TopicBasketEntity
import ko.RequestExecutor
import dao.BasketDao
import rxhttp.wrapper.param.RxHttp
import parser.ResponseParser
import network.RequestCallBack
import network.RequestCallBacks
import user.UserInfoHolder
import util.JsonUtil
import util.ResUtils
import rk.SpUtils

class TopicGroupViewModel : BaseViewModel() {
    /**
     * Callers should expect ids to be rewritten in place with mapped topic ids when it is
     * non-empty.
     */
    fun loadIntelligenceTopics(
        data: ArrayList<TopicGroupPopupEntity>,
        noClearIds: ArrayList<String>,
        ids: ArrayList<String>,
        clearBasket: Boolean,
        paperId: String,
    ): MutableLiveData<String> {
        return RequestCallBacks.rxHttpRequestCallBack(
            this, IntelligenceRequestBlock(
                clearBasket, ids, paperId, data, noClearIds
            )
        )
    }
}

/**
 * Shows the dialog only when the top activity is an AppCompatActivity; otherwise nothing is shown.
 */
private class ShowLoadingBlock : () -> Unit {
    override fun invoke() {
        (ProcessKiller.getTopActivity() as? AppCompatActivity)?.let {
            LoadingDialogs.show(it, "试题获取中，请稍等...")
        }
    }

    /**
     * One shared instance serves every request, since the block holds no state.
     */
    companion object {
        val instance = ShowLoadingBlock()
    }
}

private class DismissLoadingBlock : () -> Unit {
    override fun invoke() {
        (ProcessKiller.getTopActivity() as? AppCompatActivity)?.let {
            LoadingDialogs.dismiss(it)
        }
    }

    companion object {
        val instance = DismissLoadingBlock()
    }
}

private class IntelligenceRequestBlock(
    private val clearBasket: Boolean,
    private val ids: ArrayList<String>,
    private val paperId: String,
    private val data: ArrayList<TopicGroupPopupEntity>,
    private val noClearIds: ArrayList<String>,
) : (RequestCallBack<String>) -> Unit {
    override fun invoke(callback: RequestCallBack<String>) {
        callback.onRequest {
            // Awaiting the removal makes sure the basket is cleared before the new topics are
            // added, not after.
            if (clearBasket) {
                RequestExecutor.execute(
                    RxHttp.deleteJson(
                        "teacher/paper/math/topic-basket/remove-topic/%s",
                        GradeUtils.getBasketId()
                    ), object : ResponseParser<Any>() {}
                ).await()
            }
            val resultList = ArrayList<String>()
            // With no ids, the parallel lookup is skipped: noClearIds are added unchanged and data
            // is not used.
            if (ids.isEmpty()) {
                resultList.addAll(noClearIds)
            } else {
                // Maps each requested topic id to its parallel topic id
                val map = RequestExecutor.execute(
                    RxHttp.postJsonArray(
                        "teacher/paper/math/intelligence/batch-parallel-topic?paperId=%s",
                        paperId
                    ).addAll(ids),
                    object : ResponseParser<Map<String, String>>() {}).await()
                // An id without a mapping key stays as it is, and a key mapped to null becomes an
                // empty string. Example: ids ["a","b"] with map {"a":"x"} becomes ["x","b"].
                ids.indices.forEach {
                    if (map.containsKey(ids[it])) {
                        ids[it] = map[ids[it]] ?: ""
                    }
                }
                // In this branch the ids sent come from data's topics, not from ids or noClearIds.
                // Topics without a mapping are kept, and duplicates are not removed.
                data.forEach {
                    it.topicList.forEach {
                        if (map.containsKey(it.topicId)) {
                            resultList.add(map[it.topicId] ?: "")
                        } else {
                            resultList.add(it.topicId)
                        }
                    }
                }
            }
            RequestExecutor.execute(
                RxHttp.postJson("teacher/paper/math/topic-basket/batch-add/%s", GradeUtils.getBasketId())
                    .add("topicIds", resultList), object : ResponseParser<Any>() {}).await()
            val subjectId = SpUtils.getInt(
                "SUBJECT_SUBJECT_ID",
                UserInfoHolder.getUser().subjects
            )
            // The subject part of the path is 3 whenever ResUtils.isEmpty reports subjectId empty.
            val basketEntity = RequestExecutor.execute(
                RxHttp.get(
                    "teacher/paper/math/v2/topic-basket/%s/%s",
                    if (!ResUtils.isEmpty(subjectId)) subjectId else 3,
                    SpUtils.getInt("textBookId", 0)
                ), object : ResponseParser<TopicBasketEntity>() {}
            ).await()
            // Storing the returned id means later basket calls target the refreshed basket.
            GradeUtils.setBasketId(basketEntity.basketId)
            // Converts the network entity into the database entity through a JSON round trip.
            val entity =
                JsonUtil.fromJson(JsonUtil.toJson(basketEntity), DbTopicBasketEntity::class.java)
            if (ResUtils.isNotNull(entity)) {
                entity!!.key = basketEntity.basketId
                // Update the stored basket if one exists, otherwise insert it
                if (ResUtils.isNotNull(BasketDao.findByKey(basketEntity.basketId))) {
                    BasketDao.update(entity)
                } else {
                    BasketDao.insert(entity)
                }
            }
            // If the callback has no LiveData, the id is not delivered, though the basket is still
            // saved.
            callback.liveData()?.value = basketEntity.basketId
        }
        callback.onStart(ShowLoadingBlock.instance)
        callback.onFinally(DismissLoadingBlock.instance)
    }
}
