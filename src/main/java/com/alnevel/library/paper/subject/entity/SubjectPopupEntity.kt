package com.alnevel.library.paper.subject.entity

/** One cell of the section and subject picker: a section holds its subjects in children. */
data class SubjectPopupEntity(var id: Int = 0, var content: String = "", var children: ArrayList<SubjectPopupEntity> = ArrayList())
