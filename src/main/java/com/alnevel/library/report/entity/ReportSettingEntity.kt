package com.alnevel.library.report.entity

/** The school's report setting: the score rates (percent of full marks) its reports grade by. */
data class ReportSettingEntity(
    var excellentRate: Int = 0,
    var goodRate: Int = 0,
    var passRate: Int = 0,
    var lowRate: Int = 0,
)
