package com.alnevel.library.paper.subject.entity

/** A subject paper's review (qxk/paper/paper-lib/personalized-assessment/review/{paperId}). */
data class TopicBasketPreviewEntity(
    var paperName: String = "",
    var totalScore: Double = 0.0,
    var paperTopicCount: Int = 0,
    var updateTime: String = "0",
    var useNum: Int = 0,
    var adaptNum: Int = 0,
    var downLoadNum: Int = 0,
    var topicTypeReviewResDTOList: ArrayList<TopicTypeReviewResDTO> = arrayListOf()
)

/** One topic type of a reviewed paper, with its topics. */
data class TopicTypeReviewResDTO(
    var topicType: Int = 0,
    var topicTypeName: String = "",
    var totalTopicScore: Double = 0.0,
    var topicDetailResDTOList: ArrayList<TopicDetailResDTOL> = arrayListOf()
)

/** One topic of a reviewed paper or of the subject basket. */
data class TopicDetailResDTOL(
    var topicId: String = "",
    var topicNo: String = "",
    var topicType: Int = 0,
    var basicType: Int = 0,
    var isCollectTopic: Int = 0,
    var audioUrl: String? = null,
    var difficultyDegree: String = "",
    var difficultyDegreeText: String = "",
    var title: String = ""
)

/** One topic type of a download request (DownloadBody.types). */
data class TypeBean(
    var shareTips: String = "",
    var topicName: String = "",
    var topicType: Int = 0,
    var topics: ArrayList<TopicBean> = arrayListOf()
)

/** One topic of a download request; basicType 13 marks a compound topic. */
data class TopicBean(
    var topicType: Int = 0,
    var typeName: String = "",
    var score: Double = 0.0,
    var topicId: String = "",
    var topicNo: String = "",
    var title: String = "",
    var testBasketFlag: Boolean = false,
    var isAddTopic: Int = 0,
    var isCollectTopic: Int = 0,
    var children: ArrayList<TopicBean> = arrayListOf(),
    var basicType: Int = 0
)
