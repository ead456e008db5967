package com.alnevel.library.net.entity

/**
 * A questionnaire for the teacher: its page, title and picture; operation 0 with status 1 means
 * not yet read.
 */
data class SurveyEntity(
    var surveyId: Int = 0,
    var url: String = "",
    var title: String = "",
    var appPicUrl: String? = null,
    var operation: Int = 0,
    var status: Int = 0,
)
