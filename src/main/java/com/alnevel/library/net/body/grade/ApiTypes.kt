package com.alnevel.library.net.body.grade

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class AnnotationBody
/** The scores of a subject (qxk) arbitration, in the shape of ProblemTaskSubmitBody. */
data class ArbitrationTaskSubjectSubmitBody(var examGroupId: String = "", var clazzId: String = "", var students: List<ProblemTaskSubmitBody.StudentsBean> = emptyList())
data class ArbitrationTaskSubmitBody(var examGroupId: String = "", var clazzId: String = "", var students: List<ProblemTaskSubmitBody.StudentsBean> = emptyList())
data class HomeAnalysisBody(var paperId: String = "")
/**
 * The student lists here reuse ProblemTaskSubmitBody.StudentsBean, so a change to that class
 * changes every submit body that holds it.
 */
data class ProblemTaskSubjectSubmitBody(var examGroupId: String = "", var clazzId: String = "", var students: List<ProblemTaskSubmitBody.StudentsBean> = emptyList())
/** Marking progress of an exam group, one row per topic. */
class ScoreMarkingMetricsEntity(var metricList: List<Metric> = emptyList()) {
    class Metric(var topicId: String = "", var topicAlias: String = "", var markedNum: Int = 0, var totalNum: Int = 0, var avgScore: Double = 0.0)
}
/** One legacy score: the student's score on a marking group's topic. */
data class SubmitScoreBody(var examGroupId: String = "", var markingGroupId: String = "", var studentId: String = "", var score: Double = 0.0)
class TaskIndicatorsBody
data class TaskSubmitBody(var examGroupId: String = "", var clazzId: String = "", var students: List<ProblemTaskSubmitBody.StudentsBean> = emptyList())
