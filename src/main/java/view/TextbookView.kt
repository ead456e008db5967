/*
 * Typed to SubjectTextbookEntity, it offers two ways to show textbook lists and an empty state.
 */
package view

import com.alnevel.library.net.entity.definition.SubjectTextbookEntity
import mvp.BaseView

interface TextbookView : BaseView<SubjectTextbookEntity> {

    fun showTextbooks(textbooks: List<SubjectTextbookEntity>)

    fun showTextbookList(textbooks: List<SubjectTextbookEntity>)

    fun showEmpty()
}
