package com.alnevel.library.net.entity.intellect

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class BilateralTableEntity
class ReviewTopicEntity
class SearchTopicEntity
/** A subject topic found by unit (qxk): its type, text and difficulty. */
data class SearcherTopicSubjectEntity(var topicId: String = "", var topicType: Int = 0, var typeName: String = "", var title: String = "", var difficultyDegreeText: String = "")
class TopicSettingEntity
