package collection

import com.alnevel.library.net.entity.definition.SettingTestPaperObjectEntity
import com.alnevel.library.net.entity.definition.SubjectTextbookEntity
import com.alnevel.library.paper.definition.entity.SettingPaperObjectListEntity
import com.alnevel.library.db.entity.DbTopicBasketEntity
import dao.BasketDao
import state.AppState

/**
 * Turns server lists and the stored topic basket into the positions and rows the screens use.
 */
object CollectionUtils {
    /** The chosen subject's place in the list, else the default one's, else the first. */
    @JvmStatic
    fun subjectPosition(list: List<SubjectTextbookEntity>): Int {
        val chosen = list.indexOfFirst { it.subjectId == AppState.subjectId() }
        if (chosen >= 0) return chosen
        // If there is no chosen or default subject, the first entry is used. An empty list also
        // gives 0, so callers must check the size before indexing.
        return list.indexOfFirst { it.isDefault == 1 }.coerceAtLeast(0)
    }

    /** The chosen textbook's place in the subject's textbooks, else the default one's, else the first. */
    @JvmStatic
    fun textbookPosition(subject: SubjectTextbookEntity): Int {
        val chosen = subject.textbookModuleList.indexOfFirst { it.textbookModuleId == AppState.textbookId() }
        if (chosen >= 0) return chosen
        // Uses the same fallback as subjectPosition. An empty textbook list gives 0.
        return subject.textbookModuleList.indexOfFirst { it.isDefault == 1 }.coerceAtLeast(0)
    }

    /** A list's items in a new ArrayList; none for null. */
    @JvmStatic
    fun <T> toArrayList(list: List<T>?): ArrayList<T> = if (list == null) ArrayList() else ArrayList(list)

    /** The basket without the topic (in the list of its type), one topic fewer. */
    @JvmStatic
    fun removeTopic(basket: DbTopicBasketEntity, topicId: String, score: Double, topicType: Int, all: Boolean): DbTopicBasketEntity {
        // The count drops only if the id was actually in the list, and it never goes below 0.
        if (topicsOf(basket, topicType).remove(topicId)) basket.topicCount = (basket.topicCount - 1).coerceAtLeast(0)
        return basket
    }

    /** Counts a topic into (or out of) the basket kept on the device once the server took the change. */
    @JvmStatic
    fun updateBasketTopic(entity: DbTopicBasketEntity, topicId: String, score: Double, sort: Int, add: Boolean) {
        val topics = topicsOf(entity, sort)
        // An id already in the list is not added twice.
        if (add && !topics.contains(topicId)) topics.add(topicId)
        if (!add) topics.remove(topicId)
        // The count is clamped at 0, so removals from an empty basket leave it at 0.
        entity.topicCount = maxOf(0, entity.topicCount + if (add) 1 else -1)
        BasketDao.update(entity)
    }

    /** The basket's topic ids of a topic type. */
    private fun topicsOf(basket: DbTopicBasketEntity, topicType: Int) = when (topicType) {
        // Maps topicType to its id list. Any type not listed here goes to answerTopics.
        1 -> basket.choiceTopics
        2 -> basket.certaintyChoiceTopics
        3 -> basket.completionTopics
        17 -> basket.chooseToDoTopics
        else -> basket.answerTopics
    }

    /** The publishing rows of one subject: each kind of class with its classes, none ticked. */
    @JvmStatic
    fun filterBySubjectId(entities: List<SettingTestPaperObjectEntity>?, subjectId: Int): List<SettingPaperObjectListEntity> =
        entities.orEmpty().filter { it.subjectId == subjectId }.map { e ->
            SettingPaperObjectListEntity(e.objectName, false, e.clazzList.map { SettingPaperObjectListEntity.ItemBean(it.clazzId, it.clazzName) })
        }
}
