package com.alnevel.library.net.entity.definition

/** A teacher of the school. */
data class TeacherEntity(var teacherId: String = "", var teacherName: String = "")
