/*
 * Holds one paper's metadata and its list of topics, each carried as a ReportClazzTopics.
 */
package com.alnevel.library.report.entity

/**
 * Every field is a mutable var with no default, so all sixteen must be supplied.
 */
data class ReportClassResponse(
        var categoryId: Int,
        var downLoadNum: Int,
        var examType: Int,
        var grade: ArrayList<Int>,
        var itemIds: ArrayList<Int>,
        var itemName: String,
        var paperLibId: String,
        var paperName: String,
        var paperTopicCount: Int,
        var publishTime: String,
        var publishTimeStr: String,
        var subjectId: Int,
        var topics: ArrayList<ReportClazzTopics>,
        var totalScore: Double,
        var useNum: Int,
        var viewNum: Int,
)
