/*
 * Reads the examGroupId, classId and subjectId extras and loads the marking groups of that class,
 * each listed with its topic index and the papers left. A group's button routes to the score
 * screen for a result. It passes a parameter entity built from the group, the whole list as JSON
 * and a count of all papers. When that screen returns with anything but a cancel, this one sets
 * RESULT_OK and reloads, so its own caller also learns that something changed.
 */
package com.alnevel.library.read.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bc.RequestTags
import ac.ApiClient
import com.alibaba.android.arouter.launcher.ARouter
import com.alnevel.library.net.entity.BlendStartCorrectProgressEntity
import com.alnevel.library.net.entity.ScoreParameterEntity
import com.alnevel.library.read.R
import mvp.BaseView
import paging.PagedAdapter
import util.JsonUtil
import zb.NetworkResultCallback

/**
 * Choosing what to mark in one class of an old task: the class's marking groups (topics) with the
 * papers left; a group opens the score screen, and coming back reloads them.
 */
class SelectReadActivity : AppCompatActivity(), BaseView<Any> {
    /**
     * Holds the latest loaded groups; read also builds its total and JSON from them.
     */
    private val adapter = PagedAdapter<BlendStartCorrectProgressEntity>()
    private var examGroupId = ""
    private var classId = ""
    /**
     * The subject defaults to 0 when the extra is absent, and is passed unchanged to the score
     * screen.
     */
    private var subjectId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.read_fragment_recycler_view_base)
        setTitle(R.string.read_select_read)
        examGroupId = intent.getStringExtra("examGroupId").orEmpty()
        classId = intent.getStringExtra("classId").orEmpty()
        subjectId = intent.getIntExtra("subjectId", 0)
        val list = findViewById<RecyclerView>(R.id.read_base_recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        adapter.bindRecyclerView(list).setLayoutId(R.layout.read_item_select_read).setItemCallback { holder, _, group ->
            holder.setText(R.id.item_select_read_tv_topic, getString(R.string.read_topic_index).format(group.topicIndexName))
            holder.setText(R.id.item_select_read_tv_surplus, getString(R.string.read_still_have_share).format(group.markingNum))
            holder.getButton(R.id.item_select_read_btn_read).setOnClickListener { read(group) }
        }
        load()
    }

    private fun load() {
        // Both the url and onDestroy's cancel key begin with the exam group, so the cancel matches
        // this load.
        val url = "teacher/marking/group/$examGroupId/$classId"
        ApiClient.getInstance().request(url, ApiClient.getInstance().getApi().getBlendStartCorrectProgressEntities(examGroupId, classId),
            object : NetworkResultCallback<List<BlendStartCorrectProgressEntity>>(this, RequestTags.create(url, null)) {
                override fun onSuccess(data: List<BlendStartCorrectProgressEntity>?) {
                    adapter.setData(data)
                }
            })
    }

    private fun read(group: BlendStartCorrectProgressEntity) {
        // Summed over every group, not just the one tapped, as a Long: groups with 3 left and 7
        // done, and with 0 left and 10 done, give 20.
        val total = adapter.data.sumOf { (it.markingNum + it.markedNum).toLong() }
        // A group of topicType 5 passes 5 and any other type passes 7; the tapped group's ids and
        // topic go along with the whole list.
        ARouter.getInstance().build("/grade/v1/score").withParcelable("GRADE_SCORE_ENTITY",
            ScoreParameterEntity.newCorrectProgressV1(if (group.topicType == 5) 5 else 7, group.examGroupId, group.markingGroupId,
                classId, JsonUtil.toJson(adapter.data), subjectId, false, 1, group.topicId, total)).navigation(this, SCORE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any result other than RESULT_CANCELED, from any
        // started screen, triggers the reload.
        if (resultCode != Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_OK)
            load()
        }
    }

    override fun onDestroy() {
        ApiClient.getInstance().cancel("teacher/marking/group/$examGroupId")
        super.onDestroy()
    }

    private companion object {
        /**
         * This is the request code given to the score screen's navigation.
         */
        const val SCORE = 300
    }
}
