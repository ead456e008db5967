package com.alnevel.library.paper.subject.entity

/** A subject paper's analysis: its difficulty by topic type and its knowledge points. */
data class SubjectTopicAnalysisEntity(var topicTypeDifficulty: TopicTypeDifficulty = TopicTypeDifficulty(), var topicKp: TopicKp? = null)

/** The paper's difficulty, its topics by difficulty, and each topic type's. */
data class TopicTypeDifficulty(
    var paperDifficulty: Double = 0.0,
    var paperDifficultyName: String = "",
    var topicScoreList: ArrayList<TopicScore> = arrayListOf(),
    var topicTypeList: ArrayList<TopicType> = arrayListOf()
)

/** The paper's topics of one difficulty; the ratios are of the paper's topics and score (0 to 1). */
data class TopicScore(
    var difficultyText: String = "",
    var topicCount: Int = 0,
    var topicTotalScore: Double = 0.0,
    var topicCountRatio: Float = 0f,
    var topicScoreRatio: Float = 0f
)

/** One topic type: its score, its share of the paper's score (a percentage) and its topics by difficulty. */
data class TopicType(
    var topicTypeName: String = "",
    var topicTotalScore: Double = 0.0,
    var topicScoreRatio: Double = 0.0,
    var topicScoreList: ArrayList<TopicScoreChild> = arrayListOf()
)

/** A topic type's topics of one difficulty. */
data class TopicScoreChild(var difficultyText: String = "", var topicCount: Int = 0, var topicTotalScore: Double = 0.0)

/** The knowledge points the paper tests. */
data class TopicKp(var kpNameList: ArrayList<String>? = null, var kpInfoList: ArrayList<KpInfo> = arrayListOf())

/** One knowledge point: how many topics test it, their score and their numbers. */
data class KpInfo(var kpName: String = "", var topicCount: Int = 0, var topicScoreCount: Double = 0.0, var topicNos: ArrayList<String> = arrayListOf())
