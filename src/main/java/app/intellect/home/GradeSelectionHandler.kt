/*
 * Opens the paper-selection screen whenever the observed home entity changes, with the list
 * position of the item whose name equals the fixed label.
 */
package app.intellect.home

import androidx.lifecycle.Observer
import com.alnevel.library.net.entity.paper.PaperNewHomeEntity
import com.alnevel.library.paper.selection.activity.SelectionNewPaperActivity

object GradeSelectionHandler : Observer<PaperNewHomeEntity> {
    override fun onChanged(home: PaperNewHomeEntity) {
        // indexOfFirst gives -1 when no item has that name, and -1 is then passed on as the
        // position.
        val position = home.items.indexOfFirst { item ->
            item.itemName == "高考猜作文"
        }
        SelectionNewPaperActivity.start(
            home.grade,
            home.textbooks,
            home.items,
            position,
            0,
            false
        )
    }

}
