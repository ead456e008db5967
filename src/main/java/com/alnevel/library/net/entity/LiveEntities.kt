package com.alnevel.library.net.entity

/** A live course's chapter: its time, whether it is a playback, and its videos. */
data class LiveCourseDetailEntity(
    var courseChapterName: String = "",
    var chapterTime: String = "",
    var isPlayback: Int = 0,
    var isShowOpenLiveBtn: Boolean = false,
    var videoList: MutableList<VideoListBean> = mutableListOf(),
) {
    data class VideoListBean(var videoId: String = "", var videoUrl: String = "")
}

/** A class's attendance of a live course on one date. */
data class LiveClazzAnalysisEntity(var total: Int = 0, var records: MutableList<LiveDetailAnalysisEntity> = mutableListOf())

/** One student's attendance: when they entered and left, and how long they listened. */
data class LiveDetailAnalysisEntity(
    var no: Int = 0,
    var studentName: String = "",
    var enterTime: String = "",
    var leaveTime: String = "",
    var actualListenTime: String = "",
)
