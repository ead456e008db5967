package com.alnevel.library.net.body

/** A page of an exam group's problem papers, optionally only the students whose name holds studentName. */
class MarkingProblemBody(
    var examGroupId: String = "",
    var pageIndex: Int = 1,
    var pageSize: Int = 10,
    var studentName: String = "",
)

/** A teacher a share of papers goes to. */
class TeacherBody(var teacherId: String = "")

/** Takes a teacher's share of an allotment back. */
class PairsTakeBackkBody(var examGroupId: String = "", var assignId: String = "", var teacherId: String = "")

/** Gives my share of an allotment back. */
class PairsRejectTaskBody(var examGroupId: String = "", var assignId: String = "")
