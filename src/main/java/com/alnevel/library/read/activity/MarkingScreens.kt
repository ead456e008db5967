package com.alnevel.library.read.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alnevel.library.grade.subject.read.newx.activity.ScoreActivity
import util.ResUtils

// The marking screens the read tab opens. A list starts them for a
// result, so it reloads when the teacher comes back.

internal fun Fragment.startForResult(type: Class<*>, extras: Bundle) =
    @Suppress("DEPRECATION") startActivityForResult(Intent(requireContext(), type).putExtras(extras), 1)

/** Paired (new) marking of a task: the scoring screen over teacher/marking/v2. */
class PairsReviewDetailActivity : ScoreActivity() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(fragment: Fragment, isArbitration: Boolean, markingType: Int, examGroupId: String, examType: Int, subject: Int, problem: Boolean, allot: Boolean, paperSet: Boolean = false) =
            fragment.startForResult(PairsReviewDetailActivity::class.java, bundleOf("isArbitration" to isArbitration, "markingType" to markingType, "examGroupId" to examGroupId,
                "examType" to examType, "subject" to subject, "problem" to problem, "allot" to allot, "paperSet" to paperSet))
    }
}

/** Review progress of a completed paired task. */
class PairsSeeReviewProgressActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(markType: Int, examGroupId: String?) =
            ResUtils.startActivity(PairsSeeReviewProgressActivity::class.java, bundleOf("markType" to markType, "examGroupId" to examGroupId))
    }
}

/** Comment progress of a completed old task. */
class SeeCommentProgressActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(markType: Int, examGroupId: String?) =
            ResUtils.startActivity(SeeCommentProgressActivity::class.java, bundleOf("markType" to markType, "examGroupId" to examGroupId))
    }
}
