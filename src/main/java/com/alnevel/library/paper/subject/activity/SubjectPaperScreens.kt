package com.alnevel.library.paper.subject.activity

import android.app.Activity
import android.os.Bundle
import com.alnevel.library.paper.definition.activity.DefinitionSettingExamPaperAttributeActivity
import com.alnevel.library.paper.selection.activity.PaperListActivity
import com.alnevel.library.paper.selection.clazz.activity.SelectionSubjectTopicsDetailsActivity
import state.AppState
import user.UserInfoHolder
import util.ResUtils

/** The paper lists of a subject (选卷): one tab per grade the teacher teaches. */
open class SubjectSelectionPaperActivity : PaperListActivity() {
    /**
     * A null user or no teacherGrades gives no tabs, and query then sends an empty grade.
     */
    private val grades by lazy { UserInfoHolder.getUserInfo()?.teacherGrades.orEmpty() }

    override fun title() = "选卷"
    override fun tabs() = grades.map { it.gradeName }
    override fun query(tab: Int): Pair<String, Map<String, Any>> =
        "qxk/paper/paper-lib/query" to mapOf("subjectId" to AppState.subjectId(), "grade" to (grades.getOrNull(tab)?.grade ?: ""))

    companion object {
        @JvmStatic
        fun start() = ResUtils.startActivity(SubjectSelectionPaperActivity::class.java)
    }
}

/** The paper lists of a new-exam subject, by grade as well. */
class SubjectNewSelectionPaperActivity : SubjectSelectionPaperActivity() {
    /**
     * Everything is inherited; only the class that is started differs.
     */
    companion object {
        @JvmStatic
        fun start() = ResUtils.startActivity(SubjectNewSelectionPaperActivity::class.java)
    }
}

/** A subject paper's preview (an adapted paper, one of my papers): the paper's detail, its topics by type, from its paperId. */
class SubjectPreviewPaperActivity : SelectionSubjectTopicsDetailsActivity() {
    companion object {
        /**
         * paperId and subjectId go as extras together with the isPreviewDetail flag.
         */
        @JvmStatic
        fun start(activity: Activity, isPreviewDetail: Boolean, paperId: String, subjectId: Int) =
            activity.startActivity(android.content.Intent(activity, SubjectPreviewPaperActivity::class.java)
                .putExtra("isPreviewDetail", isPreviewDetail).putExtra("paperId", paperId).putExtra("subjectId", subjectId))

        /** From my papers: a record's preview. */
        @JvmStatic
        fun start(activity: Activity, isPreviewDetail: Boolean, isRecord: Boolean, paperId: String, subjectId: Int) =
            activity.startActivity(android.content.Intent(activity, SubjectPreviewPaperActivity::class.java)
                .putExtra("isPreviewDetail", isPreviewDetail).putExtra("isRecord", isRecord).putExtra("paperId", paperId).putExtra("subjectId", subjectId))
    }
}

/** A subject paper's exam settings before it is used: the publishing screen, a ready-made paper (isReadyMade) sent as an assessment. */
class SubjectSettingExamPaperAttributeActivity : DefinitionSettingExamPaperAttributeActivity() {
    companion object {
        /**
         * paperId and both flags are passed as extras to the settings screen.
         */
        @JvmStatic
        fun start(paperId: String, isSelectedPaper: Boolean, isReadyMade: Boolean) =
            ResUtils.startActivity(SubjectSettingExamPaperAttributeActivity::class.java, Bundle().apply {
                putString("paperId", paperId); putBoolean("isSelectedPaper", isSelectedPaper); putBoolean("isReadyMade", isReadyMade)
            })
    }
}
