package uh

import com.alnevel.library.net.body.home.DownloadBody
import com.alnevel.library.net.entity.home.HomeMathTestPaperDetailEntity
import com.alnevel.library.paper.ItemEntity
import util.NumberUtils

/** Turns a math paper's review into the detail list's rows and the download request's types. */
object PaperTopicConverter {
    /** The paper's header (type 0), then each topic type's line (type 3) followed by its topics (type 1). */
    @JvmStatic
    fun toTopicItems(entity: HomeMathTestPaperDetailEntity): List<ItemEntity<Any>> {
        val items = arrayListOf<ItemEntity<Any>>(ItemEntity(0, entity))
        toTypeList(entity).forEachIndexed { i, type ->
            if (type.topics.isNullOrEmpty()) return@forEachIndexed
            val score = type.topics.sumOf { it.score }
            items.add(ItemEntity(3, "${NumberUtils.toChineseNumber(i + 1)}、${type.typeName}（${type.topics.size}小题，共${NumberUtils.formatScore(score)}分）"))
            type.topics.forEach { items.add(ItemEntity(1, it)) }
        }
        return items
    }

    @JvmStatic
    fun toTypeList(entity: HomeMathTestPaperDetailEntity): List<DownloadBody.TypeBean> = entity.topicInfo.map { info ->
        DownloadBody.TypeBean(info.description, info.typeName, info.topicType, info.topics.map {
            DownloadBody.TypeBean.TopicBean(it.topicId, it.topicNo, info.topicType, info.typeName, it.title, it.options, it.score,
                it.testBasketFlag, it.isAddTopic, it.isCollectTopic)
        })
    }
}
