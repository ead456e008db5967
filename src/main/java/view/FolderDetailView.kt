/*
 * Extends ListBaseView with showing folder details and reacting to a removed folder's position.
 */
package view

import com.alnevel.library.net.entity.definition.SchoolTopicFolderDetailEntity
import app.definition.view.ListBaseView

interface FolderDetailView<T> : ListBaseView<T> {
    fun showFolderDetails(folders: List<SchoolTopicFolderDetailEntity>)
    fun onFolderRemoved(position: Int)
}
