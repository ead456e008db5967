package com.alnevel.library.net.entity.home

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class HomeEnglishPaperSearchEntity
class HomeEnglishQualityAnalysisEntity
class HomeEnglishTestPaperDetailEntity
/** A paper's use and results: the classes and students that sat it, their score rate. */
data class HomeMathAnalysisInfoEntity(var paperName: String = "", var useNum: Int = 0, var clazzCount: Int = 0,
                                      var studentCount: Int = 0, var scoreRate: Double = 0.0)
/** A school that used a paper. */
data class HomeMathAnalysisSchoolEntity(var schoolName: String = "", var clazzCount: Int = 0, var studentCount: Int = 0)
/** Each topic's difficulty (score rate 0..1) over the teacher's classes that sat a paper. */
data class HomeMathAnalysisTopicEntity(var paperName: String = "", var topics: List<Topic> = emptyList()) {
    data class Topic(var topicNo: Int = 0, var fullScore: Double = 0.0, var difficulty: Double = 0.0)
}
class HomeMathMicroDetailEntity
class HomeMathPaperSearchEntity<T>
class HomeMathQualityAnalysisEntity
class HomeMathTestPaperDetailEntity {
    class TopicInfoBean {
        class TopicV2Bean {
            class OptionsBean
        }
    }
}
class HomeMicroTopicsEntity
class HomePaperSearchEntity<T>
class HomeQualitySubjectPaperInfoEntity
