/*
 * Maps a teacher's numeric post code to its enum entry, which carries the title shown for that
 * post.
 */
package app.post

/** The teacher's post (UserEntity.posts) and its name. */
enum class PostUtils(val code: Int, private val title: String) {
    CLASS_TEACHER(1, "班主任"), DIRECTOR(2, "教研主任"), GRADE_LEADER(3, "年级主任"), SUBJECT_TEACHER(4, "任课老师"), PRINCIPAL(5, "校长"), NONE(0, "教师");

    fun displayName(): String = title

    companion object {
        /**
         * Any code without an entry, for example 7, falls back to NONE.
         */
        @JvmStatic
        fun find(code: Int): PostUtils = values().firstOrNull { it.code == code } ?: NONE
    }
}
