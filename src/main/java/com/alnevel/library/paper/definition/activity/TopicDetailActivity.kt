/*
 * Shows one topic and the three toggles it offers. onCreate reads the basket and topicId from the
 * intent and sends two requests at once: one checks school-library membership, the other fetches
 * the detail. Each toggle button's isSelected state holds the current state, and its click reads
 * that state to choose between adding and removing. The basket toggle shares saveBasketTopic with
 * the selection screen and updates the basket passed in. The collect toggle either cancels or
 * opens the folder popup, whose folders load only when it is shown empty.
 */
package com.alnevel.library.paper.definition.activity

import ac.ApiClient
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.definition.view.TopicDetailView
import com.alnevel.library.bridge.dialog.CollectFolderPopup
import com.alnevel.library.db.entity.DbTopicBasketEntity
import com.alnevel.library.net.entity.CollectFolderEntity
import com.alnevel.library.net.entity.TopicDetailEntity
import com.alnevel.library.net.entity.TopicSchoolResult
import com.alnevel.library.net.entity.definition.TopicBasketEntity
import com.alnevel.library.paper.R
import util.JsonUtil
import util.ResUtils
import zb.NetworkResultCallback

/**
 * A math topic's detail: its type, difficulty and text (HTML), added to or taken out of the basket it
 * was opened with, and collected into one of the teacher's folders or no longer; added to the school topic library
 * or taken out of it.
 */
class TopicDetailActivity : AppCompatActivity(), TopicDetailView {
    /**
     * Empty until the detail arrives; collect and saveBasket read its ids.
     */
    private var topic = TopicDetailEntity()
    private var basket = DbTopicBasketEntity()
    private lateinit var folders: CollectFolderPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.topic_detail_activity)
        setTitle(R.string.topic_detail_title)
        // An empty basket stays when fromJson gives null.
        basket = JsonUtil.fromJson(intent.getStringExtra("basket"), DbTopicBasketEntity::class.java) ?: basket
        findViewById<Button>(R.id.topicDetailBasket).setOnClickListener { saveBasket() }
        // An empty popup triggers the folder request, and picking a folder collects the topic into
        // it.
        folders = CollectFolderPopup(this).apply {
            setOnEmptyAction { loadFolders() }
            setOnSelectAction { collect(it) }
        }
        // When the button is selected the topic is collected, so a click cancels the collection
        // instead of opening the popup.
        findViewById<Button>(R.id.topicDetailCollect).setOnClickListener { if (it.isSelected) collect(null) else folders.showFolders() }
        val topicId = intent.getStringExtra("topicId").orEmpty()
        // A selected school button means the topic is in the school library, so a click removes
        // it.
        findViewById<Button>(R.id.topicDetailSchool).setOnClickListener { saveSchool(topicId, it.isSelected) }
        ApiClient.getInstance().request("teacher/schtk/school-topic-exist", ApiClient.getInstance().getApi().schoolCheck(topicId),
            object : NetworkResultCallback<TopicSchoolResult?>(this, "teacher/schtk/school-topic-exist/{sourceId}") {
                override fun onSuccess(data: TopicSchoolResult?) {
                    // The school button is shown only once this reply arrives, through
                    // showSchoolResult.
                    if (data != null) showSchoolResult(data)
                }
            })
        ApiClient.getInstance().request("topic/math/detail", ApiClient.getInstance().getApi().getTopicDetail(topicId),
            object : NetworkResultCallback<TopicDetailEntity?>(this, "topic/math/detail/{topicId}") {
                override fun onSuccess(data: TopicDetailEntity?) {
                    if (data != null) onViewSuccess(data)
                }
            })
    }

    /**
     * The basket and collect buttons are shown here, so their clicks always act on a loaded topic.
     */
    override fun onViewSuccess(data: TopicDetailEntity) {
        topic = data
        findViewById<TextView>(R.id.topicDetailType).text = getString(R.string.topic_detail_type, data.typeName, data.difficultyDegreeText)
        findViewById<TextView>(R.id.topicDetailTitle).text = ResUtils.toHtml(data.title)
        findViewById<Button>(R.id.topicDetailBasket).visibility = View.VISIBLE
        findViewById<Button>(R.id.topicDetailCollect).visibility = View.VISIBLE
        // Sets the basket button label from the basket held.
        onTopicBasketSaved(basket, false)
        showCollected(data.collect)
    }

    private fun loadFolders() {
        val url = "teacher/paper/math/collect-folder/get-list/{type}"
        // Folder list type 1; a null reply shows an empty list.
        ApiClient.getInstance().request(url, ApiClient.getInstance().getApi().getCollectFolderList(1), object : NetworkResultCallback<ArrayList<CollectFolderEntity>?>(this, url) {
            override fun onSuccess(data: ArrayList<CollectFolderEntity>?) = showCollectFolders(data ?: arrayListOf())
        })
    }

    /** Into the folder, or out of the collection when there is none. */
    private fun collect(folderId: Int?) {
        // A null folderId cancels the collection; otherwise the folder id goes in the request body
        // map.
        val url = if (folderId == null) "teacher/paper/math/cancel/collect-topic/{subjectId}/{topicId}" else "teacher/paper/math/collect-topic/{subjectId}/{topicId}"
        val api = ApiClient.getInstance().getApi()
        val subjectId = topic.subjectId.toString()
        ApiClient.getInstance().request(url, if (folderId == null) api.cancelTopic(subjectId, topic.topicId) else api.collectionTopic(subjectId, topic.topicId, mapOf("folderId" to folderId)),
            object : NetworkResultCallback<Any?>(this, url) {
                // On success the topic counts as collected exactly when a folder was given.
                override fun onSuccess(data: Any?) = showCollected(folderId != null)
            })
    }

    private fun showCollected(collected: Boolean) = findViewById<Button>(R.id.topicDetailCollect).run {
        isSelected = collected
        setText(if (collected) R.string.selection_paper_collection_true else R.string.selection_paper_collection_false)
    }

    /**
     * remove comes from the button's selected state; on success the shown state flips.
     */
    private fun saveSchool(topicId: String, remove: Boolean) {
        val url = if (remove) "teacher/schtk/school-topic/remove/{topicId}" else "teacher/schtk/school-topic/add/{topicId}"
        val api = ApiClient.getInstance().getApi()
        ApiClient.getInstance().request(url, if (remove) api.removeTopicId(topicId, null) else api.addSchoolTopic(topicId),
            object : NetworkResultCallback<Any?>(this, url) {
                override fun onSuccess(data: Any?) = showSchoolResult(TopicSchoolResult(!remove))
            })
    }

    /**
     * The topic is taken out when the basket already holds it under any type, and added otherwise;
     * the label is refreshed after the save.
     */
    private fun saveBasket() =
        saveBasketTopic(this, basket, topic.topicId, topic.topicType, basket.holds(topic.topicId)) { onTopicBasketSaved(basket, false) }

    /**
     * isError is not read; the label comes only from whether the basket holds the topic.
     */
    override fun onTopicBasketSaved(entity: DbTopicBasketEntity, isError: Boolean) {
        findViewById<Button>(R.id.topicDetailBasket).setText(if (entity.holds(topic.topicId)) R.string.topic_selection_remove else R.string.topic_selection_add)
    }

    override fun onBasketStateChanged(value: Boolean, value1: Boolean) {}
    override fun onLoadingChanged(show: Boolean) {}
    override fun showTopicBasket(entity: TopicBasketEntity) {}
    /** The teacher's folders, "all" (the first) left out. */
    override fun showCollectFolders(folders: ArrayList<CollectFolderEntity>) = this.folders.setData(folders.drop(1))
    override fun showSchoolResult(entity: TopicSchoolResult) = findViewById<Button>(R.id.topicDetailSchool).run {
        visibility = View.VISIBLE
        isSelected = entity.exist
        setText(if (entity.exist) R.string.topic_detail_school_remove else R.string.topic_detail_school_add)
    }

    companion object {
        @JvmStatic
        fun start(basket: DbTopicBasketEntity, topicId: String) = ResUtils.startActivity(TopicDetailActivity::class.java, Bundle().apply {
            // The basket travels as a JSON string and is parsed back in onCreate.
            putString("basket", JsonUtil.toJson(basket))
            putString("topicId", topicId)
        })
    }
}
