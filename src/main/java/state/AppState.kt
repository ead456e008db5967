package state

import rk.SpUtils

/**
 * The subject (else the teacher's own) and textbook chosen on the home screen, and whether the school sees all subjects;
 * kept so they hold after a restart.
 */
object AppState {
    @JvmStatic fun subjectId(): Int = SpUtils.getInt("SP_SUBJECT_ID_KEY", user.UserInfoHolder.getUserInfo()?.subjects ?: 0)
    @JvmStatic fun subjectName(): String = SpUtils.getString("SP_SUBJECT_NAME_KEY")
    @JvmStatic fun textbookId(): Int = SpUtils.getInt("textBookId", 0)

    @JvmStatic
    fun setSubject(subjectId: Int, subjectName: String) {
        SpUtils.put("SP_SUBJECT_ID_KEY", subjectId)
        SpUtils.put("SP_SUBJECT_NAME_KEY", subjectName)
    }

    @JvmStatic
    fun setTextbook(textbookId: Int, name: String) {
        SpUtils.put("textBookId", textbookId)
        SpUtils.put("textBookName", name)
    }

    @JvmStatic fun isAllSchool(): Boolean = SpUtils.getBoolean("isAllSchool", false)
    @JvmStatic fun setAllSchool(allSchool: Boolean) = SpUtils.put("isAllSchool", allSchool)

    /** Whether the subject follows the new college entrance exam (a subject of the senior section). */
    @JvmStatic fun isNewExam(): Boolean = subjectId() >= 300

    @JvmStatic fun saveSubject(subjectId: Int, subjectName: String) = setSubject(subjectId, subjectName)
    @JvmStatic fun getSubjectId(): Int = subjectId()

    /** The subject the teacher works in now. */
    @JvmStatic fun current(): Int = subjectId()
}
