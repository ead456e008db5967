package com.alnevel.library.net.body.grade

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class AnnotationBody
class ArbitrationTaskSubjectSubmitBody
class ArbitrationTaskSubmitBody
data class HomeAnalysisBody(var paperId: String = "")
class ProblemTaskSubjectSubmitBody
class ScoreMarkingMetricsEntity
class SubmitScoreBody
class TaskIndicatorsBody
class TaskSubmitBody
