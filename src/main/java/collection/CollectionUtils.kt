package collection

import com.alnevel.library.net.entity.definition.SubjectTextbookEntity
import state.AppState

object CollectionUtils {
    /** The chosen subject's place in the list, else the default one's, else the first. */
    @JvmStatic
    fun subjectPosition(list: List<SubjectTextbookEntity>): Int {
        val chosen = list.indexOfFirst { it.subjectId == AppState.subjectId() }
        if (chosen >= 0) return chosen
        return list.indexOfFirst { it.isDefault == 1 }.coerceAtLeast(0)
    }

    /** The chosen textbook's place in the subject's textbooks, else the default one's, else the first. */
    @JvmStatic
    fun textbookPosition(subject: SubjectTextbookEntity): Int {
        val chosen = subject.textbookModuleList.indexOfFirst { it.textbookModuleId == AppState.textbookId() }
        if (chosen >= 0) return chosen
        return subject.textbookModuleList.indexOfFirst { it.isDefault == 1 }.coerceAtLeast(0)
    }

    /** A list's items in a new ArrayList; none for null. */
    @JvmStatic
    fun <T> toArrayList(list: List<T>?): ArrayList<T> = if (list == null) ArrayList() else ArrayList(list)
}
