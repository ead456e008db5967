package com.alnevel.library.read.subject.activity

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alnevel.library.grade.subject.read.newx.activity.ScoreActivity
import com.alnevel.library.read.activity.SeeCommentProgressActivity
import util.ResUtils

// The subject (qxk) marking screens the read tab opens.

/** Subject (qxk) marking of a task: the scoring screen. Started for a result, so the list reloads after. */
class SubjectReviewDetailActivity : ScoreActivity() {
    override fun isSubject() = true

    companion object {
        @JvmStatic
        fun start(fragment: Fragment, isArbitration: Boolean, markingType: Int, examGroupId: String, examType: Int, subject: Int, problem: Boolean, allot: Boolean, paperSet: Boolean, markingStatus: Int) =
            @Suppress("DEPRECATION") fragment.startActivityForResult(Intent(fragment.requireContext(), SubjectReviewDetailActivity::class.java).putExtras(bundleOf(
                "isArbitration" to isArbitration, "markingType" to markingType, "examGroupId" to examGroupId, "examType" to examType, "subject" to subject,
                "problem" to problem, "allot" to allot, "paperSet" to paperSet, "markingStatus" to markingStatus)), 1)
    }
}

/** Review progress of a completed subject task: as an old task's. */
class SubjectSeeReviewProgressActivity : SeeCommentProgressActivity() {
    companion object {
        @JvmStatic
        fun start(markingType: Int, examGroupId: String) =
            ResUtils.startActivity(SubjectSeeReviewProgressActivity::class.java, bundleOf("markingType" to markingType, "examGroupId" to examGroupId))
    }
}
