package com.alnevel.library.net.body.intellect

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

/** A smart paper's exam settings: its name and the exam's minutes. */
data class ExamInfoBody(var examGroupId: String = "", var paper: String = "", var examName: String = "", var examTime: Int = 0)
/** Generates the paper anew at the difficulty. */
data class ReCreateBody(var examGroupId: String = "", var paper: String = "", var difficulty: Int = 0)
class SearchQuestionBody
/** A subject's topics asked for: the unit (its sections included) and the page. */
data class SearchQuestionSubjectBody(var subjectId: Int = 0, var unitId: String = "", var page: Int = 1, var size: Int = 20)
/** Swaps two topics of a smart paper. */
data class TopicOrderBody(var examGroupId: String = "", var paper: String = "", var topicId: String = "", var anotherTopicId: String = "")
