package com.alnevel.library.read.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/** The filter the read tab posts under event tag 27: subject (0 all), grade and marking status. */
class RefreshTaskEntity(val subjectId: Int, val gradeInt: String = "", val markingStatus: Int? = null)

/** A marking task as the task lists show it (teacher/marking/tasks/{status}/{page}). */
open class AlreadyCompleteNewEntity {
    var examGroupId: String = ""
    var examName: String = ""
    var subject: Int = 0
    var subjectText: String = ""
    var assignTime: String = ""
    var markedPaper: Int = 0
    var totalPaper: Int = 0
    /** The list it sits in: 0 pending, 1 completed, 2 hidden. */
    var status: Int = 0
    var newMarking: Boolean = false
    var paperReader: Boolean = false
    var markType: Int = 0
    var show: Boolean = true
}

/** An exam group of the progress monitoring list (old marking). */
open class ExamGroupEntity {
    var examGroupId: String = ""
    var examName: String = ""
    var subjectId: Int = 0
    var subjectName: String = ""
    var examTypeName: String = ""
    var examTime: String = ""
    var totalNum: Int = 0
    var markedNum: Int = 0
    var assignNum: Int = 0
    var newMarking: Boolean = false
    var third: Boolean = false
    var paperSets: Boolean = false
    var arbReader: Boolean = false
    var markType: Int = 0
}

/** An exam group of the progress monitoring list (subject marking). */
class ReadMarkProgressMonitoringQxkEntity : ExamGroupEntity() {
    var subject: Int = 0
    var markingType: Int = 0
    var markingStatus: Int = 0
    var paperReader: Boolean = false
    /**
     * Gson fills these private fields from the keys named. The accessors below return the Int as
     * sent, not a Boolean.
     */
    @SerializedName("isArbitration") private var arbitration: Int = 0
    @SerializedName("isProblem") private var problem: Int = 0
    @SerializedName("isPaperSet") private var paperSet: Int = 0
    fun isArbitration() = arbitration
    fun isProblem() = problem
    fun isPaperSet() = paperSet
}

/**
 * hasNextPage arrives as an Int, while isFirstPage is a Boolean.
 */
class ReadMarkProgressMonitoringEntity(
    val qxkList: List<ReadMarkProgressMonitoringQxkEntity> = emptyList(),
    val oldList: List<ExamGroupEntity> = emptyList(),
    val hasNextPage: Int = 0,
    val isFirstPage: Boolean = true,
)

/** One row of progress monitoring: exactly one of old and qxk is set; itemType 1 is qxk. */
class ReadMarkProgressMonitoringPackageEntity(val old: ExamGroupEntity?, val qxk: ReadMarkProgressMonitoringQxkEntity?) : MultiItemEntity {
    /**
     * When both old and qxk are set, qxk wins and the item type is 1.
     */
    override val itemType: Int get() = if (qxk != null) 1 else 0
}
