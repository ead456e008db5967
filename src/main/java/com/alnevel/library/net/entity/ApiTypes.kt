package com.alnevel.library.net.entity

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class AlreadyCompleteEntity
class AlreadyHideEntity
class AnnotationEntity
class BlankImageEntity
/** A folder the teacher collects papers into (the first of the list is "all"). */
data class CollectFolderEntity(var folderId: Int = 0, var folderName: String = "")
/** A topic the teacher collected: its text, kind and subject. */
data class CollectionSelectTopicEntity(var topicId: String = "", var subjectId: Int = 0, var content: String = "", var typeName: String = "")
class DefinitionSelectPaperEntity
class FeedbackEntity
class GroupQuotaEntity
/** A student's minutes in one learning module (1 videos, 2 topic practice, 3 preview). */
data class HxbConditionEntity(var moduleType: Int = 0, var minutes: Int = 0)
/** A student's use of one module: how often and how long. */
data class HxbModuleDetailsEntity(var moduleType: Int = 0, var useCount: Int = 0, var minutes: Int = 0)
/** A student's minutes on one day. */
data class HxbTimeDistributionEntity(var date: String = "", var minutes: Int = 0)
/** The topics a student answered and how many were right. */
data class HxbTopicDetailsEntity(var topicCount: Int = 0, var rightCount: Int = 0, var accuracy: Double = 0.0)
/** A student's place in the class by minutes of use. */
data class HxbUseRankEntity(var rank: Int = 0, var total: Int = 0)
/** A student's minutes of use over the days of use. */
data class HxbUseTimeEntity(var minutes: Int = 0, var days: Int = 0)
class MainBody
class MarkingRecordEntity
class PairsArbitrationProgressEntity
class PairsAutoCheckPageEntity
/** A new-way or subject task's allotment (teacher/marking/v2/assign-task-list), as an old task's. */
class PairsClassBlendReadEntity : ClassBlendReadEntity()
class PairsMyProgressEntity
class PairsQuestionVolumeEntity
class PairsReviewProgressEntity
class PairsSingleReviewProgressEntity
/** A typical answer of a new-way task: the student, the score, the topic's full score and a picture of the answer. */
class PairsTypicalVolumeEntity(var studentName: String = "", var score: Double = 0.0, var topicScore: Double = 0.0, var answerImg: String = "")
/** A paper's score lines and the score of each topic type. */
data class PaperScoreSettingEntity(var standardScore: Double = 0.0, var gradeScore: Double = 0.0, var topScore: Double = 0.0, var easyScore: Double = 0.0,
                                   var difficultScore: Double = 0.0, var scoreList: List<com.alnevel.library.paper.definition.entity.MultiScoreSetting> = emptyList())
class ReadPeopleEntity
/** A problem paper's student's answer of a legacy marking group. */
class ScoreEntity : TopicAnswerEntity()
/** How many scores of a topic fall in each section (e.g. "0-2"). */
class ScoreMarkingCurveEntity(var topicId: String = "", var sectionList: List<Section> = emptyList()) {
    /**
     * The section label stays text; nothing here splits it into bounds, so its format is whatever
     * the server sends.
     */
    class Section(var section: String = "", var count: Int = 0)
}
class ScoreNextEntity
class ScorePrevEntity
/** The answer to a legacy score: the group's marked and total papers. */
data class ScoreSubmitEntity(var markedNum: Int = 0, var totalNum: Int = 0)
/**
 * One answer to score: the student's answer of one topic (answerImg, a picture of it), its full
 * score, the score given (null until scored) and, for arbitration, the two markers' scores.
 */
open class ScoreTaskEntity(var examGroupId: String = "", var topicId: String = "", var topicAlias: String = "", var studentId: String = "", var studentName: String = "",
    var clazzId: String = "", var fullScore: Double = 0.0, var score: Double? = null, var answerImg: String = "", var scores: List<Double> = emptyList(), var special: Boolean = false)
class SeeCommentProgressEntity
class SelectReadPeopleEntity
/** A topic's info: its name, full score and reference answer (HTML). */
data class SubjectAnswerEntity(var topicId: String = "", var topicAlias: String = "", var fullScore: Double = 0.0, var answer: String = "")
/** A subject (qxk) answer to score. */
class SubjectScoreTaskEntity : ScoreTaskEntity()
/**
 * StudentsBean is named in full because this file sits in the entity package and imports nothing
 * from the grade bodies.
 */
data class SubjectTaskSubmitBody(var examGroupId: String = "", var clazzId: String = "", var students: List<com.alnevel.library.net.body.grade.ProblemTaskSubmitBody.StudentsBean> = emptyList())
/** The answer to a score: the topic's marked and total answers. */
data class TaskSubjectSubmitEntity(var markedNum: Int = 0, var totalNum: Int = 0)
/**
 * It has the same two counts as TaskSubjectSubmitEntity but is a separate type, so changing one
 * does not change the other.
 */
data class TaskSubmitEntity(var markedNum: Int = 0, var totalNum: Int = 0)
class TodoCountEntity
/** A legacy marking group's next answer: the student, a picture of the answer, the reference answer. */
open class TopicAnswerEntity(var topicAlias: String = "", var answer: String = "", var fullScore: Double = 0.0, var studentId: String = "", var studentName: String = "", var answerImg: String = "")
/** A math topic as its detail shows it: its text (HTML), type, difficulty and whether the teacher collected it; topicType files it in the basket. */
data class TopicDetailEntity(var topicId: String = "", var subjectId: Int = 0, var topicType: Int = 0, var typeName: String = "", var title: String = "",
                             var difficultyDegreeText: String = "", var collect: Boolean = false)
/** Whether the school topic library holds a topic. */
data class TopicSchoolResult(var exist: Boolean = false)
class UploadImageEntity
class WaitCompleteEntity
