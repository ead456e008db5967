package com.alnevel.library.net.entity.definition

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

/** A basket (or paper record) shown as a paper: its name, total and topic types in order. */
data class BasketPaperReviewEntity(var paperName: String = "", var totalScore: Double = 0.0, var topicCount: Int = 0,
                                   var typeList: ArrayList<ReviewTypeBean> = arrayListOf()) {
    /**
     * One topic type of the paper and its topics. ReviewTopicEntity's typeList reuses this type.
     */
    data class ReviewTypeBean(var topicType: Int = 0, var typeName: String = "", var topicList: ArrayList<BasketTopicsEntity> = arrayListOf())
}
/** A topic of the basket (or of a paper record) in one topic type's tab. */
data class BasketTopicsEntity(var topicId: String = "", var topicType: Int = 0, var title: String = "", var score: Double = 0.0,
                              var options: List<com.alnevel.library.net.entity.home.HomeMathTestPaperDetailEntity.TopicInfoBean.TopicV2Bean.OptionsBean> = emptyList())
/** A topic found by chapter (or searched for): its type, text and difficulty. */
data class ExamPaperTopicEntity(var topicId: String = "", var topicType: Int = 0, var typeName: String = "", var title: String = "", var difficultyDegreeText: String = "")
/**
 * Has no fields. It names an answer that no screen reads yet.
 */
class FolderEntity
class SchoolTopicFolderDetailEntity
/** A folder of the school topic library, with its sub-folders; shown in a tree by its name. */
data class SchoolTopicFolderEntity(var folderId: String = "", var folderName: String = "",
                                   var schoolTopicFolderResDTOList: ArrayList<SchoolTopicFolderEntity> = arrayListOf()) {
    /**
     * Returns folderName alone, so anything that shows the item by toString shows its name.
     * Otherwise it would show the data class's dump of every field and sub-folder.
     */
    override fun toString() = folderName
}
/** A school semester; status 1 is the current one. */
data class SemesterEntity(var semesterId: String = "", var semesterName: String = "", var status: Int = 0)
/** The classes of one kind (objectName, as 行政班) that are taught a subject in a grade, to publish a paper to. */
data class SettingTestPaperObjectEntity(var subjectId: Int = 0, var subjectName: String = "", var objectName: String = "",
                                        var clazzList: List<ClazzBean> = emptyList()) {
    /**
     * A class to publish the paper to, by id and name.
     */
    data class ClazzBean(var clazzId: String = "", var clazzName: String = "")
}
/**
 * A paper the school's teachers assembled (组卷记录): status 0 draft, 1 sent to print, 2 exam over,
 * 3 marked, else hidden; createType 1 custom, 2 smart, 6 AI; examDate in milliseconds.
 */
data class TestPaperRecordEntity(
    var examGroupId: String = "", var paperId: String = "", var examName: String = "", var examTypeName: String = "",
    var examDate: Long = 0, var author: String = "", var teacherId: String = "", var clazzNum: Int = 0, var status: Int = 0,
    var createType: Int = 1, var examCreateType: Int = 0, var homework: Int = 0, var template: Int = 0,
    var intelligencePaperSource: Int = 0, var subjectId: Int = 0, var textBookId: Int = 0,
)
/** A module (chapter) of a textbook. */
data class TextBookModuleEntity(var moduleId: String = "", var name: String = "")
/** A node of a module's (or a subject's unit) tree: its sections below it. */
data class TextBookModuleTreeEntity(var id: String = "", var name: String = "", var children: ArrayList<TextBookModuleTreeEntity> = arrayListOf())
/**
 * These three have no fields.
 */
class TextBookEntity
class TopicBasketAnalysisEntity
/**
 * Shares its simple name with net.entity.PaperTopicDetailEntity, which has fields. Importing this
 * one instead gives a class with nothing to read.
 */
class PaperTopicDetailEntity
