package com.alnevel.library.net.entity.home

/** A recommended paper on the home screen. */
data class HomeQualityPaperInfoEntity(
    var paperId: String = "",
    var paperName: String = "",
    var subjectId: Int = 0,
    var updateTime: String? = null,
    var publishTime: String? = null,
    var totalTopicCount: Int = 0,
    var useNum: Int = 0,
    var viewNumber: Int = 0,
    var downLoadNum: Int = 0,
)

/** A page of papers. */
data class HomeQualityTopicEntity(var pageInfo: PageInfoBean? = null) {
    data class PageInfoBean(var list: ArrayList<HomeQualityPaperInfoEntity> = ArrayList(), var total: Int = 0)
}

data class HomeBannerEntity(var imgUrl: String = "", var title: String = "")
