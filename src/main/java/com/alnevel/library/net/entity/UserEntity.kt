package com.alnevel.library.net.entity

/**
 * The logged-in teacher (base/teacher/info, with the school fields of business/school/detail).
 * posts: 1 class teacher, 2 teaching director, 3 grade leader, 4 subject teacher, 5 principal;
 * subjects is the teacher's subject id.
 */
data class UserEntity(
    var teacherId: String = "",
    var teacherName: String = "",
    var phone: String = "",
    var headImg: String = "",
    var posts: Int = 0,
    var subjects: Int = 0,
    var subjectName: String = "",
    var grade: String? = null,
    var section: Int = 0,
    var schoolId: String = "",
    var schoolName: String = "",
    var regionName: String = "",
    var teacherGrades: MutableList<TeacherGrade> = mutableListOf(),
    var allSubjectSchool: Boolean = false,
    var isBindWxAccount: Boolean = false,
    var useHxb: Boolean = false,
) {
    data class TeacherGrade(var grade: String = "", var gradeName: String = "")
}
