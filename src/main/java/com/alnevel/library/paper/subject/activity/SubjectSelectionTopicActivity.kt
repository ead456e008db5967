/*
 * Lets the teacher pick a subject unit, page through that unit's topics and add them to the
 * subject's topic basket. onCreate builds the tree and topic adapters and requests the unit tree,
 * which the units view flattens into tree rows. Tapping a row sets unitId and loads page 1;
 * binding the last topic row loads the next page while hasNext holds. onResume reloads the basket
 * into added and count, and addTopic updates both after a successful add. The shared fields added,
 * count, unitId, page and hasNext tie these steps together, and showBasket redraws the button and
 * the labels from them.
 */
package com.alnevel.library.paper.subject.activity

import ac.ApiClient
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.definition.view.ListBaseView
import bc.RequestTags
import callback.NetCallback
import com.alnevel.library.net.body.intellect.SearchQuestionSubjectBody
import com.alnevel.library.net.entity.BaseEntity
import com.alnevel.library.net.entity.CollectFolderEntity
import com.alnevel.library.net.entity.NewListEntity
import com.alnevel.library.net.entity.definition.SchoolTopicFolderEntity
import com.alnevel.library.net.entity.definition.TextBookModuleTreeEntity
import com.alnevel.library.net.entity.intellect.SearcherTopicSubjectEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.subject.entity.SubjectTopicBasketEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import util.ResUtils
import view.SearcherTopicView
import view.TextBookTreeView
import zb.NetworkResultCallback

/**
 * Topic selection of a subject (选题): the subject's unit tree; a unit's topics (its sections'
 * included), page by page; a topic added to the subject's basket, whose count the button shows and
 * which it opens.
 */
class SubjectSelectionTopicActivity : AppCompatActivity(), SearcherTopicView {
    /**
     * Stays 0 when the subjectId extra is missing; every request below is keyed by it.
     */
    private var subjectId = 0
    /**
     * Topic ids already in the basket: they choose each row's button label and make addTopic skip
     * a repeat.
     */
    private val added = HashSet<String>()
    /**
     * The basket size shown on the button: it is taken from the server in loadBasket and raised by
     * one after each successful add.
     */
    private var count = 0
    /**
     * Empty until a tree row is tapped, so no topic page is requested before then.
     */
    private var unitId = ""
    private var page = 1
    /**
     * Cleared when a request starts, so more bindings of the last row do not send the same page
     * again; it is set again from the response.
     */
    private var hasNext = false
    private lateinit var tree: TreeAdapter
    private lateinit var topics: TopicAdapter<SearcherTopicSubjectEntity>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.topic_selection_activity)
        setTitle(R.string.topic_selection_title)
        subjectId = intent.getIntExtra("subjectId", 0)
        // The lambda may name tree itself because it runs only on a tap, after the assignment is
        // done.
        tree = TreeAdapter { row -> tree.selected = row.id; tree.notifyDataSetChanged(); unitId = row.id; loadTopics(1) }
        // The label lambda reads added each time a row is bound, so after added changes a
        // notifyDataSetChanged is enough to relabel the rows.
        topics = TopicAdapter({ getString(R.string.topic_selection_topic, it.typeName, it.difficultyDegreeText, it.title) },
            { getString(if (it.topicId in added) R.string.topic_selection_added else R.string.topic_selection_add) },
            { _, position -> addTopic(topics.data[position]) }, { if (hasNext) loadTopics(page + 1) })
        // Both adapters must be assigned before this line, because bindLists attaches them to
        // their RecyclerViews.
        bindLists(tree, topics)
        findViewById<Button>(R.id.topicSelectionBasket).setOnClickListener { SubjectBasketActivity.start(this, subjectId) }
        // Asks for the subject's tree with level 3; the result goes to the units view, not to the
        // activity.
        ApiClient.getInstance().request("third-api/textbook/unit/tree", ApiClient.getInstance().getApi().getTreeBySubject(subjectId, 3),
            object : NetworkResultCallback<List<TextBookModuleTreeEntity>?>(units, "third-api/textbook/unit/tree/{subjectId}/{level}") {
                override fun onSuccess(data: List<TextBookModuleTreeEntity>?) = units.showModuleTree(data.orEmpty())
            })
    }

    /**
     * Runs on the first start and again on each return, for example from the basket screen the
     * button opens, so the count and labels follow the server's basket.
     */
    override fun onResume() {
        super.onResume()
        loadBasket()
    }

    /** The subject's basket as the server keeps it: its count and the topics already in it. */
    private fun loadBasket() {
        // The url serves both as the request path and as the request tag.
        val url = "qxk/paper/topic-basket/$subjectId"
        ApiClient.getInstance().request(url, ApiClient.getInstance().getConfig().build(),
            object : NetCallback<BaseEntity<SubjectTopicBasketEntity>>(RequestTags.create(url, null)) {
                override fun onNetWorkSuccess(entity: BaseEntity<SubjectTopicBasketEntity>) {
                    // A response with no data leaves added and count as they were.
                    val basket = entity.data ?: return
                    added.clear()
                    // Collects the topic ids of every topic type into one set, so a topic is found
                    // whatever its type.
                    basket.basketTopicTypeList.forEach { type -> type.basketTopicList.forEach { added.add(it.topicId) } }
                    count = basket.count
                    showBasket()
                }
            })
    }

    /**
     * Redraws the button text and re-binds every topic row, so the labels follow added.
     */
    private fun showBasket() {
        findViewById<Button>(R.id.topicSelectionBasket).text = getString(R.string.topic_selection_basket, count)
        topics.notifyDataSetChanged()
    }

    /**
     * The page is a parameter rather than the field, so a new unit starts from 1 while scrolling
     * asks for page + 1.
     */
    private fun loadTopics(page: Int) {
        hasNext = false
        ApiClient.getInstance().request("qxk/topic/list-for-page", ApiClient.getInstance().getApi().getSearcherTopicSubject(SearchQuestionSubjectBody(subjectId, unitId, page)),
            object : NetworkResultCallback<NewListEntity<SearcherTopicSubjectEntity>?>(this, "qxk/topic/list-for-page") {
                override fun onSuccess(data: NewListEntity<SearcherTopicSubjectEntity>?) {
                    // A response whose pageIndex differs from the one asked for is dropped; for
                    // example, a reply with pageIndex 1 to a request for page 2 is not shown.
                    if (data != null && data.pageIndex == page) showList(data)
                }
            })
    }

    /**
     * added and count change only in onSuccess, so a failed request leaves the row labelled as not
     * added.
     */
    private fun addTopic(topic: SearcherTopicSubjectEntity) {
        if (topic.topicId in added) return
        ApiClient.getInstance().request("qxk/paper/topic-basket/add-topic", ApiClient.getInstance().getApi()
            .addTopic(subjectId.toString(), mapOf("topicId" to topic.topicId, "topicType" to topic.topicType)),
            object : NetworkResultCallback<Any?>(this, "qxk/paper/topic-basket/add-topic/{subjectId}") {
                override fun onSuccess(data: Any?) {
                    added.add(topic.topicId)
                    count++
                    showBasket()
                }
            })
    }

    /** The subject's units, each section below its parent. */
    private val units = object : TextBookTreeView {
        override fun showModuleTree(modules: List<TextBookModuleTreeEntity>) {
            // Rebuilds the whole row list from the modules each time, starting at depth 0.
            tree.setList(ArrayList<TreeRow>().also { treeRows(modules, 0, it) })
        }

        override fun showFolderTree(folders: List<SchoolTopicFolderEntity>) {}
        override fun onFolderSelected(position: Int) {}
    }

    /**
     * A first page replaces the rows and a later page is appended; page and hasNext then record
     * where the next load starts.
     */
    override fun showList(entity: NewListEntity<SearcherTopicSubjectEntity>) {
        page = entity.pageIndex
        if (entity.isFirstPage) topics.setList(entity.list) else topics.addData(entity.list)
        hasNext = entity.hasNextPage
    }

    override fun onPageChanged(page: Int) {}
    override fun onPageSizeChanged(size: Int) {}
    override fun onLoadStarted() {}
    override fun onLoadFinished() {}
    override fun onItemCountChanged(sum: Int) {}
    /**
     * The number of topic rows loaded so far, over all pages.
     */
    override fun getCount(): Int = topics.data.size
    override fun onRefreshFinished() {}
    override fun onTopicRemoved(position: Int) {}
    override fun showCollectFolders(data: ArrayList<CollectFolderEntity>) {}
    override fun setTopicCollected(position: Int, isAdd2Folder: Boolean) {}

    companion object {
        @JvmStatic
        fun start(subjectId: Int) = ResUtils.startActivity(SubjectSelectionTopicActivity::class.java, Bundle().apply { putInt("subjectId", subjectId) })
    }
}

/** A node of a textbook tree as listed: how deep it stands, and whether it is a module that opens its own tree. */
internal class TreeRow(val id: String, val name: String, val depth: Int, val module: Boolean = false)

/** The nodes and all their sections, each below its parent, one level deeper. */
internal fun treeRows(nodes: List<TextBookModuleTreeEntity>, depth: Int, rows: MutableList<TreeRow>) {
    /**
     * Depth first: units A (with sections A1 and A2) and B give the rows A(0), A1(1), A2(1), B(0),
     * so each section follows its parent.
     */
    nodes.forEach {
        rows.add(TreeRow(it.id, it.name, depth))
        treeRows(it.children, depth + 1, rows)
    }
}

/** The tree's rows, indented by depth; the chosen one stands out. */
internal class TreeAdapter(private val onClick: (TreeRow) -> Unit) : BaseQuickAdapter<TreeRow, BaseViewHolder>(R.layout.topic_selection_item_node) {
    /**
     * Id of the highlighted row; empty means no row is highlighted.
     */
    var selected = ""

    init {
        setOnItemClickListener { _, _, position -> onClick(data[position]) }
    }

    override fun convert(holder: BaseViewHolder, item: TreeRow) {
        // The left padding is 16dp for each level counted from 1; for example, depth 1 at density
        // 2 gives 64px.
        val pad = (16 * (item.depth + 1) * context.resources.displayMetrics.density).toInt()
        // The right padding is pad / (depth + 1), which stays near 16dp at any depth, for example
        // 64 / 2 = 32px.
        holder.itemView.setPadding(pad, 0, pad / (item.depth + 1), 0)
        holder.setText(R.id.topicSelectionNode, item.name)
        // The row whose id equals selected is drawn in colorPrimary and every other row in gray.
        holder.setTextColor(R.id.topicSelectionNode, context.getColor(if (item.id == selected) R.color.colorPrimary else R.color.text_gray))
    }
}

/** Topics as text with their basket button; the last row bound asks for the next page. */
internal class TopicAdapter<T>(private val text: (T) -> String, private val label: (T) -> String,
                               private val onBasket: (View, Int) -> Unit, private val onEnd: () -> Unit)
    : BaseQuickAdapter<T, BaseViewHolder>(R.layout.topic_selection_item_topic) {
    init {
        // Only the basket button reports a child click; the position it reports indexes data.
        addChildClickViewIds(R.id.topicSelectionTopicBasket)
        setOnItemChildClickListener { _, view, position -> onBasket(view, position) }
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        holder.setText(R.id.topicSelectionTopicTitle, text(item))
        holder.setText(R.id.topicSelectionTopicBasket, label(item))
        // Binding the last row calls onEnd; the callback given in the activity checks hasNext, so
        // onEnd itself may be called many times.
        if (holder.bindingAdapterPosition == data.size - 1) onEnd()
    }
}

/**
 * Both lists scroll vertically with their own LinearLayoutManager.
 */
internal fun AppCompatActivity.bindLists(tree: TreeAdapter, topics: TopicAdapter<*>) {
    findViewById<RecyclerView>(R.id.topicSelectionTree).apply { layoutManager = LinearLayoutManager(context); adapter = tree }
    findViewById<RecyclerView>(R.id.topicSelectionTopics).apply { layoutManager = LinearLayoutManager(context); adapter = topics }
}
