package com.alnevel.library.net.entity.definition

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

/** A basket (or paper record) shown as a paper: its name, total and topic types in order. */
data class BasketPaperReviewEntity(var paperName: String = "", var totalScore: Double = 0.0, var topicCount: Int = 0,
                                   var typeList: ArrayList<ReviewTypeBean> = arrayListOf()) {
    data class ReviewTypeBean(var topicType: Int = 0, var typeName: String = "", var topicList: ArrayList<BasketTopicsEntity> = arrayListOf())
}
/** A topic of the basket (or of a paper record) in one topic type's tab. */
data class BasketTopicsEntity(var topicId: String = "", var topicType: Int = 0, var title: String = "", var score: Double = 0.0,
                              var options: List<com.alnevel.library.net.entity.home.HomeMathTestPaperDetailEntity.TopicInfoBean.TopicV2Bean.OptionsBean> = emptyList())
class ExamPaperTopicEntity
class FolderEntity
class SchoolTopicFolderDetailEntity
class SchoolTopicFolderEntity
class SemesterEntity
class SettingTestPaperObjectEntity
class TestPaperRecordEntity
class TextBookModuleEntity
class TextBookModuleTreeEntity
class TopicBasketAnalysisEntity
class PaperTopicDetailEntity
