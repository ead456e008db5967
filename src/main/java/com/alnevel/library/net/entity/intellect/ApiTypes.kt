package com.alnevel.library.net.entity.intellect

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

/** A smart paper's two-way table: a row per topic (its number, type, knowledge point, difficulty, score). */
data class BilateralTableEntity(var totalScore: Double = 0.0, var rows: ArrayList<Row> = arrayListOf()) {
    /**
     * One topic's row of the two-way table.
     */
    data class Row(var topicNo: Int = 0, var typeName: String = "", var knowledge: String = "", var difficultyName: String = "", var score: Double = 0.0)
}
/** A smart paper: its name and difficulty, its topics by type (in paper order), their count and total score. */
data class ReviewTopicEntity(var paperName: String = "", var difficulty: Int = 0, var difficultyName: String = "", var totalScore: Double = 0.0,
                             var topicCount: Int = 0, var typeList: ArrayList<com.alnevel.library.net.entity.definition.BasketPaperReviewEntity.ReviewTypeBean> = arrayListOf())
/**
 * Has no fields.
 */
class SearchTopicEntity
/** A subject topic found by unit (qxk): its type, text and difficulty. */
data class SearcherTopicSubjectEntity(var topicId: String = "", var topicType: Int = 0, var typeName: String = "", var title: String = "", var difficultyDegreeText: String = "")
/** The difficulties a smart paper can be generated at. */
data class TopicSettingEntity(var difficultyList: ArrayList<Difficulty> = arrayListOf()) {
    data class Difficulty(var id: Int = 0, var name: String = "")
}
