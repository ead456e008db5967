package com.alnevel.library.net.entity

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class AlreadyCompleteEntity
class AlreadyHideEntity
class AnnotationEntity
class BlankImageEntity
class BlendStartCorrectProgressEntity
class ClassBlendReadEntity
/** A folder the teacher collects papers into (the first of the list is "all"). */
data class CollectFolderEntity(var folderId: Int = 0, var folderName: String = "")
class CollectionSelectTopicEntity
class DefinitionSelectPaperEntity
class ExamDetailsEntity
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
/** A page of a list: data holds the page's rows. */
class ListEntity<T> : BaseEntity<List<T>>()
class MainBody
class MarkingRecordEntity
class PairsArbitrationProgressEntity
class PairsAutoCheckPageEntity
class PairsClassBlendReadEntity
class PairsMyProgressEntity
class PairsQuestionVolumeEntity
class PairsReviewProgressEntity
class PairsSingleReviewProgressEntity
class PairsTypicalVolumeEntity
class PaperEnglishTopicDetailEntity
class PaperScoreSettingEntity
class PaperTopicDetailEntity
class ReadPeopleEntity
class ScoreEntity
class ScoreMarkingCurveEntity
class ScoreNextEntity
class ScorePrevEntity
class ScoreSubmitEntity
class ScoreTaskEntity
class SeeCommentProgressEntity
class SelectReadPeopleEntity
class SingleStartCorrectProgressEntity
class StartCorrectCommentEntity
class StartCorrectQuestionVolumeEntity
class SubjectAnswerEntity
class SubjectScoreTaskEntity
class SubjectTaskSubmitBody
class TaskSubjectSubmitEntity
class TaskSubmitEntity
class TodoCountEntity
class TopicAnswerEntity
class TopicDetailEntity
class TopicSchoolResult
class UploadImageEntity
class WaitCompleteEntity
