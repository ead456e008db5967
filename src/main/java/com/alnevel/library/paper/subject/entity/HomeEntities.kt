package com.alnevel.library.paper.subject.entity

/** The subject basket: how many topics it holds. */
data class SubjectTopicBasketEntity(var basketId: String = "", var subjectId: Int = 0, var count: Int = 0,
                                    var basketTopicTypeList: ArrayList<BasketTopicType> = arrayListOf()) {
    /** The basket's topics of one type. */
    data class BasketTopicType(var topicType: Int = 0, var basketTopicList: ArrayList<TopicDetailResDTOL> = arrayListOf())
}

/** A product the school may have ordered. */
data class ProductEntity(var productId: Int = 0, var hasOrder: Int = 0)

/** The writing and vocabulary products. */
enum class ProductTypeEnum(val productId: Int) {
    /**
     * getIds lists these ids in declaration order, 1 to 4.
     */
    ZWPGXT(1), XZB(2), CHJCK(3), QWCHB(4);

    companion object {
        @JvmStatic
        fun getIds(): List<Int> = values().map { it.productId }
    }
}

/** What a home tile does when its jump type is not a screen of its own. */
enum class HomeTabType(private val jumpType: Int) {
    READ(1), REPORT(2), CUSTOM(3), ENGLISH_COMPOSITION(4);

    /**
     * The jump type stays private; this getter is the only way to read it.
     */
    fun getJumpType(): Int = jumpType
}
