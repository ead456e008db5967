/*
 * Shows a paged list of class report papers, filtered by semester, grade, class and exam type,
 * each picked from one of four popups in a tab view. On the first load, onStatusRetry asks the
 * view model for the initial filter data. The observers in onRequestSuccess then fill the popups
 * and choose default filter values, and the list requests that follow send the current field
 * values to requestList. Refresh, load-more and every popup callback read the same fields, so each
 * callback updates its field before it requests. Tapping a row opens one of two detail routes,
 * depending on whether the paper has a subject id.
 */
package com.alnevel.library.report.ui.activity

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.libary.jetpack.widget.BaseSinglePopup
import com.alnevel.library.report.R
import com.alnevel.library.report.databinding.ReportActivitySingleReportBinding
import com.alnevel.library.report.entity.ReportClassResponse
import com.alnevel.library.report.util.popup.ReportClazzPopWindow
import com.alnevel.library.report.util.popup.ReportGradePopWindow
import com.alnevel.library.report.util.popup.ReportSemesterPopWindow
import app.bridge.EventTracker
import app.bridge.ReadTrackEvent
import recycler.initLayout
import eb.LoadStatus
import adapter.ItemAdapter
import com.alibaba.android.arouter.launcher.ARouter
import user.UserInfoHolder
import refresh.onLoadMore
import refresh.onRefresh
import refresh.setListData
import refresh.showListError
import report.viewmodel.ClassReportViewModel
import util.ResUtils
import enums.ExamTypeEnum

class ClassReportActivity : BaseVbActivity<ClassReportViewModel, ReportActivitySingleReportBinding>() {
    /**
     * The current filter values are sent with every list request. The LiveData observers set the
     * defaults, and the popup callbacks overwrite them.
     */
    private var semesterId = ""
    private var gradeId = -1
    private var clazzName = ""
    /**
     * Starts as "-1" and is replaced by the key of the chosen exam type entry.
     */
    private var typeId = "-1"
    /**
     * Holds one id when a single class is chosen, or every non-empty id when the entry with an
     * empty id is chosen.
     */
    private var clazzIds = arrayListOf<String>()

    private val semesterPopup by lazy {
        ReportSemesterPopWindow(this)
    }

    private val gradePopup by lazy {
        ReportGradePopWindow(this)
    }

    private val clazzPopup by lazy {
        ReportClazzPopWindow(this)
    }

    /**
     * Opens on position 0 of the ExamTypeEnum key-value list and shows each entry by its value.
     */
    private val typePopup by lazy {
        BaseSinglePopup(
            this,
            0,
            ExamTypeEnum.getKeyValueList()
        ) { it.value }
    }

    private lateinit var reportAdapter: ItemAdapter<ReportClassResponse, BaseViewHolder>

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.setCenterTvText("班级测评卷")
        // Refresh and load-more send the same filters and differ only in the second argument.
        mBind.reportSingleSmartRefresh.onRefresh {
            mViewModel.requestList(false, true, semesterId, clazzIds, gradeId, typeId)
        }.onLoadMore {
            mViewModel.requestList(false, false, semesterId, clazzIds, gradeId, typeId)
        }
        initAdapter()
        initPopups()
        // Runs the retry path at start-up. No popup holds data yet, so this fetches the initial
        // filter data instead of the list.
        onStatusRetry()
    }

    override fun getLoadingView(): View = mBind.reportSingleSmartRefresh

    override fun onRequestSuccess() {
        mViewModel.semesterLiveData.observe(this) {
            semesterPopup.setData(it)
            if (it.isNotEmpty()) {
                // Prefer the semester with status 1, else the first one
                semesterId = it.firstOrNull { semester ->
                    semester.status == 1
                }?.semesterId ?: it[0].semesterId
                // Repeats the same search so that the tab title matches the chosen semesterId.
                mBind.reportSinglePopWindowTabView.setTabTitle(0, it.firstOrNull { semester ->
                    semester.status == 1
                }?.semesterName ?: it[0].semesterName)
            }
        }
        mViewModel.gradeLiveData.observe(this) {
            gradePopup.setData(it)
            if (it.isNotEmpty()) {
                // Prefer the user's own grade, else the first one
                gradeId = it.firstOrNull { grade ->
                    grade.gradeId.toString() == UserInfoHolder.getUserInfo().grade
                }?.gradeId ?: it[0].gradeId
                // gradeId was just taken from this list, so first always finds a match.
                mBind.reportSinglePopWindowTabView.setTabTitle(1, it.first { grade -> grade.gradeId == gradeId }.gradeName)
                gradePopup.setPosition(gradeId)
            }
        }
        mViewModel.clazzLiveData.observe(this) {
            clazzPopup.setData(it)
            if (it.isNotEmpty()) {
                // The default covers every class that has an id. For example, ids "", "a" and "b"
                // give ["a", "b"].
                clazzIds = it.filter { clazz ->
                    clazz.clazzId != ""
                }.run {
                    map {
                        it.clazzId
                    }.run {
                        java.util.ArrayList(this)
                    }
                }
                clazzName = it[0].clazzName
                // A first entry named "全部" shows the generic "班级" title rather than its own name.
                if (it[0].clazzName == "全部") {
                    mBind.reportSinglePopWindowTabView.setTabTitle(2, "班级")
                } else {
                    mBind.reportSinglePopWindowTabView.setTabTitle(2, it[0].clazzName)
                }
            }
        }
        // Each page result ends the loading state and passes the page, together with the refresh
        // layout, to setListData.
        mViewModel.classPageLiveData.observe(this) {
            showSuccessUi()
            reportAdapter.setListData(
                it,
                mBind.reportSingleSmartRefresh
            )
        }
    }

    override fun onStatusRetry() {
        super.onStatusRetry()
        // The list is requested directly only when all three popups hold data. Otherwise
        // getInitData runs first, and its results reach the observers above.
        if (semesterPopup.hasData() && gradePopup.hasData() && clazzPopup.hasData()) {
            mViewModel.requestList(true, true, semesterId, clazzIds, gradeId, typeId)
        } else {
            mViewModel.getInitData()
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        // Errors from the exam list URL template are shown in the list area. All other request
        // errors fall through to the base handling.
        when (loadStatus.getRequestUrl()) {
            "teacher/academic/v2/exam/%1\$s/%2\$d/%3\$d/%4\$d" -> {
                reportAdapter.showListError(
                    loadStatus,
                    uiStatusManger,
                    mBind.reportSingleSmartRefresh
                )
            }

            else -> super.onRequestError(loadStatus)
        }
    }

    private fun initPopups() {
        // A semester change goes through onSemesterChange, not requestList, and passes the current
        // typeId.
        semesterPopup.setOnSelectAction {
            mBind.reportSinglePopWindowTabView.setTabTitle(0, it.semesterName)
            semesterId = it.semesterId
            mViewModel.onSemesterChange(semesterId, typeId)
        }
        gradePopup.setOnSelectAction {
            gradeId = it.gradeId
            mBind.reportSinglePopWindowTabView.setTabTitle(1, it.gradeName)
            mViewModel.onGradeChange(semesterId, gradeId, typeId)
        }
        clazzPopup.setOnSelectAction {
            // The entry with an empty id stands for all classes, so it expands to every non-empty
            // id in the popup's data.
            clazzIds = if (it.clazzId == "") {
                clazzPopup.getTypeData().filter { clazz ->
                    clazz.clazzId != ""
                }.run {
                    map {
                        it.clazzId
                    }.run {
                        java.util.ArrayList(this)
                    }
                }
            } else {
                arrayListOf(it.clazzId)
            }
            clazzName = it.clazzName
            if (it.clazzName == "全部") {
                mBind.reportSinglePopWindowTabView.setTabTitle(2, "班级")
            } else {
                mBind.reportSinglePopWindowTabView.setTabTitle(2, it.clazzName)
            }
            mViewModel.requestList(true, true, semesterId, clazzIds, gradeId, typeId)
        }
        // Only the exam type changes here, so the list is requested again with the other filters
        // unchanged.
        typePopup.setOnSelectAction { _, keyValueEntity ->
            typeId = keyValueEntity.key
            mBind.reportSinglePopWindowTabView.setTabTitle(3, keyValueEntity.value)
            mViewModel.requestList(true, true, semesterId, clazzIds, gradeId, typeId)
        }
        // The order of the tabs gives the indexes 0 to 3 that setTabTitle uses above.
        mBind.reportSinglePopWindowTabView.apply {
            addTab("学期", semesterPopup)
            addTab("年级", gradePopup)
            addTab("班级", clazzPopup)
            addTab("全部", typePopup)
        }
    }

    private fun initAdapter() {
        reportAdapter = ClassReportAdapter(
            R.layout.report_home_class_item, arrayListOf()
        )
        // Tracks the click, then reads the tapped row by its adapter position.
        reportAdapter.setOnItemClickListener { _, _, position ->
            EventTracker.track(ReadTrackEvent.CLAZZ_LOOK_ROLL_UP.getEventId(), null)
            val data = reportAdapter.getItems()[position]
            // Papers without a subject id open the general detail route, and the others open the
            // subject route. Both receive the same bundle keys.
            if (ResUtils.isEmptyId(data.subjectId)) {
                ARouter.getInstance().build("/clazz/topic/detail")
                    .with(Bundle().apply {
                        putString("paperId", data.paperLibId)
                        putInt("readNum", data.viewNum)
                        putInt("downLoadNum", data.downLoadNum)
                    })
                    .navigation()
            } else {
                ARouter.getInstance().build("/clazz/topic/subject_detail")
                    .with(Bundle().apply {
                        putString("paperId", data.paperLibId)
                        putInt("readNum", data.viewNum)
                        putInt("downLoadNum", data.downLoadNum)
                    })
                    .navigation()
            }
        }
        mBind.reportSingleRecycler.initLayout().adapter = reportAdapter
    }

    companion object
}
