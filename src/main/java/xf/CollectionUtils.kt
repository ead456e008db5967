package xf

import com.alnevel.library.db.entity.DbTopicBasketEntity
import dao.BasketDao

object CollectionUtils {
    /** Counts a topic into (or out of) the basket kept on the device once the server took the change. */
    @JvmStatic
    fun updateBasketTopic(entity: DbTopicBasketEntity, topicId: String, score: Double, sort: Int, add: Boolean) {
        val topics = when (sort) {
            1 -> entity.choiceTopics
            2 -> entity.certaintyChoiceTopics
            3 -> entity.completionTopics
            17 -> entity.chooseToDoTopics
            else -> entity.answerTopics
        }
        if (add && !topics.contains(topicId)) topics.add(topicId)
        if (!add) topics.remove(topicId)
        entity.topicCount = maxOf(0, entity.topicCount + if (add) 1 else -1)
        BasketDao.update(entity)
    }
}
