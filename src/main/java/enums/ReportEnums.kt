/*
 * Maps the numeric codes of exam types and subjects to their enum constants and display labels. A
 * code that matches no constant falls back to OTHER, and the exam types can also be turned into
 * key-value pairs for a filter list.
 */
package enums

import com.alnevel.library.bridge.entity.KeyValueEntity

/** The kinds of exam a class evaluation paper is; "-1" (全部) is no filter. */
enum class ExamTypeEnum(val type: Int, private val desc: String) {
    ALL(-1, "全部"), UNIT(1, "单元测"), MONTHLY(2, "月考"), MIDTERM(3, "期中考"), FINAL(4, "期末考"), OTHER(0, "其他");

    fun getDesc() = desc

    companion object {
        /**
         * Returns the first constant whose type matches, so 2 gives MONTHLY and 7 gives OTHER.
         */
        @JvmStatic
        fun fromType(type: Int) = values().firstOrNull { it.type == type } ?: OTHER

        /**
         * Lists every type except OTHER in declared order, with its code as a string key, so ALL
         * comes first under the key "-1".
         */
        @JvmStatic
        fun getKeyValueList() = values().filter { it != OTHER }.map { KeyValueEntity(it.type.toString(), it.desc) }
    }
}

/** The school subjects by id. */
enum class SubjectEnum(val id: Int, private val subjectName: String) {
    CHINESE(1, "语文"), MATH(2, "数学"), ENGLISH(3, "英语"), PHYSICS(4, "物理"), CHEMISTRY(5, "化学"),
    BIOLOGY(6, "生物"), HISTORY(7, "历史"), GEOGRAPHY(8, "地理"), POLITICS(9, "政治"), OTHER(0, "其他");

    fun getSubjectName() = subjectName

    companion object {
        /**
         * An id such as 12 matches no constant and gives OTHER.
         */
        @JvmStatic
        fun fromId(id: Int) = values().firstOrNull { it.id == id } ?: OTHER
    }
}
