/*
 * Callbacks through which the presenter hands each request's result to the math paper detail
 * screen, one method per result, in addition to the paper detail that comes through BaseView.
 */
package wh

import androidx.appcompat.widget.AppCompatImageView
import com.alnevel.library.net.entity.CollectFolderEntity
import com.alnevel.library.net.entity.definition.TopicBasketEntity
import com.alnevel.library.net.entity.home.HomeMathTestPaperDetailEntity
import mvp.BaseView

/** What SelectionTopicsDetailsPresenterImpl tells the math paper detail screen. */
interface SelectionTopicsDetailsView : BaseView<HomeMathTestPaperDetailEntity> {
    fun onCollectFolders(list: ArrayList<CollectFolderEntity>?)
    fun onCollectChanged(isCollect: Boolean)
    fun onBasketInfo(entity: TopicBasketEntity, isGoBasket: Boolean)
    fun onExamGroupCreated(examGroupId: String)
    /**
     * The basket icon view is passed along with the new basket state.
     */
    fun onBasketToggled(isAddBasket: Boolean, tvBasket: AppCompatImageView)
    /**
     * link may be null.
     */
    fun onDownloadUrl(link: String?)
}
