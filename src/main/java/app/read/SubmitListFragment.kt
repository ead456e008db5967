/*
 * Lists student submissions that are passed in as a parcelable list through fragment arguments,
 * under a header row. If there are no arguments or the list is empty, the empty UI is shown and no
 * adapter is ever built. Rows alternate background colours, and a missing submit time is shown as
 * "--".
 */
package app.read

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.library.read.R
import com.alnevel.library.read.databinding.ReadFragmentSubjectDetailChildBinding
import com.alnevel.library.read.entity.SubjectStudentEntity
import db.RecyclerViewHelper
import db.ResourceUtils
import eb.LoadStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import viewmodel.SubjectDetailViewModel

class SubmitListFragment : BaseVbFragment<SubjectDetailViewModel, ReadFragmentSubjectDetailChildBinding>() {

    companion object {
        fun newInstance(submitDetailList: ArrayList<SubjectStudentEntity>, position: Int): SubmitListFragment {
            return SubmitListFragment().apply {
                val args = Bundle()
                args.putParcelableArrayList("paramKey", submitDetailList)
                args.putInt("position", position)
                arguments = args
            }
        }
    }

    /**
     * This stays uninitialized on the empty paths, so addHeaderView may run only after the adapter
     * is created.
     */
    private lateinit var mAdapter: BaseQuickAdapter<SubjectStudentEntity, BaseViewHolder>
    private var submitDetails = ArrayList<SubjectStudentEntity>()

    private var position = 0

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            position = it.getInt("position", 0)
            // A missing list falls back to an empty one, which the check below then sends to the
            // empty UI.
            submitDetails = it.getParcelableArrayList("paramKey") ?: arrayListOf()
        } ?: run {
            showEmptyUi()
            return
        }
        if (submitDetails.isEmpty()) {
            showEmptyUi()
            return
        }
        mAdapter = SubmitDetailAdapter(R.layout.read_item_subject_submit_detail, submitDetails)
        // The header is added before the adapter is attached to the RecyclerView.
        addHeaderView()
        RecyclerViewHelper.attachAdapter(mBind.subjectSubmitDetailChildRV, mAdapter)
    }

    override fun onRequestEmpty(loadStatus: LoadStatus) {
        super.onRequestEmpty(loadStatus)
    }

    private fun addHeaderView() {
        val headerView = View.inflate(context, R.layout.read_item_subject_submit_detail_head, null)
        mAdapter.addHeaderView(headerView)
    }

    class SubmitDetailAdapter(layoutId: Int, list: ArrayList<SubjectStudentEntity>) : BaseQuickAdapter<SubjectStudentEntity, BaseViewHolder>(layoutId, list) {
        override fun convert(holder: BaseViewHolder, item: SubjectStudentEntity) {
            // absoluteAdapterPosition counts the header as position 0. The first student is
            // therefore at 1 (odd, white), the second at 2 (gray), and so on.
            holder.itemView.setBackgroundColor(
                if (holder.absoluteAdapterPosition % 2 != 0)
                    ResourceUtils.getColor(R.color.colorWhite)
                else
                    ResourceUtils.getColor(R.color.colorGray_60)
            )
            holder.setText(R.id.subject_item_child_submit_student_name, item.studentName)
            holder.setText(
                R.id.subject_item_child_submit_date,
                if (TextUtils.isEmpty(item.submitTime))
                    "--"
                else
                    item.submitTime
            )
        }
    }

}
