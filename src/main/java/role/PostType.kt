package role

/** The teacher's post, as base/teacher/info's posts code gives it. */
enum class PostType(val code: Int, private val label: String) {
    CLASS_TEACHER(1, "班主任"), RESEARCH_DIRECTOR(2, "教研主任"), GRADE_DIRECTOR(3, "年级主任"),
    SUBJECT_TEACHER(4, "任课老师"), PRINCIPAL(5, "校长"), UNKNOWN(0, "");

    fun displayName(): String = label

    companion object {
        @JvmStatic
        fun from(code: Int): PostType = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
