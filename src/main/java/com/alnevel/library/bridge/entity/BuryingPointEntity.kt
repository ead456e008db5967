package com.alnevel.library.bridge.entity

/** One analytics point: what happened, to whom, when, with which details. */
data class BuryingPointEntity(
    var eventId: String = "",
    var teacherId: String = "",
    var params: Map<String, String>? = null,
    var time: Long = 0,
)
