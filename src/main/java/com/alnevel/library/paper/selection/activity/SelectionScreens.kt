/*
 * Shows lists of papers page by page. PaperListViewModel posts each page it receives, paired with
 * the page number asked for. PaperListActivity turns the selected tab into a URL and filters
 * through query, asks for page 1 on each tab selection and the next page when the list reaches its
 * end, and replaces or appends rows by the page number that comes back. Subclasses supply only the
 * title, tabs, first tab, query and detail route: SelectionPaperActivity from a category list
 * passed as JSON, SelectionNewPaperActivity from a grade's kinds of papers. Tapping a row opens
 * its detail through ARouter.
 */
package com.alnevel.library.paper.selection.activity

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.home.HomeQualityPaperInfoEntity
import com.alnevel.library.net.entity.home.HomeQualityTopicEntity
import com.alnevel.library.net.entity.paper.PaperCategoryEntity
import com.alnevel.library.net.entity.paper.PaperGradeEntity
import com.alnevel.library.net.entity.paper.PaperNewCategoryEntity
import com.alnevel.library.net.entity.paper.PaperNewHomeEntity
import com.alnevel.library.net.entity.paper.PaperTextbookEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.PaperActivityPaperListBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import network.rxHttpRequest
import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import util.JsonUtil
import util.ResUtils

/** One page of papers of a list (选卷): which request it was and what came back. */
class PaperListViewModel : BaseViewModel() {
    /**
     * Pairing the page number with the reply lets the observer tell a first page from a later one.
     */
    val papers = MutableLiveData<Pair<Int, HomeQualityTopicEntity.PageInfoBean>>()

    fun loadPapers(url: String, filters: Map<String, Any>, page: Int) {
        rxHttpRequest {
            // The body is the tab's filters plus pageIndex and a fixed pageSize. The reply is
            // awaited inside rxHttpRequest and posted as one value together with its page.
            onRequest = {
                val body = RxHttp.postJson(url).addAll(filters).add("pageIndex", page).add("pageSize", PAGE_SIZE)
                papers.value = page to body.toParser(object : ResponseParser<HomeQualityTopicEntity.PageInfoBean>() {}).await()
            }
            requestCode = url
        }
    }

    companion object {
        /**
         * Page size sent with every request; the activity decides the end of the list from the
         * reply's total, not from this size.
         */
        const val PAGE_SIZE = 10
    }
}

/**
 * A paper list (选卷): one tab per filter, the papers of the chosen tab page by page (the next
 * page loads at the end of the list), a paper opens its detail.
 */
abstract class PaperListActivity : BaseVbActivity<PaperListViewModel, PaperActivityPaperListBinding>() {
    /**
     * The last page that arrived. It is set by the observer, not when a request starts, so a
     * failed load-more asks for the same page again.
     */
    private var page = 1
    val adapter = PaperAdapter()

    abstract fun title(): String
    abstract fun tabs(): List<String>
    /**
     * Index of the tab to select at start; initView clamps it into the tab range.
     */
    open fun firstTab() = 0
    /** The list's address and the filters of a tab. */
    abstract fun query(tab: Int): Pair<String, Map<String, Any>>
    /** The detail of a paper: math papers on /clazz/topic/detail, the others on the subject detail. */
    open fun detailPath(paper: HomeQualityPaperInfoEntity) = "/clazz/topic/subject_detail"

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.setCenterTvText(title())
        mBind.paperListRecycler.layoutManager = LinearLayoutManager(this)
        mBind.paperListRecycler.adapter = adapter
        adapter.setEmptyView(R.layout.layout_empty)
        // Asks for the page after the last one that arrived, in whichever tab is selected now.
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        adapter.setOnItemClickListener { _, _, position ->
            val paper = adapter.data[position]
            // The route comes from detailPath, so each list opens its own detail screen. The
            // paper's id and its view and download counts go with it.
            ARouter.getInstance().build(detailPath(paper)).with(Bundle().apply {
                putString("paperId", paper.paperId)
                putInt("readNum", paper.viewNumber)
                putInt("downLoadNum", paper.downLoadNum)
            }).navigation()
        }
        // Tabs are added unselected, so building them starts no load; the listener added next then
        // sees the first selection.
        tabs().forEach { mBind.paperListTabs.addTab(mBind.paperListTabs.newTab().setText(it), false) }
        mBind.paperListTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Every selection, the first included, restarts at page 1; reselecting the current tab
            // loads nothing.
            override fun onTabSelected(tab: TabLayout.Tab) = load(1)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Selects the start tab clamped into range; for example, firstTab 5 with three tabs picks
        // index 2, and that selection loads page 1 through the listener. With no tabs the index is
        // 0, getTabAt gives null, and page 1 loads directly.
        mBind.paperListTabs.getTabAt(firstTab().coerceIn(0, (tabs().size - 1).coerceAtLeast(0)))?.select() ?: load(1)
    }

    override fun onRequestSuccess() {
        mViewModel.papers.observe(this) { (at, info) ->
            page = at
            // Page 1 replaces the rows, and any later page is appended.
            if (at == 1) adapter.setList(info.list) else adapter.addData(info.list)
            // Load-more ends once the rows reach the reply's total; for example, a total of 23
            // ends after page 3 (10 + 10 + 3 rows). Otherwise more may load.
            if (adapter.data.size >= info.total) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
    }

    fun load(at: Int) {
        // selectedTabPosition is −1 when no tab is selected, so it is raised to 0 before query.
        val (url, filters) = query(mBind.paperListTabs.selectedTabPosition.coerceAtLeast(0))
        mViewModel.loadPapers(url, filters, at)
    }

    class PaperAdapter : BaseQuickAdapter<HomeQualityPaperInfoEntity, BaseViewHolder>(R.layout.intellect_item_home_exam), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: HomeQualityPaperInfoEntity) {
            holder.setText(R.id.tv_home_exam_title, item.paperName)
            holder.setText(R.id.tv_home_exam_update_time, item.updateTime ?: item.publishTime)
            holder.setText(R.id.tv_home_exam_topic_total, "共${item.totalTopicCount}题")
            holder.setText(R.id.tv_home_exam_read_num, "使用${item.useNum}次")
        }
    }
}

/** The quality paper lists of a category (选卷): one tab per child category. */
class SelectionPaperActivity : PaperListActivity() {
    /**
     * The category list arrives as a JSON string under categories; a null parse result gives an
     * empty list.
     */
    private val categories by lazy {
        JsonUtil.fromJson(intent.getStringExtra("categories"), object : TypeToken<ArrayList<PaperCategoryEntity>>() {}) ?: ArrayList()
    }
    /**
     * The category picked by the first extra; an index out of range gives an empty
     * PaperCategoryEntity, not an exception.
     */
    private val category get() = categories.getOrNull(intent.getIntExtra("first", 0)) ?: PaperCategoryEntity()

    /** The children of the category: the library's childCategories, else the home tree's. */
    private val children: List<Pair<String, String>> by lazy {
        if (category.childCategories.isNotEmpty()) category.childCategories.map { it.cid to it.name }
        else category.childrenCategoryListReqDTOList.map { it.id to it.name }
    }

    override fun title() = category.name
    override fun tabs() = children.map { it.second }
    override fun firstTab() = intent.getIntExtra("second", 0)
    /**
     * A tab's child id filters the list. With no child at that index the category's own cid is
     * used, or its id when cid is empty.
     */
    override fun query(tab: Int): Pair<String, Map<String, Any>> =
        "teacher/paper/math/fine-quality/v2/list" to mapOf("categoryId" to (children.getOrNull(tab)?.first ?: category.cid.ifEmpty { category.id }))
    override fun detailPath(paper: HomeQualityPaperInfoEntity) = "/clazz/topic/detail"

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(categories: ArrayList<PaperCategoryEntity>, first: Int, second: Int, operation: Boolean = false) = ResUtils.startActivity(SelectionPaperActivity::class.java, Bundle().apply {
            // The list travels as a JSON string and is parsed back by the categories property.
            putString("categories", JsonUtil.toJson(categories))
            putInt("first", first)
            putInt("second", second)
            putBoolean("operation", operation)
        })
    }
}

/** The new paper lists of a grade: one tab per kind of paper. */
class SelectionNewPaperActivity : PaperListActivity() {
    /**
     * Items arrive as JSON and are parsed on first use; a null result gives an empty list.
     */
    private val items by lazy {
        JsonUtil.fromJson(intent.getStringExtra("items"), object : TypeToken<ArrayList<PaperNewHomeEntity.Item>>() {}) ?: ArrayList()
    }

    /**
     * The grade extra is both the bar's title and the grade filter in query.
     */
    override fun title() = intent.getStringExtra("grade").orEmpty()
    override fun tabs() = items.map { it.itemName }
    override fun firstTab() = intent.getIntExtra("position", 0)
    /**
     * Each query sends the grade, the textbook names (empty when the extra is absent) and the
     * tab's itemName, with a blank name when no item exists at that tab.
     */
    override fun query(tab: Int): Pair<String, Map<String, Any>> = "qxk/paper/paper-lib/query" to mapOf(
        "grade" to title(), "textbooks" to intent.getStringArrayListExtra("textbooks").orEmpty(), "itemName" to (items.getOrNull(tab)?.itemName ?: ""))

    companion object {
        @JvmStatic
        fun start(grade: String, textbooks: ArrayList<String>, items: ArrayList<PaperNewHomeEntity.Item>, position: Int, second: Int, review: Boolean) =
            ResUtils.startActivity(SelectionNewPaperActivity::class.java, Bundle().apply {
                putString("grade", grade)
                putStringArrayList("textbooks", textbooks)
                putString("items", JsonUtil.toJson(items))
                putInt("position", position)
                putInt("second", second)
                putBoolean("review", review)
            })

        /** The library's new category tree names the same things with its own entities. */
        @JvmStatic
        fun start(grades: ArrayList<PaperGradeEntity>, textbooks: ArrayList<PaperTextbookEntity>, items: ArrayList<PaperNewCategoryEntity>, position: Int, second: Int, review: Boolean) =
            start(grades.firstOrNull()?.gradeName.orEmpty(), ArrayList(textbooks.map { it.textbookName }),
                ArrayList(items.map { PaperNewHomeEntity.Item(it.itemName, it.cou.toIntOrNull() ?: 0) }), position, second, review)
    }
}
