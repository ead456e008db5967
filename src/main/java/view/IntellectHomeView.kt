/*
 * Receives the home entity with a type code, and a nullable topic basket flagged by searcher mode.
 */
package view

import com.alnevel.library.net.entity.definition.TopicBasketEntity
import com.alnevel.library.paper.intellect.entity.IntellectHomeEntity
import mvp.BaseView

interface IntellectHomeView : BaseView<Any> {
    fun showHome(home: IntellectHomeEntity, type: Int)
    fun showBasket(basket: TopicBasketEntity?, isSearcher: Boolean)
}
