package com.alnevel.library.net.entity.wrong

/** One exam of a class: how many sat it, the average and the highest score. */
data class ExamPracticeEntity(
    var examId: String = "",
    var examName: String = "",
    var studentCount: Int = 0,
    var average: Double = 0.0,
    var highest: Double = 0.0,
)

/** An exam's topic analysis: each topic's full score and score rate (percent). */
data class ExamDetailEntity(var examName: String = "", var topics: ArrayList<Topic> = ArrayList()) {
    /**
     * scoreRate is a percent, so 75.0 means 75% and not a fraction; fullScore is the topic's full
     * points.
     */
    data class Topic(var topicNo: Int = 0, var fullScore: Double = 0.0, var scoreRate: Double = 0.0)
}
