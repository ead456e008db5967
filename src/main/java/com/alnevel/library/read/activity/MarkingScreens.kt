package com.alnevel.library.read.activity

import ac.ApiClient
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import bc.RequestTags
import com.alnevel.library.grade.subject.read.newx.activity.ScoreActivity
import com.alnevel.library.net.entity.ExamDetailsEntity
import com.alnevel.library.read.R
import com.alnevel.library.read.fragment.StartCorrectCommentFragment
import com.alnevel.library.read.fragment.TopicDetailsFragment
import com.alnevel.library.read.fragment.TypicalAnswersFragment
import mvp.BaseView
import util.ResUtils
import zb.NetworkResultCallback

// The marking screens the read tab opens. A list starts them for a
// result, so it reloads when the teacher comes back.

internal fun Fragment.startForResult(type: Class<*>, extras: Bundle) =
    @Suppress("DEPRECATION") startActivityForResult(Intent(requireContext(), type).putExtras(extras), 1)

/** Paired (new) marking of a task: the scoring screen over teacher/marking/v2. */
class PairsReviewDetailActivity : ScoreActivity() {
    companion object {
        /**
         * The full form. The shorter form below passes allot as false, so progress monitoring
         * always opens the non-allot path.
         */
        @JvmStatic
        fun start(fragment: Fragment, isArbitration: Boolean, markingType: Int, examGroupId: String, examType: Int, subject: Int, problem: Boolean, allot: Boolean, paperSet: Boolean) =
            fragment.startForResult(PairsReviewDetailActivity::class.java, bundleOf("isArbitration" to isArbitration, "markingType" to markingType, "examGroupId" to examGroupId,
                "examType" to examType, "subject" to subject, "problem" to problem, "allot" to allot, "paperSet" to paperSet))

        /** Progress monitoring's form: its last argument is the task's paper set, and the task opens for scoring. */
        @JvmStatic
        fun start(fragment: Fragment, isArbitration: Boolean, markingType: Int, examGroupId: String, examType: Int, subject: Int, problem: Boolean, paperSet: Boolean) =
            start(fragment, isArbitration, markingType, examGroupId, examType, subject, problem, false, paperSet)
    }
}

/** Review progress of a completed paired task: as an old task's, and its typical answers. */
class PairsSeeReviewProgressActivity : SeeCommentProgressActivity() {
    /**
     * Adds a third tab, so position 2 exists only here.
     */
    override val titles = super.titles + R.string.read_tab_typical

    /**
     * Position 2 is the typical answers. Positions 0 and 1 stay with the parent's pages.
     */
    override fun page(position: Int, examGroupId: String, data: ExamDetailsEntity?) =
        if (position == 2) TypicalAnswersFragment.newInstance(examGroupId) else super.page(position, examGroupId, data)

    companion object {
        @JvmStatic
        fun start(markType: Int, examGroupId: String?) =
            ResUtils.startActivity(PairsSeeReviewProgressActivity::class.java, bundleOf("markType" to markType, "examGroupId" to examGroupId))
    }
}

/**
 * Comment progress of a completed task (StartCorrectActivity's comment page) and its topics one
 * page each (TopicDetailsFragment), the tabs set up once the exam's details (teacher/marking/exam) come.
 */
open class SeeCommentProgressActivity : AppCompatActivity(), BaseView<Any> {
    /**
     * Open so a subclass can append tabs. The tab count follows titles.size.
     */
    protected open val titles = intArrayOf(R.string.read_tab_comment_progress, R.string.read_tab_topics)
    private var markType = 0

    /**
     * Any position other than 0 gets the topic details page, so a subclass must take its extra
     * positions before calling this.
     */
    protected open fun page(position: Int, examGroupId: String, data: ExamDetailsEntity?): Fragment =
        // The comment page takes the marking type, as in StartCorrectActivity: markType 4 is 1, any other 0.
        if (position == 0) StartCorrectCommentFragment.newInstance(if (markType == 4) 1 else 0, examGroupId, data?.subject ?: 0) else TopicDetailsFragment.newInstance(examGroupId, data)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.read_activity_start_correct)
        setTitle(R.string.read_review_progress)
        val examGroupId = intent.getStringExtra("examGroupId").orEmpty()
        // Set before the request, so page() already sees it when the tabs are built.
        markType = intent.getIntExtra("markType", 0)
        val url = "teacher/marking/exam/$examGroupId"
        ApiClient.getInstance().request(url, ApiClient.getInstance().getApi().getExamDetailsNew(examGroupId), object : NetworkResultCallback<ExamDetailsEntity>(this, RequestTags.create(url, null)) {
            override fun onSuccess(data: ExamDetailsEntity?) {
                // Tabs are built even when data is null. The pages then get null details and
                // subject 0.
                showTabs(titles) { position -> page(position, examGroupId, data) }
            }
        })
    }

    override fun onDestroy() {
        // The prefix covers the url above for any examGroupId.
        ApiClient.getInstance().cancel("teacher/marking/exam/")
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(markType: Int, examGroupId: String?) =
            ResUtils.startActivity(SeeCommentProgressActivity::class.java, bundleOf("markType" to markType, "examGroupId" to examGroupId))
    }
}
