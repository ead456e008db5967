/*
 * Shows one smart paper's topics and lets the teacher edit them through the presenter. A tap on a
 * topic records its position and opens a sheet; the index of the chosen entry picks the action,
 * and the recorded position is used to find neighbouring topics. Each paper-level action
 * (difficulty, scores, exam settings, table, re-create, print) loads its data through the
 * presenter and answers through a view object or callback held here. Most changes report back
 * through changed, which reloads the paper so the list and header are rebuilt from the server.
 */
package com.alnevel.library.paper.intellect.activity

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.RecyclerAdapter
import com.alnevel.library.net.body.intellect.ExamInfoBody
import com.alnevel.library.net.entity.CollectFolderEntity
import com.alnevel.library.net.entity.UserEntity
import com.alnevel.library.net.entity.definition.BasketTopicsEntity
import com.alnevel.library.net.entity.intellect.BilateralTableEntity
import com.alnevel.library.net.entity.intellect.ReviewTopicEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.intellect.impl.IntellectPaperPresenterImpl
import paper.dialog.IntellectBottomDialog
import paper.dialog.IntellectBottomDialogEntity
import util.NumberUtils
import util.ResUtils
import view.BilateralTableView
import view.ExamInfoView
import view.GenericView
import view.ReviewTopicView

/**
 * A smart paper (智能组卷) of the records: its topics in order, each opening the bottom sheet that
 * replaces, baskets, collects, moves or removes it; its difficulty, scores and exam settings; its
 * two-way table; re-creating it and sending it to print.
 */
class IntellectPaperActivity : AppCompatActivity(), ReviewTopicView, IntellectBottomDialog.Listener {
    /**
     * Created in onCreate and added there as a lifecycle observer.
     */
    private lateinit var presenter: IntellectPaperPresenterImpl
    private val adapter = RecyclerAdapter<BasketTopicsEntity>()
    /**
     * IDs of topics collected while this screen is open; they set the collect entry's state in the
     * topic sheet.
     */
    private val collected = HashSet<String>()
    /**
     * The current paper's difficulty, kept from the last load; it marks the chosen level and is
     * used to re-create the paper at the same level.
     */
    private var difficulty = 0
    /**
     * Adapter position of the topic whose sheet was opened last; the move, remove and collect
     * actions read it.
     */
    private var selected = -1
    /**
     * Records which sheet was shown last, because both sheets answer through the same
     * onItemSelected.
     */
    private var sheetLayout = 0

    /** Changes to the paper: it is shown again; sent to print, the screen closes. */
    private val changed = object : GenericView {
        // data is matched against request paths. A sent print shows a toast and closes the screen,
        // a basket addition only shows a toast, and any other result reloads the paper.
        override fun onViewSuccess(data: Any?) {
            when (data) {
                "teacher/paper/math/intelligence/send-print" -> ResUtils.showToast(getString(R.string.intellect_paper_printed)).also { finish() }
                "teacher/paper/math/topic-basket/add-topic" -> ResUtils.showToast("已加入试题篮")
                else -> presenter.loadPaper()
            }
        }
    }

    private val examView = object : ExamInfoView {
        override fun onViewSuccess(data: ExamInfoBody?) {
            if (data == null) return
            val fields = LinearLayout(this@IntellectPaperActivity).apply { orientation = LinearLayout.VERTICAL }
            val name = EditText(this@IntellectPaperActivity).apply { hint = "考试名称"; setText(data.examName); fields.addView(this) }
            val time = EditText(this@IntellectPaperActivity).apply {
                // Accepts numbers only; an empty or unparseable time keeps the old examTime when
                // saved.
                hint = "考试时长（分钟）"; inputType = InputType.TYPE_CLASS_NUMBER; setText(data.examTime.toString()); fields.addView(this)
            }
            AlertDialog.Builder(this@IntellectPaperActivity).setTitle(R.string.intellect_paper_exam).setView(fields).setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ ->
                    presenter.saveExam(changed, data.copy(examName = name.text.toString().trim(), examTime = time.text.toString().toIntOrNull() ?: data.examTime))
                }.show()
        }
    }

    private val tableView = object : BilateralTableView {
        // Filled by showUser and shown in the table footer; it is empty if the user has not
        // arrived.
        private var teacher = ""

        override fun showUser(user: UserEntity) {
            teacher = user.teacherName
        }

        override fun showLoading() = onChangeRootUI("StatusLayout:Loading")

        override fun onViewSuccess(data: BilateralTableEntity?) {
            if (data == null) return
            // Columns are separated by ideographic spaces, with one row per topic and a total line
            // at the end.
            val text = StringBuilder("题号　题型　知识点　难度　分值\n")
            data.rows.forEach { text.append("${it.topicNo}　${it.typeName}　${it.knowledge}　${it.difficultyName}　${NumberUtils.format(it.score)}\n") }
            text.append("总分：${NumberUtils.format(data.totalScore)}　组卷教师：$teacher")
            AlertDialog.Builder(this@IntellectPaperActivity).setTitle(R.string.intellect_paper_table).setMessage(text).setPositiveButton("确定", null).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.intellect_activity_paper)
        setTitle(R.string.intellect_paper_title)
        // A missing examGroupId becomes empty and a missing subjectId becomes 0.
        presenter = IntellectPaperPresenterImpl(this, intent.getStringExtra("examGroupId") ?: "", PAPER, intent.getIntExtra("subjectId", 0))
        lifecycle.addObserver(presenter)
        val list = findViewById<RecyclerView>(R.id.intellectPaperList)
        list.layoutManager = LinearLayoutManager(this)
        // Rows are numbered from 1 across the whole paper, not per type.
        adapter.setLayoutId(R.layout.intellect_item_paper_topic).setItemCallback { holder, position, item ->
            holder.setText(R.id.intellectTopicTitle, "${position + 1}. ${item.title}（${NumberUtils.format(item.score)}分）")
            holder.itemView.setOnClickListener { showTopicSheet(position) }
        }.bindRecyclerView(list)
        findViewById<View>(R.id.intellectPaperDifficulty).setOnClickListener {
            // The level that matches the current difficulty is preselected; each entry's id is the
            // level as text and is parsed back when chosen.
            presenter.loadDifficulties { setting ->
                showSheet(R.layout.intellect_dialog_item_difficulty, ArrayList(setting.difficultyList.map { IntellectBottomDialogEntity(it.id == difficulty, it.name, it.id.toString(), 0) }))
            }
        }
        findViewById<View>(R.id.intellectPaperScore).setOnClickListener { presenter.loadScores(::showScores) }
        findViewById<View>(R.id.intellectPaperExam).setOnClickListener { presenter.loadExam(examView) }
        findViewById<View>(R.id.intellectPaperTable).setOnClickListener { presenter.loadTable(tableView) }
        // Re-creates the paper at its current difficulty.
        findViewById<View>(R.id.intellectPaperRecreate).setOnClickListener { presenter.recreate(changed, difficulty) }
        findViewById<View>(R.id.intellectPaperPrint).setOnClickListener { presenter.sendPrint(changed) }
        presenter.loadPaper()
    }

    override fun onViewSuccess(data: ReviewTopicEntity?) {
        // Does nothing once the screen is closing or when there is no data.
        if (isFinishing || data == null) return
        difficulty = data.difficulty
        findViewById<TextView>(R.id.intellectPaperName).text = data.paperName
        findViewById<TextView>(R.id.intellectPaperInfo).text = getString(R.string.intellect_paper_info, data.difficultyName, data.topicCount, NumberUtils.format(data.totalScore))
        // Type groups are flattened into one list, so positions run across types and a topic's
        // neighbour may belong to another type.
        adapter.setData(data.typeList.flatMap { it.topicList })
    }

    private fun showSheet(layout: Int, entries: ArrayList<IntellectBottomDialogEntity>) {
        // Remembered before showing, so the answer can be routed to the right action.
        sheetLayout = layout
        IntellectBottomDialog(this).show(supportFragmentManager, layout, entries)
    }

    /** The six entries of a topic, in the sheet's fixed order; the first or last of its type can't move past its type. */
    private fun showTopicSheet(position: Int) {
        selected = position
        val topics = adapter.data
        val topic = topics[position]
        // At position 0 there is no previous topic, so null differs from the type and the topic
        // counts as first. For example, with topics of types 1, 1, 2, the topic at position 2 is
        // both first and last of its type.
        val first = topics.getOrNull(position - 1)?.topicType != topic.topicType
        val last = topics.getOrNull(position + 1)?.topicType != topic.topicType
        // The last value of each entry is 1 for an already collected topic, 2 on the move-up entry
        // for a first topic, 3 on the move-down entry for a last topic, and 0 otherwise.
        showSheet(R.layout.intellect_dialog_item_topic_config, arrayListOf(
            IntellectBottomDialogEntity(false, "换一题", topic.topicId, 0),
            IntellectBottomDialogEntity(false, "加入试题篮", topic.topicId, 0),
            IntellectBottomDialogEntity(false, "收藏", topic.topicId, if (topic.topicId in collected) 1 else 0),
            IntellectBottomDialogEntity(false, "上移", topic.topicId, if (first) 2 else 0),
            IntellectBottomDialogEntity(false, "下移", topic.topicId, if (last) 3 else 0),
            IntellectBottomDialogEntity(false, "删除", topic.topicId, 0)))
    }

    override fun onItemSelected(entity: IntellectBottomDialogEntity, index: Int) {
        // A difficulty answer re-creates the paper at the chosen level, and none of the topic
        // actions below run.
        if (sheetLayout == R.layout.intellect_dialog_item_difficulty) {
            presenter.recreate(changed, entity.id.toInt())
            return
        }
        val topics = adapter.data
        // Indexes follow the topic sheet's order: replace, basket, collect, up, down, remove.
        when (index) {
            0 -> presenter.replace(changed, entity.id)
            1 -> presenter.addToBasket(changed, entity.id)
            // Collecting starts by asking for the folders; the folder picked in showCollectFolders
            // completes it.
            2 -> presenter.loadFolders()
            // Swaps with the topic just before the selected one.
            3 -> presenter.swap(changed, entity.id, topics[selected - 1].topicId)
            // Swaps with the topic just after the selected one.
            4 -> presenter.swap(changed, entity.id, topics[selected + 1].topicId)
            // Removal reports through showRemoveSuccess, which reloads the paper.
            5 -> presenter.remove(topics[selected].topicType, entity.id)
        }
    }

    override fun onDismissed() {}

    private fun showScores(scores: List<com.alnevel.library.paper.definition.entity.MultiScoreSetting>) {
        val fields = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val inputs = scores.map { s ->
            EditText(this).apply {
                hint = "${s.typeName}(${s.topicCount}题) 每题分值"
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                setText(NumberUtils.format(s.score))
                fields.addView(this)
            }
        }
        AlertDialog.Builder(this).setTitle(R.string.intellect_paper_score).setView(fields).setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                scores.forEachIndexed { i, s -> s.score = inputs[i].text.toString().toDoubleOrNull() ?: s.score }
                presenter.saveScores(changed, scores)
            }.show()
    }

    override fun showCollectSuccess(type: Int, message: String) = ResUtils.showToast(message)

    override fun showCollectError(type: Int, message: String) = ResUtils.showToast(message)

    override fun showCollectState(position: Int, question: String, isAdd: Boolean) {
        // Keeps collected in step with the server's answer, so the next sheet shows the right
        // state.
        if (isAdd) collected.add(question) else collected.remove(question)
    }

    override fun showRemoveSuccess(type: Int, message: String) {
        ResUtils.showToast(message)
        // Reloading rebuilds the list, so positions recorded before the removal no longer apply.
        presenter.loadPaper()
    }

    override fun showCollectFolders(data: ArrayList<CollectFolderEntity>) {
        AlertDialog.Builder(this).setTitle("收藏到").setItems(data.map { it.folderName }.toTypedArray()) { _, which ->
            presenter.collect(selected, adapter.data[selected].topicId, data[which].folderId)
        }.show()
    }

    override fun showTopicDetail(code: Int, message: String) = ResUtils.showToast(message)

    companion object {
        /** The exam group's paper the screen shows: a smart paper has one, made anew in place. */
        private const val PAPER = "1"

        fun start(examGroupId: String, subjectId: Int, textBookId: Int, isEdit: Boolean, source: Int) =
            ResUtils.startActivity(IntellectPaperActivity::class.java, Bundle().apply {
                putString("examGroupId", examGroupId); putInt("subjectId", subjectId); putInt("textBookId", textBookId)
                putBoolean("isEdit", isEdit); putInt("source", source)
            })
    }
}
