package com.alnevel.library.report.ui.activity

import util.ResUtils

/** The unified-exam report (统考报告): the same report over the unified exams. */
class UnifiedReportActivity : SingleReportActivity() {
    /**
     * Fixed at 2, the same exam type TeacherReportActivity gives for type 1.
     */
    override val examType: Int get() = 2
    override val title: String get() = "统考报告"

    companion object {
        @JvmStatic
        fun start() = ResUtils.startActivity(UnifiedReportActivity::class.java)
    }
}
