package com.alnevel.library.paper.subject.entity

/**
 * Request body for a paper download; most fields use Int flags with zero defaults, and the
 * nullable fields default to empty or zero rather than null.
 */
data class DownloadBody(
    var applyBy: String? = "",
    var createBy: String = "",
    var downloadType: Int = 0,
    var examTime: Long = 0L,
    var hasBindLine: Int = 0,
    var hasSealFlag: Int = 0,
    var paperId: String? = "",
    var paperName: String? = "",
    var subPaperName: String? = "",
    var paperSheet: Int? = 0,
    var semesterId: String? = "",
    var totalScore: Double? = 0.0,
    var wordType: Int? = 1,
    var types: ArrayList<TypeBean> = arrayListOf(),
    var isZxhx: Int = 3,
    var showCopyright: Int = 0,
    var showLogo: Int = 0,
    var showWatermark: Int = 0
)
