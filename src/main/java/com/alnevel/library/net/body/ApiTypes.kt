package com.alnevel.library.net.body

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class ChangePwBody
class FeedbackBody
class JudgementRuleBody
class PairsAllotTaskBatchBody
/** Gives the papers of a new-way or subject task's allotment no teacher has to the teachers. */
class PairsAllotTaskBody(var examGroupId: String = "", var assignId: String = "", var teachers: List<TeacherBody> = emptyList())
class PairsAutoCheckPageBody
/** The score of each topic of a type, for a basket or a paper record (examGroupId). */
data class PaperScoreSettingSaveBody(var basketId: String = "", var examGroupId: String = "",
                                     var scoreList: List<com.alnevel.library.paper.definition.entity.MultiScoreSetting> = emptyList())
class QuickConfigBlankBody
/** The math topics asked for: the subject, textbook, chapter node (its sections included), a keyword of the title and the page. */
data class SearchTopicBody(var subjectId: Int = 0, var textbookId: Int = 0, var chapterId: String = "", var page: Int = 1, var size: Int = 20, var keyword: String = "")
/** Marks (or names) a special answer: the exam group, the topic (btId), its kind (bts) and the reason. */
data class SpecialAnswerBody(var examGroupId: String = "", var btId: String = "", var bts: Int = 0, var problem: String = "", var answer: String = "", var realProblem: String = "")
class VerifyPwBody
