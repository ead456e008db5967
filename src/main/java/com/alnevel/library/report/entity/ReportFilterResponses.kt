package com.alnevel.library.report.entity

/** A semester; status 1 is the current one, semesterStatus > 0 one that has begun. */
data class ReportSemesterResponse(var semesterId: String = "", var semesterName: String = "", var status: Int = 0, var semesterStatus: Int = 0)

/** A grade of the school. */
data class ReportGradeResponse(var createTime: String?, var gradeId: Int, var section: Int, var gradeName: String, var sort: Int)

/** A class the teacher manages or teaches; an empty clazzId stands for all classes (全部). */
data class ReportClazzResponse(
    var studentCount: Int, var sort: Int, var clazzAlias: String?, var clazzName: String,
    var grade: Int, var section: Int, var clazzType: Int, var boyCount: Int, var girlCount: Int, var year: Int, var status: Int, var adminTeacherName: String?,
    var adminTeacherId: Int, var classNo: Int, var schoolId: String?, var isTeaching: Boolean, var subjectId: Int, var studyStage: Int,
    var clazzId: String = "",
)

/** A student's score on a single report. */
class ReportSingleScoreResponse
