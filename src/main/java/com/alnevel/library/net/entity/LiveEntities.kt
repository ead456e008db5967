package com.alnevel.library.net.entity

/** A live course's chapter: its time, whether it is a playback, and its videos. */
data class LiveCourseDetailEntity(
    var courseChapterName: String = "",
    var chapterTime: String = "",
    @get:JvmName("getIsPlayback") @set:JvmName("setIsPlayback") var isPlayback: Int = 0,
    var isShowOpenLiveBtn: Boolean = false,
    var videoList: MutableList<VideoListBean> = mutableListOf(),
) {
    /**
     * One video of the chapter, by id and name.
     */
    data class VideoListBean(var videoId: String = "", var videoName: String = "")
}

/** A page of a class's attendance of a live course on one date. */
data class LiveClazzAnalysisEntity(var total: Int = 0, var list: MutableList<LiveDetailAnalysisEntity.DetailBeanList> = mutableListOf())

/**
 * Has no fields of its own. LiveClazzAnalysisEntity's list holds its nested DetailBeanList rows.
 */
class LiveDetailAnalysisEntity {
    /** One student's attendance: when they entered and left, and how long they listened. */
    data class DetailBeanList(
        var no: Int = 0,
        var studentName: String = "",
        var enterTime: String = "",
        var leaveTime: String = "",
        var actualListenTime: String = "",
    )
}

/**
 * A student of a live course, by id and name.
 */
data class LiveStudentEntity(var studentId: String = "", var studentName: String = "")

/** The course's chapter that is live now, if any. */
data class UserNearLiveEntity(var courseChapterName: String = "", var roomId: String = "")
