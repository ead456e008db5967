/*
 * Two subject marking screens and their launchers. SubjectReviewDetailActivity reuses
 * ScoreActivity's scoring screen with the subject flag on and is opened from a fragment with
 * request code 1, its extras carrying the task's marking flags. SubjectSeeReviewProgressActivity
 * shows per-topic marked and total counts from a lifecycle-bound metric presenter. It then
 * requests the exam's details and, on success, fills a details fragment and a topic pager from
 * that one entity. When the screen is destroyed, it cancels its request using the path without the
 * id.
 */
package com.alnevel.library.read.subject.activity

import ac.ApiClient
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.read.ExamDetailsFragment
import bc.RequestTags
import com.alnevel.library.grade.R as GradeR
import com.alnevel.library.grade.subject.read.newx.activity.ScoreActivity
import com.alnevel.library.grade.subject.read.newx.impl.ScoreMarkingMetricPresenterImpl
import com.alnevel.library.read.R
import com.alnevel.library.read.subject.entity.SubjectExamDetailsEntity
import mvp.BaseView
import pager.ExamTopicPagerAdapter
import util.ResUtils
import zb.NetworkResultCallback

// The subject (qxk) marking screens the read tab opens.

/** Subject (qxk) marking of a task: the scoring screen. Started for a result, so the list reloads after. */
class SubjectReviewDetailActivity : ScoreActivity() {
    /**
     * Switches the inherited scoring screen to its subject variant; what the flag changes is
     * decided in ScoreActivity.
     */
    override fun isSubject() = true

    companion object {
        @JvmStatic
        fun start(fragment: Fragment, isArbitration: Boolean, markingType: Int, examGroupId: String, examType: Int, subject: Int, problem: Boolean, allot: Boolean, paperSet: Boolean, markingStatus: Int) =
            @Suppress("DEPRECATION") fragment.startActivityForResult(Intent(fragment.requireContext(), SubjectReviewDetailActivity::class.java).putExtras(bundleOf(
                "isArbitration" to isArbitration, "markingType" to markingType, "examGroupId" to examGroupId, "examType" to examType, "subject" to subject,
                "problem" to problem, "allot" to allot, "paperSet" to paperSet, "markingStatus" to markingStatus)), 1)
    }
}

/**
 * Review progress of a completed subject task: each topic's papers marked (the marking metrics),
 * then the exam's details and its topics page by page once they (teacher/marking/exam) come.
 */
class SubjectSeeReviewProgressActivity : AppCompatActivity(), BaseView<Any> {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.read_activity_subject_review_progress)
        setTitle(R.string.read_review_progress)
        // A missing extra becomes an empty id, so the calls below still run; the exam path is then
        // "teacher/marking/exam/".
        val examGroupId = intent.getStringExtra("examGroupId").orEmpty()
        val metrics = findViewById<TextView>(R.id.subject_review_progress_metrics)
        // Each metric becomes one line of the grade format string, filled with alias, marked and
        // total; three topics give three lines joined by newlines.
        val progress = ScoreMarkingMetricPresenterImpl { m -> metrics.text = m.metricList.joinToString("\n") { getString(GradeR.string.grade_score_metric_format, it.topicAlias, it.markedNum, it.totalNum) } }
        // Registered as an observer before loading, so the presenter follows this activity's
        // lifecycle.
        lifecycle.addObserver(progress)
        progress.loadTaskMetrics(examGroupId, 1)
        // This path also serves as the request tag; onDestroy cancels with the same string minus
        // the id.
        val url = "teacher/marking/exam/$examGroupId"
        ApiClient.getInstance().request(url, ApiClient.getInstance().getApi().getSubjectExamDetails(examGroupId), object : NetworkResultCallback<SubjectExamDetailsEntity>(this, RequestTags.create(url, null)) {
            override fun onSuccess(data: SubjectExamDetailsEntity?) {
                // A null body leaves both the details area and the pager empty.
                data ?: return
                supportFragmentManager.beginTransaction().replace(R.id.subject_review_progress_details, ExamDetailsFragment.newInstance(data)).commit()
                // The pager gets the same entity as the fragment, plus the group id.
                findViewById<ViewPager>(R.id.subject_review_progress_topics).adapter = ExamTopicPagerAdapter(supportFragmentManager, examGroupId, data)
            }
        })
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy(), using the path prefix without the id.
        ApiClient.getInstance().cancel("teacher/marking/exam/")
        super.onDestroy()
    }

    companion object {
        /**
         * Started through ResUtils, not for a result, with the type and group id as extras.
         */
        @JvmStatic
        fun start(markingType: Int, examGroupId: String) =
            ResUtils.startActivity(SubjectSeeReviewProgressActivity::class.java, bundleOf("markingType" to markingType, "examGroupId" to examGroupId))
    }
}
