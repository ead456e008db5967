package com.alnevel.library.net.entity.wrong

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class ClazzEntity
/** An exam's topics with the class's score rate (percent) on each; wrong ones are below the pass rate. */
data class ExamAnalysisEntity(var examId: String = "", var examName: String = "", var topicList: ArrayList<Topic> = arrayListOf()) {
    /**
     * wrong is taken as sent, not worked out from scoreRate here; scoreRate is a percent, so 45.0
     * means 45%.
     */
    data class Topic(var topicNo: Int = 0, var topicId: String = "", var title: String = "", var typeName: String = "", var scoreRate: Double = 0.0, var wrong: Boolean = false)
}
/** The training paper made: its record, name and topic count. */
data class WrongTrainingCreateEntity(var examGroupId: String = "", var paperName: String = "", var topicCount: Int = 0)
