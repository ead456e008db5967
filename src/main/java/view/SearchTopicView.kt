/*
 * A ListBaseView of search topics that also reacts to a removed topic, loaded collect folders and
 * per-position collected state.
 */
package view

import com.alnevel.library.net.entity.CollectFolderEntity
import com.alnevel.library.net.entity.intellect.SearchTopicEntity
import app.definition.view.ListBaseView

interface SearchTopicView : ListBaseView<SearchTopicEntity> {
    fun onTopicRemoved(position: Int)
    fun showCollectFolders(data: ArrayList<CollectFolderEntity>)
    fun setTopicCollected(position: Int, isAdd2Folder: Boolean)
}
