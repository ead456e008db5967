/*
 * Extends BaseTopicView for review topics with callbacks for collect success and error,
 * per-position collect state, removal, the list of collect folders, and a topic detail code with
 * message.
 */
package view

import com.alnevel.library.net.entity.CollectFolderEntity
import com.alnevel.library.net.entity.intellect.ReviewTopicEntity
import base.BaseTopicView

interface ReviewTopicView : BaseTopicView<ReviewTopicEntity> {
    fun showCollectSuccess(type: Int, message: String)
    fun showCollectError(type: Int, message: String)
    fun showCollectState(position: Int, question: String, isAdd: Boolean)
    fun showRemoveSuccess(type: Int, message: String)
    fun showCollectFolders(data: ArrayList<CollectFolderEntity>)
    fun showTopicDetail(code: Int, message: String)
}
