package com.alnevel.library.net.entity

/** A grade of the school (business/grade/school). */
class GradeAllEntity(var grade: String = "", var gradeName: String = "")

/** A subject of the school (business/subject/school). */
class SubjectEntity(var subjectId: Int = 0, var subjectName: String = "", var section: Int = 0)
