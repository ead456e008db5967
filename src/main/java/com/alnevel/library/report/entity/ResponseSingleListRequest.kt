/*
 * Carries filter and paging values for a list request; only semesterId has to be given.
 */
package com.alnevel.library.report.entity

import java.util.ArrayList

/**
 * Paging defaults to page 1 with 10 items; the other filters default to null.
 */
data class ResponseSingleListRequest(
    var semesterId: String,
    var grade: Int? = null,
    var clazzIds: ArrayList<String>? = null,
    var pageIndex: Int = 1,
    var subjectId: Int? = null,
    var isComplete: String? = null,
    var examType: String? = null,
    var pageSize: Int = 10,
)
