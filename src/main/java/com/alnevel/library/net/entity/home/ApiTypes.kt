package com.alnevel.library.net.entity.home

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class HomeEnglishPaperSearchEntity
/**
 * These two have no fields.
 */
class HomeEnglishQualityAnalysisEntity
class HomeEnglishTestPaperDetailEntity
/** A paper's use and results: the classes and students that sat it, their score rate. */
data class HomeMathAnalysisInfoEntity(var paperName: String = "", var useNum: Int = 0, var clazzCount: Int = 0,
                                      var studentCount: Int = 0, var scoreRate: Double = 0.0)
/** A school that used a paper. */
data class HomeMathAnalysisSchoolEntity(var schoolName: String = "", var clazzCount: Int = 0, var studentCount: Int = 0)
/** Each topic's difficulty (score rate 0..1) over the teacher's classes that sat a paper. */
data class HomeMathAnalysisTopicEntity(var paperName: String = "", var topics: List<Topic> = emptyList()) {
    /**
     * difficulty is the score rate. With fullScore 10 and difficulty 0.6, the average score is 6.
     */
    data class Topic(var topicNo: Int = 0, var fullScore: Double = 0.0, var difficulty: Double = 0.0)
}
class HomeMathMicroDetailEntity
class HomeMathPaperSearchEntity<T>
class HomeMathQualityAnalysisEntity
/** A math paper's review: totals and counts, whether the teacher collected it, its topics by type. */
class HomeMathTestPaperDetailEntity {
    /**
     * These properties take their types from their defaults: scoreCount is Double and publishTime
     * is Long.
     */
    var paperId = ""
    var paperName = ""
    var scoreCount = 0.0
    var topicCount = 0
    var publishTime = 0L
    var paperView = 0
    var downLoadNum = 0
    var paperIsCollect = 0
    var topicInfo: ArrayList<TopicInfoBean> = arrayListOf()

    /** One topic type and its topics. */
    class TopicInfoBean {
        var typeName = ""
        var topicType = 0
        var description = ""
        var topics: ArrayList<TopicV2Bean> = arrayListOf()

        /** One topic; testBasketFlag: it is in the teacher's basket. */
        class TopicV2Bean {
            var topicId = ""
            // topicNo is a String here, while HomeMathAnalysisTopicEntity.Topic's topicNo is an
            // Int.
            var topicNo = ""
            var title = ""
            var score = 0.0
            // testBasketFlag is a Boolean, while isAddTopic and isCollectTopic are Int flags.
            var testBasketFlag = false
            var isAddTopic = 0
            var isCollectTopic = 0
            var options: ArrayList<OptionsBean> = arrayListOf()

            // definition.BasketTopicsEntity's options also use this type. Moving or renaming it
            // changes that type too.
            class OptionsBean {
                var option = ""
                var content = ""
            }
        }
    }
}
class HomeMicroTopicsEntity
class HomePaperSearchEntity<T>
class HomeQualitySubjectPaperInfoEntity
