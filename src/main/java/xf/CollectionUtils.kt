package xf

import com.alnevel.library.db.entity.DbTopicBasketEntity
import dao.BasketDao

object CollectionUtils {
    /** Counts a topic into (or out of) the basket kept on the device once the server took the change. */
    @JvmStatic
    fun updateBasketTopic(entity: DbTopicBasketEntity, topicId: String, score: Double, sort: Int, add: Boolean) {
        entity.topicCount = maxOf(0, entity.topicCount + if (add) 1 else -1)
        BasketDao.update(entity)
    }
}
