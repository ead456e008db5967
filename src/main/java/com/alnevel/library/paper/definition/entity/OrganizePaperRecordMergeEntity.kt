package com.alnevel.library.paper.definition.entity

import com.alnevel.library.net.entity.definition.SemesterEntity
import com.alnevel.library.net.entity.definition.TeacherEntity
import com.alnevel.library.paper.definition.entity.popup.PopupEntity

/** What the paper records' filters offer: the semesters, the teachers of one semester and the status choices. */
class OrganizePaperRecordMergeEntity(
    var semesterEntities: List<SemesterEntity> = emptyList(),
    var teacherEntities: List<TeacherEntity> = emptyList(),
    var popupEntities: List<PopupEntity> = emptyList(),
)
