/*
 * Lets a teacher pick topics for a paper within one subject. onCreate fetches every textbook,
 * keeps the entries whose subjectId matches and selects the default one through
 * textbook.onTabSelected. That call resets the chapter and the topic list, reloads the basket and
 * fetches the modules that chapters turns into tree rows. Tapping a module row fetches its section
 * tree. Tapping a section or folder row sets chapterId and loads topic page 1, and the adapter's
 * load-more callback asks for the next page while hasNext holds. Replies that arrive late are
 * dropped by checking moduleId, the page index or the school flag against the current state.
 */
package com.alnevel.library.paper.definition.activity

import ac.ApiClient
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.definition.view.ExamPaperTopicView
import app.definition.view.TextbookModuleListView
import app.definition.view.TextbookTreeView
import app.definition.view.TextbookView
import collection.CollectionUtils
import com.alnevel.library.db.entity.DbTopicBasketEntity
import com.alnevel.library.net.body.SearchTopicBody
import com.alnevel.library.net.body.definition.AddTopicBody
import com.alnevel.library.net.body.definition.SchoolTopicMethodBody
import com.alnevel.library.net.entity.CollectFolderEntity
import com.alnevel.library.net.entity.NewListEntity
import com.alnevel.library.net.entity.definition.ExamPaperTopicEntity
import com.alnevel.library.net.entity.definition.SchoolTopicFolderEntity
import com.alnevel.library.net.entity.definition.SubjectTextbookEntity
import com.alnevel.library.net.entity.definition.TextBookModuleEntity
import com.alnevel.library.net.entity.definition.TextBookModuleTreeEntity
import com.alnevel.library.net.entity.definition.TopicBasketEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.subject.activity.TopicAdapter
import com.alnevel.library.paper.subject.activity.TreeAdapter
import com.alnevel.library.paper.subject.activity.TreeRow
import com.alnevel.library.paper.subject.activity.bindLists
import com.alnevel.library.paper.subject.activity.treeRows
import mvp.BaseView
import util.JsonUtil
import util.ResUtils
import zb.NetworkResultCallback

/**
 * Custom paper building (定制组卷) of a subject and grade: the teacher's textbook of the subject
 * (another chosen from its list), its modules (chapters), a module's tree of sections, a section's
 * topics page by page (those of the textbook or section whose title holds the searched keyword), each
 * added to or taken out of the textbook's basket, whose count the button shows and which it opens; a
 * topic tapped opens its detail. The school library's folders can stand in for the chapters: a folder's topics
 * (its sub-folders' included) are listed the same way.
 */
class DefinitionSelectTestPaperActivity : AppCompatActivity(), ExamPaperTopicView {
    /**
     * Read from the intent, 0 when absent; it filters the textbook list and is sent with basket
     * and search requests.
     */
    private var subjectId = 0
    /**
     * Entries of every matching subject, flattened, so an index here is both a dialog item
     * position and an onTabSelected position.
     */
    private var textbooks: List<SubjectTextbookEntity.TextbookModule> = emptyList()
    /**
     * textbookModuleId of the chosen entry, 0 until one is chosen; it keys the basket and the
     * non-school topic search.
     */
    private var textbookId = 0
    private var modules: List<TextBookModuleEntity> = emptyList()
    /**
     * Module whose section tree is open, "" when none; loadTree's callback compares against it to
     * drop a tree for a module no longer open.
     */
    private var moduleId = ""
    /**
     * Section or folder id sent with topic queries; cleared on a textbook change and on each
     * school toggle, so no id from the other tree is sent.
     */
    private var chapterId = ""
    /**
     * Trimmed search text; it stays for later page loads and section taps until the next search.
     */
    private var keyword = ""
    private var school = false
    /**
     * Last page shown. hasNext is cleared when a request starts and set again by showList, so the
     * load-more callback cannot queue a second request while one is pending.
     */
    private var page = 1
    private var hasNext = false
    /**
     * Replaced by each loadBasket reply and updated in place by saveBasketTopic; the same object
     * is handed to the detail and basket screens.
     */
    private var basket = DbTopicBasketEntity()
    private lateinit var tree: TreeAdapter
    private lateinit var topics: TopicAdapter<ExamPaperTopicEntity>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.topic_selection_activity)
        setTitle(R.string.topic_selection_custom_title)
        subjectId = intent.getIntExtra("subjectId", 0)
        // Module rows expand: their tree is fetched. Other rows select: the id becomes chapterId,
        // the row is marked and redrawn, and topics reload from page 1.
        tree = TreeAdapter { row -> if (row.module) loadTree(row.id) else { chapterId = row.id; tree.selected = row.id; tree.notifyDataSetChanged(); loadTopics(1) } }
        // The button lambda passes status 1 when the topic is already in the basket (so it is
        // taken out) and 0 when it is not (so it is added).
        topics = TopicAdapter({ getString(R.string.topic_selection_topic, it.typeName, it.difficultyDegreeText, it.title) },
            { getString(if (inBasket(it)) R.string.topic_selection_remove else R.string.topic_selection_add) },
            { view, position -> onTopicBasketClick(view, position, if (inBasket(topics.data[position])) 1 else 0, basket, null) },
            { if (hasNext) loadTopics(page + 1) })
        // The detail screen gets the current basket so its add or remove button starts in the
        // right state.
        topics.setOnItemClickListener { _, _, position -> TopicDetailActivity.start(basket, topics.data[position].topicId) }
        bindLists(tree, topics)
        findViewById<TextView>(R.id.topicSelectionTextbook).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // Picking item which goes through the same onTabSelected as the default choice, so
                // the same resets happen.
                AlertDialog.Builder(this@DefinitionSelectTestPaperActivity).setTitle(R.string.topic_selection_textbook)
                    .setItems(textbooks.map { it.name }.toTypedArray()) { _, which -> textbook.onTabSelected(which) }.show()
            }
        }
        findViewById<Button>(R.id.topicSelectionSchool).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // Toggling clears chapterId and the shown topics so that nothing from the other
                // tree stays. The button then names the mode it switches back to.
                school = !school
                chapterId = ""
                topics.setList(null)
                setText(if (school) R.string.topic_selection_chapters else R.string.topic_selection_school)
                // Leaving school mode rebuilds the module rows from the modules already held,
                // without another request; showModuleList also collapses any open tree.
                if (school) loadFolders() else chapters.showModuleList(modules, "")
            }
        }
        findViewById<EditText>(R.id.topicSelectionSearch).apply {
            visibility = View.VISIBLE
            // Any editor action stores the text and reloads page 1 of the current section;
            // returning true consumes the action.
            setOnEditorActionListener { _, _, _ -> keyword = text.toString().trim(); loadTopics(1); true }
        }
        findViewById<Button>(R.id.topicSelectionBasket).setOnClickListener { DefinitionBasketActivity.start(this, basket, false, false) }
        ApiClient.getInstance().request("teacher/paper/math/get/subject-textbook/list", ApiClient.getInstance().getApi().getTextbooks(),
            object : NetworkResultCallback<List<SubjectTextbookEntity>?>(textbook, "teacher/paper/math/get/subject-textbook/list") {
                override fun onSuccess(data: List<SubjectTextbookEntity>?) {
                    // Example: two matching entries with 2 and 3 modules give 5 entries; if the
                    // fourth has isDefault 1 the position is 3. With no default, indexOfFirst
                    // gives -1 and maxOf makes it 0. With no entries, the sum is 0 and nothing is
                    // selected.
                    val subject = data.orEmpty().filter { it.subjectId == subjectId }
                    val list = subject.flatMap { it.textbookModuleList }
                    textbook.showSubjectTextbooks(subject, list.size, maxOf(0, list.indexOfFirst { it.isDefault == 1 }))
                }
            })
    }

    /**
     * The basket is reloaded from the server on return, so changes made in the detail or basket
     * screen show in the count and the row buttons.
     */
    override fun onRestart() {
        super.onRestart()
        loadBasket()
    }

    private fun inBasket(topic: ExamPaperTopicEntity) = basket.holds(topic.topicId)

    /** The textbook's basket as the server keeps it, its topic ids by type. */
    private fun loadBasket() {
        val tag = "teacher/paper/math/fine-quality/test/basket/info"
        ApiClient.getInstance().request(tag, ApiClient.getInstance().getApi().getFineQualityBasketInfo(subjectId, textbookId),
            object : NetworkResultCallback<TopicBasketEntity?>(this, tag) {
                override fun onSuccess(data: TopicBasketEntity?) {
                    // A null reply keeps the basket already held.
                    if (data == null) return
                    // The server basket is turned into the local entity by a JSON round trip, so
                    // fields with matching names carry over.
                    basket = JsonUtil.fromJson(JsonUtil.toJson(data), DbTopicBasketEntity::class.java)!!
                    // key is set because saveBasketTopic sends basket.key as the basket id.
                    basket.key = basket.basketId
                    basket.textbookId = textbookId
                    showBasket()
                }
            })
    }

    private fun showBasket() {
        findViewById<Button>(R.id.topicSelectionBasket).text = getString(R.string.topic_selection_basket, basket.topicCount)
        // Rows are redrawn so each add or remove label follows the new basket.
        topics.notifyDataSetChanged()
    }

    private fun loadTree(moduleId: String) {
        this.moduleId = moduleId
        ApiClient.getInstance().request("third-api/textbook/module/tree", ApiClient.getInstance().getApi().getModuleTree(moduleId),
            object : NetworkResultCallback<List<TextBookModuleTreeEntity>?>(chapters, "third-api/textbook/module/tree/{moduleId}") {
                override fun onSuccess(data: List<TextBookModuleTreeEntity>?) {
                    // The moduleId parameter shadows the field. Example: tap module A, then B; if
                    // A's tree arrives after B's request, the ids differ and A's tree is dropped.
                    if (moduleId == this@DefinitionSelectTestPaperActivity.moduleId) chapters.showModuleTree(data.orEmpty())
                }
            })
    }

    private fun loadFolders() {
        ApiClient.getInstance().request("teacher/schtk/folder/get-list", ApiClient.getInstance().getApi().getSchoolTopicFolderList(),
            object : NetworkResultCallback<List<SchoolTopicFolderEntity>?>(chapters, "teacher/schtk/folder/get-list") {
                override fun onSuccess(data: List<SchoolTopicFolderEntity>?) {
                    // Folders that arrive after school mode was turned off are ignored, so they do
                    // not replace the module rows.
                    if (school) chapters.showSchoolFolders(data.orEmpty())
                }
            })
    }

    /** The chosen section's (or folder's) topics, or the textbook's (or school library's). */
    private fun loadTopics(page: Int) {
        // hasNext is cleared first so that scrolling during the request cannot fetch further
        // pages.
        hasNext = false
        val url = if (school) "teacher/schtk/school-topic-by-method/query-for-page" else "teacher/paper/math/search-topics"
        val api = ApiClient.getInstance().getApi()
        // In school mode chapterId is a folder id sent with the keyword and page. Otherwise
        // subject, textbook, section, page and keyword go to the search.
        ApiClient.getInstance().request(url, if (school) api.querySchoolTopicByMethod(SchoolTopicMethodBody(chapterId, keyword, page))
            else api.getSearcherTopicPaper(SearchTopicBody(subjectId, textbookId, chapterId, page, keyword = keyword)),
            object : NetworkResultCallback<NewListEntity<ExamPaperTopicEntity>?>(this, url) {
                override fun onSuccess(data: NewListEntity<ExamPaperTopicEntity>?) {
                    // A reply whose pageIndex differs from the page requested is dropped.
                    if (data != null && data.pageIndex == page) showList(data)
                }
            })
    }

    /** The subject's textbooks; one chosen shows its name, modules and basket, and the topics of the last one go. */
    private val textbook = object : TextbookView {
        override fun showSubjectTextbooks(entities: List<SubjectTextbookEntity>, sum: Int, position: Int) {
            textbooks = entities.flatMap { it.textbookModuleList }
            // sum is the flattened count from onCreate's filter; at 0 no textbook is chosen and
            // textbookId stays as it was.
            if (sum > 0) onTabSelected(position)
        }

        override fun onTabSelected(position: Int) {
            // textbookId must be set before loadBasket, which sends it and stamps it onto the new
            // basket.
            textbookId = textbooks[position].textbookModuleId
            chapterId = ""
            showTextbookName(textbooks[position].name)
            topics.setList(null)
            loadBasket()
            ApiClient.getInstance().request("third-api/textbook/modules", ApiClient.getInstance().getApi().getModules(textbookId),
                object : NetworkResultCallback<List<TextBookModuleEntity>?>(chapters, "third-api/textbook/modules/{textbookId}") {
                    // Modules are shown with an empty paperId.
                    override fun onSuccess(data: List<TextBookModuleEntity>?) = chapters.showModuleList(data.orEmpty(), "")
                })
        }

        override fun showTextbookName(name: String) {
            findViewById<TextView>(R.id.topicSelectionTextbook).text = name
        }
    }

    /** The textbook's modules (chapters), the opened one with its sections below it. */
    private val chapters = object : TextbookModuleListView, TextbookTreeView {
        override fun showModuleList(entities: List<TextBookModuleEntity>, paperId: String) {
            modules = entities
            // A new module list starts with no tree open.
            moduleId = ""
            // In school mode the folder rows stay, so a module reply that arrives late does not
            // overwrite them.
            if (!school) showModuleTree(emptyList())
        }

        override fun showModuleTree(entity: List<TextBookModuleTreeEntity>) {
            val rows = ArrayList<TreeRow>()
            // Each module becomes a depth-0 module row. Only the open module's sections follow it,
            // from depth 1. Example: modules M1 and M2 with M2 open give M1, M2, then M2's
            // sections.
            modules.forEach {
                rows.add(TreeRow(it.moduleId, it.name, 0, true))
                if (it.moduleId == moduleId) treeRows(entity, 1, rows)
            }
            tree.setList(rows)
        }

        // No module saving happens on this screen.
        override fun onModuleSaved(errorMsg: String, paperId: String, isValidate: Boolean) {}
        // Folder rows start at depth 0 and replace every module row.
        override fun showSchoolFolders(entities: List<SchoolTopicFolderEntity>) = tree.setList(ArrayList<TreeRow>().also { folderRows(entities, 0, it) })

        /** The folders and all their sub-folders, each below its parent, one level deeper. */
        private fun folderRows(folders: List<SchoolTopicFolderEntity>, depth: Int, rows: MutableList<TreeRow>) {
            // Depth-first: a folder comes before its children. Example: folder A holding B gives A
            // at depth 0, then B at depth 1.
            folders.forEach {
                rows.add(TreeRow(it.folderId, it.folderName, depth))
                folderRows(it.schoolTopicFolderResDTOList, depth + 1, rows)
            }
        }

        override fun onStatusChange(status: Int) {}
    }

    override fun onTopicBasketClick(view: View, position: Int, status: Int, entity: DbTopicBasketEntity, value: Boolean?) {
        // The id and type come from the row at position. showBasket runs only after the server and
        // the local basket agree.
        saveBasketTopic(this, entity, topics.data[position].topicId, topics.data[position].topicType, status == 1) { showBasket() }
    }

    override fun showList(entity: NewListEntity<ExamPaperTopicEntity>) {
        // page follows the reply, so the next load-more asks for pageIndex + 1.
        page = entity.pageIndex
        // The first page replaces the list and later pages append to it.
        if (entity.isFirstPage) topics.setList(entity.list) else topics.addData(entity.list)
        hasNext = entity.hasNextPage
    }

    override fun showCollectFolders(folders: ArrayList<CollectFolderEntity>) {}
    override fun onTopicMoved(fromPosition: Int, toPosition: Int) {}
    override fun onPageChanged(page: Int) {}
    override fun onPageSizeChanged(size: Int) {}
    override fun onLoadStarted() {}
    override fun onLoadFinished() {}
    override fun onItemCountChanged(sum: Int) {}
    /**
     * The number of topic rows loaded so far.
     */
    override fun getCount(): Int = topics.data.size
    override fun onRefreshFinished() {}

    companion object {
        @JvmStatic
        fun start(subjectId: Int, gradeId: Int, review: Boolean) = ResUtils.startActivity(DefinitionSelectTestPaperActivity::class.java, Bundle().apply {
            putInt("subjectId", subjectId)
            putInt("gradeId", gradeId)
            putBoolean("review", review)
        })
    }
}

/** Whether the basket holds the topic, under any type. */
internal fun DbTopicBasketEntity.holds(topicId: String) =
    listOf(choiceTopics, certaintyChoiceTopics, completionTopics, answerTopics, chooseToDoTopics).any { topicId in it }

/** Adds the topic to the basket on the server, or takes it out, then counts it so in the basket kept here. */
internal fun saveBasketTopic(view: BaseView<*>, basket: DbTopicBasketEntity, topicId: String, topicType: Int, remove: Boolean, onSaved: () -> Unit) {
    // Removal uses the basket key and topic id in the path. Adding sends both in a body together
    // with the topic type.
    val url = if (remove) "teacher/paper/math/topic-basket/remove-topic-by-id/{basketId}/{topicId}" else "teacher/paper/math/topic-basket/add-topic"
    val api = ApiClient.getInstance().getApi()
    ApiClient.getInstance().request(url, if (remove) api.removeFromBasketById(basket.key, topicId) else api.addTopicTwo(AddTopicBody(basket.key, topicId, topicType)),
        object : NetworkResultCallback<Any?>(view, url) {
            override fun onSuccess(data: Any?) {
                // The local basket changes only after the server call succeeds; the last argument
                // is true when adding.
                CollectionUtils.updateBasketTopic(basket, topicId, -1.0, topicType, !remove)
                // Runs after the local update, so callers redraw from the new basket state.
                onSaved()
            }
        })
}
