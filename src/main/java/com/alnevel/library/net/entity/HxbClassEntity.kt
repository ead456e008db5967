package com.alnevel.library.net.entity

/** A class the teacher teaches. */
data class HxbClassEntity(var clazzId: String = "", var clazzName: String = "")
