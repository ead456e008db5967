package com.alnevel.library.net.body.intellect

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class ExamInfoBody
class ReCreateBody
class SearchQuestionBody
/** A subject's topics asked for: the unit (its sections included) and the page. */
data class SearchQuestionSubjectBody(var subjectId: Int = 0, var unitId: String = "", var page: Int = 1, var size: Int = 20)
class TopicOrderBody
