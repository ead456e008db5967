/*
 * Receives the textbook module tree and the folder tree as separate lists, plus the position of a
 * chosen folder.
 */
package view

import com.alnevel.library.net.entity.definition.SchoolTopicFolderEntity
import com.alnevel.library.net.entity.definition.TextBookModuleTreeEntity
import mvp.BaseView

interface TextBookTreeView : BaseView<Any> {
    fun showModuleTree(modules: List<TextBookModuleTreeEntity>)
    fun showFolderTree(folders: List<SchoolTopicFolderEntity>)
    fun onFolderSelected(position: Int)
}
