/*
 * Opens the live-course analysis screen. start packs a course id and a date into the extras, and
 * fragment reads them back to build a LiveDetailAnalysisFragment.
 */
package com.alnevel.library.user.activity

import android.os.Bundle
import com.alnevel.library.bridge.core.FragmentHostActivity
import com.alnevel.library.user.R
import com.alnevel.library.user.fragment.LiveDetailAnalysisFragment
import util.ResUtils

/** The attendance of a live course on a date: hosts LiveDetailAnalysisFragment. */
class LiveCourseAnalysisActivity : FragmentHostActivity() {
    override fun title() = getString(R.string.user_live_analysis_title)

    /**
     * A missing course id becomes "0" and a missing date becomes an empty string, so the fragment
     * is always built with two non-null values.
     */
    override fun fragment() = LiveDetailAnalysisFragment.newInstance(intent.getStringExtra("courseId") ?: "0", intent.getStringExtra("date") ?: "")

    companion object {
        @JvmStatic
        fun start(courseId: String, date: String) = ResUtils.startActivity(LiveCourseAnalysisActivity::class.java, Bundle().apply {
            putString("courseId", courseId)
            putString("date", date)
        })
    }
}
