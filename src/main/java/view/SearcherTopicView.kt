/*
 * Has the same three callbacks as the search topic contract, but lists SearcherTopicSubjectEntity
 * items for removal, collect folders and collected state.
 */
package view

import com.alnevel.library.net.entity.CollectFolderEntity
import com.alnevel.library.net.entity.intellect.SearcherTopicSubjectEntity
import app.definition.view.ListBaseView

interface SearcherTopicView : ListBaseView<SearcherTopicSubjectEntity> {
    fun onTopicRemoved(position: Int)
    fun showCollectFolders(data: ArrayList<CollectFolderEntity>)
    fun setTopicCollected(position: Int, isAdd2Folder: Boolean)
}
