package com.alnevel.library.net.entity.home

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class HomeEnglishPaperSearchEntity
class HomeEnglishQualityAnalysisEntity
class HomeEnglishTestPaperDetailEntity
class HomeMathAnalysisInfoEntity
class HomeMathAnalysisSchoolEntity
class HomeMathAnalysisTopicEntity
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
