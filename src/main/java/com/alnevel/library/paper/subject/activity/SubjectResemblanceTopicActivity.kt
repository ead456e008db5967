/*
 * Lists topics similar to one basket topic and lets the teacher swap one in. onCreate reads the
 * launch extras, derives the basket key and asks TopicBasketViewModel for candidates. The view
 * model answers through three streams: similarTopics fills the list, replaced closes the screen
 * with RESULT_OK, and loadStatus shows its messages as toasts. Each row's replace button sends the
 * basket key, the old topic id and the row's topic id back to the same view model.
 */
package com.alnevel.library.paper.subject.activity

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alnevel.library.paper.R
import com.alnevel.library.paper.subject.entity.TopicDetailResDTOL
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import db.bindAdapter
import kc.ToastUtils
import ri.TopicBasketViewModel
import util.ResUtils

/**
 * Replaces a basket topic with a similar one: topics of its type that test one of its knowledge
 * points and are not in its section yet. The basket key is the reused paper's key, else the
 * subject id (type).
 */
class SubjectResemblanceTopicActivity : AppCompatActivity() {
    /**
     * Built lazily so the provider is made only once the activity exists; every observer and click
     * below uses this one instance.
     */
    private val viewModel by lazy { ViewModelProvider(this)[TopicBasketViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.subject_resemblance_title)
        val list = RecyclerView(this)
        setContentView(list)
        // For example, isReuse true with key "p7" gives "p7", while isReuse false with type 5
        // gives "5"; a missing key becomes an empty string.
        val basketKey = if (intent.getBooleanExtra("isReuse", false)) intent.getStringExtra("key").orEmpty() else intent.getIntExtra("type", 0).toString()
        val topicId = intent.getStringExtra("topicId").orEmpty()
        val adapter = object : BaseQuickAdapter<TopicDetailResDTOL, BaseViewHolder>(R.layout.subject_item_resemblance_topic) {
            override fun convert(holder: BaseViewHolder, item: TopicDetailResDTOL) {
                holder.setText(R.id.resemblanceTopicTitle, ResUtils.toHtml(item.title))
                // The lambda captures basketKey and topicId from onCreate, so every row replaces
                // the same original topic and only the candidate's topicId differs.
                holder.getView<android.view.View>(R.id.resemblanceTopicReplace).setOnClickListener { viewModel.replaceTopic(basketKey, topicId, item.topicId) }
            }
        }
        list.bindAdapter(adapter)
        // Each emission replaces the whole list, and an empty result both clears the rows and
        // shows a toast.
        viewModel.similarTopics.observe(this) {
            adapter.setList(it)
            if (it.isEmpty()) ToastUtils.show(R.string.subject_resemblance_empty)
        }
        // Any emission counts as success: the screen reports RESULT_OK and closes without looking
        // at the value.
        viewModel.replaced.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
        viewModel.loadStatus.observeEvent(this) { ToastUtils.show(it.message) }
        // Missing extras fall back to empty lists and topic type 0; the knowledge points, topic
        // type and paper topic ids are passed on as the filter for the candidates.
        viewModel.loadSimilarTopics(basketKey, intent.getStringArrayListExtra("knowledges").orEmpty(), intent.getIntExtra("topicType", 0),
            intent.getStringArrayListExtra("paperTopicIds").orEmpty())
    }

    /**
     * Puts every argument under its own extra name; onCreate reads knowledges, type, isReuse, key,
     * topicId, topicType and paperTopicIds from them.
     */
    companion object {
        /** type is the subject id when not reusing, 3 when reusing. */
        @JvmStatic
        fun start(activity: Activity, knowledges: ArrayList<String>, type: Int, part: Int, isReuse: Boolean, key: String, topicId: String,
                  replace: Boolean, fragmentPosition: Int, topicType: Int, paperTopicIds: ArrayList<String>) =
            activity.startActivity(android.content.Intent(activity, SubjectResemblanceTopicActivity::class.java)
                .putStringArrayListExtra("knowledges", knowledges).putExtra("type", type).putExtra("part", part).putExtra("isReuse", isReuse)
                .putExtra("key", key).putExtra("topicId", topicId).putExtra("replace", replace).putExtra("fragmentPosition", fragmentPosition)
                .putExtra("topicType", topicType).putStringArrayListExtra("paperTopicIds", paperTopicIds))
    }
}
