package com.alnevel.library.paper.definition.activity

import ac.ApiClient
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.definition.view.TopicDetailView
import com.alnevel.library.db.entity.DbTopicBasketEntity
import com.alnevel.library.net.body.definition.AddTopicBody
import com.alnevel.library.net.entity.CollectFolderEntity
import com.alnevel.library.net.entity.TopicDetailEntity
import com.alnevel.library.net.entity.TopicSchoolResult
import com.alnevel.library.net.entity.definition.TopicBasketEntity
import com.alnevel.library.paper.R
import util.JsonUtil
import util.ResUtils
import xf.CollectionUtils
import zb.NetworkResultCallback

/** A math topic's detail: its type, difficulty and text (HTML), added to or taken out of the basket it was opened with. */
class TopicDetailActivity : AppCompatActivity(), TopicDetailView {
    private var topic = TopicDetailEntity()
    private var basket = DbTopicBasketEntity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.topic_detail_activity)
        setTitle(R.string.topic_detail_title)
        basket = JsonUtil.fromJson(intent.getStringExtra("basket"), DbTopicBasketEntity::class.java) ?: basket
        findViewById<Button>(R.id.topicDetailBasket).setOnClickListener { saveBasket() }
        ApiClient.getInstance().request("topic/math/detail", ApiClient.getInstance().getApi().getTopicDetail(intent.getStringExtra("topicId").orEmpty()),
            object : NetworkResultCallback<TopicDetailEntity?>(this, "topic/math/detail/{topicId}") {
                override fun onSuccess(data: TopicDetailEntity?) {
                    if (data != null) onViewSuccess(data)
                }
            })
    }

    override fun onViewSuccess(data: TopicDetailEntity) {
        topic = data
        findViewById<TextView>(R.id.topicDetailType).text = getString(R.string.topic_detail_type, data.typeName, data.difficultyDegreeText)
        findViewById<TextView>(R.id.topicDetailTitle).text = ResUtils.toHtml(data.title)
        findViewById<Button>(R.id.topicDetailBasket).visibility = View.VISIBLE
        onTopicBasketSaved(basket, false)
    }

    private fun saveBasket() {
        val remove = basket.holds(topic.topicId)
        val url = if (remove) "teacher/paper/math/topic-basket/remove-topic-by-id/{basketId}/{topicId}" else "teacher/paper/math/topic-basket/add-topic"
        val api = ApiClient.getInstance().getApi()
        ApiClient.getInstance().request(url, if (remove) api.removeFromBasketById(basket.key, topic.topicId) else api.addTopicTwo(AddTopicBody(basket.key, topic.topicId, topic.topicType)),
            object : NetworkResultCallback<Any?>(this, url) {
                override fun onSuccess(data: Any?) {
                    CollectionUtils.updateBasketTopic(basket, topic.topicId, -1.0, topic.topicType, !remove)
                    onTopicBasketSaved(basket, false)
                }
            })
    }

    override fun onTopicBasketSaved(entity: DbTopicBasketEntity, isError: Boolean) {
        findViewById<Button>(R.id.topicDetailBasket).setText(if (entity.holds(topic.topicId)) R.string.topic_selection_remove else R.string.topic_selection_add)
    }

    override fun onBasketStateChanged(value: Boolean, value1: Boolean) {}
    override fun onLoadingChanged(show: Boolean) {}
    override fun showTopicBasket(entity: TopicBasketEntity) {}
    override fun showCollectFolders(folders: ArrayList<CollectFolderEntity>) {}
    override fun showSchoolResult(entity: TopicSchoolResult) {}

    companion object {
        @JvmStatic
        fun start(basket: DbTopicBasketEntity, topicId: String) = ResUtils.startActivity(TopicDetailActivity::class.java, Bundle().apply {
            putString("basket", JsonUtil.toJson(basket))
            putString("topicId", topicId)
        })
    }
}
