package com.alnevel.library.net.body

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class ChangePwBody
class FeedbackBody
class JudgementRuleBody
class MarkingProblemBody
class PairsAllotTaskBatchBody
class PairsAllotTaskBody
class PairsAutoCheckPageBody
class PairsRejectTaskBody
class PairsTakeBackkBody
/** The score of each topic of a type, for a basket or a paper record (examGroupId). */
data class PaperScoreSettingSaveBody(var basketId: String = "", var examGroupId: String = "",
                                     var scoreList: List<com.alnevel.library.paper.definition.entity.MultiScoreSetting> = emptyList())
class QuickConfigBlankBody
class SearchTopicBody
class SpecialAnswerBody
class TeacherBody
class VerifyPwBody
