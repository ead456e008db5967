package app.intellect.home

import androidx.lifecycle.Observer
import com.alnevel.library.net.entity.paper.PaperNewHomeEntity
import com.alnevel.library.paper.selection.activity.SelectionNewPaperActivity

object GradeSelectionHandler : Observer<PaperNewHomeEntity> {
    override fun onChanged(it: PaperNewHomeEntity) {
        val position = it.items.indexOfFirst { pItem ->
            pItem.itemName == "高考猜作文"
        }
        SelectionNewPaperActivity.start(
            it.grade,
            it.textbooks,
            it.items,
            position,
            0,
            false
        )
    }

}
