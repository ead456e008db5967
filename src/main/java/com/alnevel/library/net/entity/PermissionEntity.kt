package com.alnevel.library.net.entity

/** The teacher's role and the classes and subjects it covers (base/teacher/self/permission). */
data class PermissionEntity(
    var roleName: String = "",
    var clazzes: MutableList<ClassBean> = mutableListOf(),
) {
    /**
     * One class the role covers, with the subject taught in it.
     */
    data class ClassBean(var clazzName: String = "", var subjectName: String = "")
}
