package com.alnevel.library.read.subject.entity

import com.alnevel.library.read.entity.AlreadyCompleteNewEntity
import com.chad.library.adapter.base.entity.MultiItemEntity

/** The read tab's task lists; tabPosition is the status the server files them under. */
enum class SubjectMarkingTabEnum(val tabPosition: Int) {
    /**
     * Each tabPosition equals the constant's ordinal, so code keyed on either relies on this
     * order.
     */
    NORMAL(0), COMPLETED(1), HIDDEN(2)
}

/** A task of the old marking. */
class ReadMarkOldEntity : AlreadyCompleteNewEntity() {
    var third: Boolean = false
    var paperSets: Boolean = false
    var arbReader: Boolean = false
    var problem: Boolean = false
}

/** A task of the subject (qxk) marking. */
class ReadMarkQxkEntity : AlreadyCompleteNewEntity() {
    var markingType: Int = 0
    var markingStatus: Int = 0
    var isPaperSet: Int = 0
    var isArbitration: Int = 0
    var isProblem: Int = 0
}

/**
 * Both lists default to empty, so a page built without them has no rows.
 */
class ReadMarkExamEntity(
    val qxkList: List<ReadMarkQxkEntity> = emptyList(),
    val oldList: List<ReadMarkOldEntity> = emptyList(),
    val hasNextPage: Int = 0,
    val isFirstPage: Boolean = true,
)

/** One row of a task list: exactly one of old and qxk is set; itemType 1 is qxk. */
class ReadMarkPackageEntity(val old: ReadMarkOldEntity?, val qxk: ReadMarkQxkEntity?) : MultiItemEntity {
    /**
     * The adapter picks the row layout by itemType: 1 when qxk is set, otherwise 0.
     */
    override val itemType: Int get() = if (qxk != null) 1 else 0
    /**
     * qxk wins when both are set. When both are null, old!! throws.
     */
    val task: AlreadyCompleteNewEntity get() = qxk ?: old!!
}

/** A topic of a subject exam's details, opened in its own page. */
class ExamDetailsTopicBean(var largeTopicId: String = "", var topicId: String = "", var topicAlias: String = "", var topicScore: Double = 0.0) : android.os.Parcelable {
    /**
     * The whole bean is parcelled as one JSON string, which createFromParcel reads back.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = dest.writeString(util.JsonUtil.toJson(this))
    override fun describeContents() = 0
    companion object CREATOR : android.os.Parcelable.Creator<ExamDetailsTopicBean> {
        /**
         * The !! throws if the string does not parse into a bean.
         */
        override fun createFromParcel(source: android.os.Parcel) = util.JsonUtil.fromJson(source.readString(), ExamDetailsTopicBean::class.java)!!
        override fun newArray(size: Int) = arrayOfNulls<ExamDetailsTopicBean>(size)
    }
}

/** A subject exam's details: its name, topic counts by type, full marks, classes and topics. */
class SubjectExamDetailsEntity(
    var examName: String = "",
    var subject: Int = 0,
    var totalNum: Int = 0,
    var totalScore: Double = 0.0,
    var topicTypeNums: List<TopicTypeNum> = emptyList(),
    var clazzes: List<String> = emptyList(),
    var topics: List<ExamDetailsTopicBean> = emptyList(),
) : android.os.Parcelable {
    /**
     * Nested counts travel inside the same JSON string when parcelled.
     */
    class TopicTypeNum(var topicTypeName: String = "", var topicNum: Int = 0)

    /**
     * Same JSON-string parcelling as ExamDetailsTopicBean, with topics and topicTypeNums nested in
     * it.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = dest.writeString(util.JsonUtil.toJson(this))
    override fun describeContents() = 0
    companion object CREATOR : android.os.Parcelable.Creator<SubjectExamDetailsEntity> {
        override fun createFromParcel(source: android.os.Parcel) = util.JsonUtil.fromJson(source.readString(), SubjectExamDetailsEntity::class.java)!!
        override fun newArray(size: Int) = arrayOfNulls<SubjectExamDetailsEntity>(size)
    }
}

/** A topic as the subject marking shows it (qxk/marking/topic-info): stem, answer and analysis as HTML. */
class SubjectTopicDetailEntity(var topicId: String = "", var title: String = "", var answer: String = "", var analysis: String = "")

/** A typical (special) answer as the viewer shows it: the student, the score and the scan on this device. */
class SeeTypicalAnswerEntity(var studentName: String = "", var score: Double = 0.0, var topicScore: Double = 0.0, var file: java.io.File = java.io.File(""))
