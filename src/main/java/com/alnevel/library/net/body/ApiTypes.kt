package com.alnevel.library.net.body

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class ChangePwBody
class FeedbackBody
class JudgementRuleBody
class PairsAllotTaskBatchBody
class PairsAllotTaskBody
class PairsAutoCheckPageBody
class PaperScoreSettingSaveBody
class QuickConfigBlankBody
class SearchTopicBody
class SpecialAnswerBody
class VerifyPwBody
