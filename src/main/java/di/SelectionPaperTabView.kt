package di

import com.alnevel.library.net.entity.paper.PaperHomeEntity
import mvp.BaseView

/** The paper library's category tabs: the category tree arrives through onViewSuccess. */
interface SelectionPaperTabView : BaseView<PaperHomeEntity> {
    /**
     * data may be null; the tabs must cope with a missing category tree.
     */
    override fun onViewSuccess(data: PaperHomeEntity?)
}
