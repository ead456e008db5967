package com.alnevel.library.report.ui.activity

import android.os.Bundle
import util.ResUtils

/** The teacher's report (教师报告); type picks its exams: 0 the teacher's own, 1 unified exams. */
class TeacherReportActivity : SingleReportActivity() {
    /**
     * The extra's 0 or 1 becomes exam type 1 or 2. A missing extra counts as 0, so it gives 1.
     */
    override val examType: Int get() = intent.getIntExtra("type", 0) + 1
    override val title: String get() = "教师报告"

    companion object {
        @JvmStatic
        fun start(type: Int, fromPush: Boolean) = ResUtils.startActivity(TeacherReportActivity::class.java, Bundle().apply {
            putInt("type", type)
            putBoolean("fromPush", fromPush)
        })
    }
}
