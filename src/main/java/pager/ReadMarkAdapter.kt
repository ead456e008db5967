/*
 * Binds marking tasks to list rows and picks one of two row layouts by the task's status.
 * getDefItemViewType returns the status, onCreateDefViewHolder inflates the completed layout when
 * it equals COMPLETED.tabPosition, and convert runs the same test, so each row is filled through
 * the layout it was built with. Clicks on the registered buttons go to the adapter's child-click
 * listener.
 */
package pager

import android.view.ViewGroup
import com.alnevel.library.read.R
import com.alnevel.library.read.databinding.ReadItemPairsWaitCompleteBinding
import com.alnevel.library.read.subject.entity.ReadMarkPackageEntity
import com.alnevel.library.read.subject.entity.SubjectMarkingTabEnum
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import util.ResUtils

/**
 * The rows of the pending and completed task lists: a completed task (status 1) gets the completed
 * row with its progress button, any other the pending row with hide, allot and marking buttons.
 */
class ReadMarkAdapter : BaseQuickAdapter<ReadMarkPackageEntity, BaseViewHolder>(0) {
    /**
     * Ids from both layouts are registered, and each row has only the buttons of its own layout.
     */
    init {
        addChildClickViewIds(R.id.item_wait_hide_task_tv, R.id.item_wait_allot_task_btn, R.id.item_wait_start_correct_btn, R.id.item_already_complete_see_btn)
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    fun itemList(): MutableList<ReadMarkPackageEntity> = data

    fun removeItem(position: Int) = removeAt(position)

    /**
     * The raw status is the view type, so any status other than the completed one gets the pending
     * layout.
     */
    override fun getDefItemViewType(position: Int) = data[position].task.status

    /**
     * The layout id 0 given to the base class is not used for inflating, because every holder is
     * created here with a layout chosen by view type.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = createBaseViewHolder(
        parent,
        if (viewType == SubjectMarkingTabEnum.COMPLETED.tabPosition) R.layout.read_item_pairs_already_complete else R.layout.read_item_pairs_wait_complete
    )

    override fun convert(holder: BaseViewHolder, item: ReadMarkPackageEntity) {
        val task = item.task
        if (task.status == SubjectMarkingTabEnum.COMPLETED.tabPosition) {
            // With markedPaper 3 and totalPaper 10, the progress text is read_current_progress
            // formatted with 3, then 10.
            holder.setText(R.id.item_already_complete_date_tv, task.assignTime)
                .setText(R.id.item_already_complete_content_tv, task.examName)
                .setText(R.id.item_already_complete_subject_tv, task.subjectText)
                .setText(R.id.item_already_complete_progress_tv, String.format(ResUtils.getString(R.string.read_current_progress), task.markedPaper, task.totalPaper))
            // Returns early so the pending binding below never runs on a completed row.
            return
        }
        // bind finds the pending layout's views in this row, which holds because rows of this
        // status were inflated from read_item_pairs_wait_complete.
        val row = ReadItemPairsWaitCompleteBinding.bind(holder.itemView)
        row.itemWaitDateTv.text = task.assignTime
        row.itemWaitContentTv.text = task.examName
        row.itemWaitSubjectTv.text = task.subjectText
        row.itemWaitContentExam.setText(if (item.itemType == 1) R.string.read_kind_subject else R.string.read_kind_old)
        row.itemWaitContentWay.setText(if (task.newMarking) R.string.read_way_new else R.string.read_way_old)
        row.itemWaitProgressNumTv.text = task.markedPaper.toString()
        // Marked 3 of 10 shows as "3" in one view and "/10" in the next.
        row.itemWaitProgressTotalTv.text = "/${task.totalPaper}"
        row.itemWaitStartCorrectBtn.setText(if (task.paperReader) R.string.read_start_correct else R.string.read_review_progress)
    }
}
