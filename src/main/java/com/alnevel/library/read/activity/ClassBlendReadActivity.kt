/*
 * Loads how an exam group's topics are split among markers and lists one row per share, with its
 * title and each teacher's part. A row's button opens a sheet to allot the share to a teacher,
 * take a teacher's part back, or give the user's own part back. The allot extra, read as v2, picks
 * which API both the load and the allotment call use. The teachers field links load to
 * pickTeacher: load refills it and the picker lists it. Each successful change calls load again,
 * which replaces the adapter's rows.
 */
package com.alnevel.library.read.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ac.ApiClient
import bc.RequestTags
import com.alnevel.library.net.body.PairsAllotTaskBody
import com.alnevel.library.net.body.PairsRejectTaskBody
import com.alnevel.library.net.body.PairsTakeBackkBody
import com.alnevel.library.net.body.TeacherBody
import com.alnevel.library.net.entity.ClassBlendReadEntity
import com.alnevel.library.read.R
import e2.MessageDialog
import fl.DialogBuilder
import io.reactivex.rxjava3.core.Observable
import mvp.BaseView
import paging.PagedAdapter
import user.UserInfoHolder
import zb.NetworkResultCallback

/**
 * Allotting a task (blend reading; a new-way or subject task, opened with allot, over
 * teacher/marking/v2): each topic of each class with the teachers who mark its
 * papers; a share goes to a chosen teacher, a teacher's share is taken back, and my own share can
 * be given back. Every change reloads the allotment.
 */
class ClassBlendReadActivity : AppCompatActivity(), BaseView<Any> {
    /**
     * Holds one AssignBean per row, replaced as a whole by each load.
     */
    private val adapter = PagedAdapter<ClassBlendReadEntity.AssignBean>()
    private var examGroupId = ""
    /**
     * The extra is read on each use, and an absent extra gives false, so the older API is used.
     */
    private val v2 get() = intent.getBooleanExtra("allot", false)
    /**
     * This is the teacher list from the last load; it is empty before the first result arrives or
     * when the result is null.
     */
    private var teachers: List<ClassBlendReadEntity.TeacherBean> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.read_fragment_recycler_view_base)
        setTitle(R.string.read_allot_task)
        // A missing extra becomes "", which is then used in every url and body.
        examGroupId = intent.getStringExtra("examGroupId").orEmpty()
        val list = findViewById<RecyclerView>(R.id.read_base_recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        adapter.bindRecyclerView(list).setLayoutId(R.layout.read_item_class_blend_read).setItemCallback { holder, _, assign ->
            holder.setText(R.id.item_class_blend_tv_title, getString(R.string.read_blend_assign_title, assign.topicIndexName, assign.clazzName, assign.totalNum))
            // A share with no teachers shows the unassigned text; otherwise the parts are joined
            // with "、", for example two teachers give "<A's part>、<B's part>".
            holder.setText(R.id.item_class_blend_tv_teachers, if (assign.teachers.isEmpty()) getString(R.string.read_blend_unassigned)
                else assign.teachers.joinToString("、") { getString(R.string.read_blend_teacher_share, it.teacherName, it.num) })
            holder.getButton(R.id.item_class_blend_btn_action).setOnClickListener { actions(assign) }
        }
        load()
    }

    private fun load() {
        val api = ApiClient.getInstance().getApi()
        // Both APIs are sent under one url, and the result is read as ClassBlendReadEntity.
        send("teacher/marking/assign/$examGroupId", if (v2) api.getProblem(examGroupId) else api.getClassBlendReadEntity(examGroupId)) { data: ClassBlendReadEntity? ->
            teachers = data?.teachers.orEmpty()
            adapter.setData(data?.assigns)
        }
    }

    /** What can be done to a share: allot it, take a teacher's part back, give my part back. */
    private fun actions(assign: ClassBlendReadEntity.AssignBean) {
        val sheet = DialogBuilder(this).builder()
            .addItem(getString(R.string.read_blend_assign), DialogBuilder.ButtonColor.Black) { pickTeacher(assign) }
        // Each teacher on the share adds one item. The current user's entry becomes a give-back
        // item, and anyone else's becomes a take-back item naming them. A share held by three
        // teachers, one of them the user, gets one allot item, one give-back item and two
        // take-back items.
        assign.teachers.forEach { teacher ->
            if (teacher.teacherId == UserInfoHolder.getUser().teacherId) {
                sheet.addItem(getString(R.string.read_blend_reject), DialogBuilder.ButtonColor.Red) {
                    send("teacher/marking/v2/reject-task", ApiClient.getInstance().getApi().reject(PairsRejectTaskBody(examGroupId, assign.assignId))) { _: String? -> load() }
                }
            } else {
                sheet.addItem(getString(R.string.read_blend_take_back, teacher.teacherName), DialogBuilder.ButtonColor.Red) {
                    send("teacher/marking/v2/takeback", ApiClient.getInstance().getApi().takeback(PairsTakeBackkBody(examGroupId, assign.assignId, teacher.teacherId))) { _: String? -> load() }
                }
            }
        }
        sheet.show()
    }

    private fun pickTeacher(assign: ClassBlendReadEntity.AssignBean) {
        // The names are mapped from teachers in order, so the picked index points at the same
        // teacher in that list.
        MessageDialog.Builder(this).title(getString(R.string.read_blend_assign))
            .setItems(teachers.map { it.teacherName })
            .setSingleChoiceItems(-1) { dialog, _, which, _ ->
                dialog.dismiss()
                // A pick allots to exactly one teacher, wrapped in the list both APIs take.
                val chosen = listOf(TeacherBody(teachers[which].teacherId))
                send("teacher/marking/assign/task/$examGroupId", if (v2) ApiClient.getInstance().getApi().assignTask(PairsAllotTaskBody(examGroupId, assign.assignId, chosen))
                    else ApiClient.getInstance().getApi().assignTeacherTask(examGroupId, assign.assignId, chosen)) { _: String? -> load() }
                true
            }.show()
    }

    /**
     * The helper sends a call under a url and passes whatever onSuccess gets, null included, to
     * done; T is the type each caller expects.
     */
    private fun <T> send(url: String, call: Observable<*>, done: (T?) -> Unit) =
        ApiClient.getInstance().request(url, call, object : NetworkResultCallback<T>(this, RequestTags.create(url, null)) {
            override fun onSuccess(data: T?) = done(data)
        })

    override fun onDestroy() {
        // Cancelled with the teacher/marking/ string that begins every url this screen sends,
        // before the activity is torn down.
        ApiClient.getInstance().cancel("teacher/marking/")
        super.onDestroy()
    }

    companion object {
        /**
         * The start helper puts only examGroupId and subject, so a screen opened this way reads v2
         * as false. It is opened for a result, so the calling list reloads when the user comes
         * back.
         */
        @JvmStatic
        fun start(fragment: Fragment, examGroupId: String, subject: Int) =
            fragment.startForResult(ClassBlendReadActivity::class.java, bundleOf("examGroupId" to examGroupId, "subject" to subject))
    }
}
