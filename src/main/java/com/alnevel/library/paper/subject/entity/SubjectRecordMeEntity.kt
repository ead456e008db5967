package com.alnevel.library.paper.subject.entity

/** One of the teacher's own subject papers (我的试卷): createType 1 built by hand, 2 smart. */
data class SubjectRecordMeEntity(
    private var paperId: String = "", private var paperName: String = "", private var updateTime: String = "",
    private var topicCount: Int = 0, private var createType: Int = 1, private var subjectId: Int = 0,
) {
    /**
     * The fields are private and are read only through these getters; createType is 1 (built by
     * hand) when not set.
     */
    fun getPaperId() = paperId
    fun getPaperName() = paperName
    fun getUpdateTime() = updateTime
    fun getTopicCount() = topicCount
    fun getCreateType() = createType
    fun getSubjectId() = subjectId
}
