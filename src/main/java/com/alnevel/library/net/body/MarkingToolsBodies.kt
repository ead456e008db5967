package com.alnevel.library.net.body

/** A page of an exam group's problem papers, optionally only the students whose name holds studentName. */
class MarkingProblemBody(
    var examGroupId: String = "",
    var pageIndex: Int = 1,
    var pageSize: Int = 10,
    var studentName: String = "",
)
