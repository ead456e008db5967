package com.alnevel.library.bridge.entity

/** A subject the teacher can choose. */
data class SubjectResponse(var subjectId: Int = 0, var subjectName: String = "")
