/*
 * Holds two requests for a basket topic list. Each one uses the review flag to choose between a
 * paper-record endpoint and a basket endpoint, together with the matching tag. Results reach the
 * view through mView, which is checked for null at each use, so a detached view receives nothing.
 */
package com.alnevel.library.paper.definition.impl

import ac.ApiClient
import bc.RequestTags
import com.alnevel.library.bridge.MVPresenterImpl
import com.alnevel.library.net.entity.definition.BasketTopicsEntity
import contract.BasketTopicView
import zb.NetworkResultCallback

/** A basket tab's topics of one type, from the basket or (in review) from a paper record; deleting one. */
class DefinitionBasketTopicPresenterImpl(view: BasketTopicView) : MVPresenterImpl<BasketTopicView>(view) {

    /** loadStatus 0 shows the loading state while the list loads. */
    fun requestTopics(key: String, review: Boolean, topicType: Int, loadStatus: Int) {
        // The tag changes with the endpoint, so each request is recorded under its own path.
        val tag = if (review) "teacher/paper/math-record/get/selected-topics" else "teacher/paper/math/selected-topics"
        val api = ApiClient.getInstance().getApi()
        request(tag, if (review) api.getRecordTopic(key, topicType) else api.getBasketTopic(key, topicType),
            object : NetworkResultCallback<List<BasketTopicsEntity>?>(mView, loadStatus == 0, RequestTags.create(tag, paramsMap)) {
                override fun onSuccess(data: List<BasketTopicsEntity>?) {
                    // A null or empty list shows the empty state; only a list that has topics
                    // reaches onViewSuccess.
                    if (data.isNullOrEmpty()) mView?.onDataEmpty() else mView?.onViewSuccess(data)
                }

                override fun onNetWorkError(e: Throwable) {
                    // The inherited error handling runs first, then the view is told of the error.
                    super.onNetWorkError(e)
                    mView?.onViewError(e)
                }
            })
    }

    fun deleteTopic(position: Int, key: String, topicId: String, review: Boolean) {
        val tag = if (review) "teacher/paper/math-record/remove/topic-from-paper" else "teacher/paper/math/topic-basket/remove-topic-by-id"
        val api = ApiClient.getInstance().getApi()
        request(tag, if (review) api.removeFromRecord(key, topicId) else api.removeFromBasketById(key, topicId),
            object : NetworkResultCallback<Any?>(null, RequestTags.create(tag, paramsMap)) {
                override fun onSuccess(data: Any?) {
                    // The row is removed by the position captured when the delete was sent.
                    mView?.removeTopicAt(position)
                }
            })
    }
}
