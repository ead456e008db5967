package com.alnevel.library.paper.subject.entity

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
