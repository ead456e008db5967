package com.alnevel.library.read.subject.entity

import com.alnevel.library.read.entity.AlreadyCompleteNewEntity
import com.chad.library.adapter.base.entity.MultiItemEntity

/** The read tab's task lists; tabPosition is the status the server files them under. */
enum class SubjectMarkingTabEnum(val tabPosition: Int) {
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

class ReadMarkExamEntity(
    val qxkList: List<ReadMarkQxkEntity> = emptyList(),
    val oldList: List<ReadMarkOldEntity> = emptyList(),
    val hasNextPage: Int = 0,
    val isFirstPage: Boolean = true,
)

/** One row of a task list: exactly one of old and qxk is set; itemType 1 is qxk. */
class ReadMarkPackageEntity(val old: ReadMarkOldEntity?, val qxk: ReadMarkQxkEntity?) : MultiItemEntity {
    override val itemType: Int get() = if (qxk != null) 1 else 0
    val task: AlreadyCompleteNewEntity get() = qxk ?: old!!
}
