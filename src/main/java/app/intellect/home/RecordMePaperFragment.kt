/*
 * Shows the current subject's paper records as a paged list with pull-to-refresh and load-more,
 * where tapping a row opens the paper preview and the delete button asks for confirmation before
 * sending the request. RecordMePaperViewModel does the loading and deleting, and the results come
 * back through LiveData observed in onRequestSuccess. A full reload is started by the first lazy
 * load, by a retry, and by a refresh-record event. When the fragment comes back to the screen it
 * reloads only if it has already loaded once.
 */
package app.intellect.home

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.libary.jetpack.base.getEventViewModel
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.SubjectFragmentRecordMePaperBinding
import com.alnevel.library.paper.subject.activity.SubjectPreviewPaperActivity
import com.alnevel.library.paper.subject.entity.SubjectRecordMeEntity
import db.ResourceUtils
import db.divider
import db.vertical
import eb.LoadStatus
import decoration.Orientation
import refresh.loadListData
import refresh.loadListError
import refresh.onLoadMore
import refresh.onRefresh
import state.AppState
import com.alnevel.library.read.utils.DialogUtils
import ri.RecordMePaperViewModel

class RecordMePaperFragment : BaseVbFragment<RecordMePaperViewModel, SubjectFragmentRecordMePaperBinding>() {

    lateinit var adapter: RecordMePaperAdapter
    override fun initObserver() {
        // Any screen that posts the refresh-record event makes this list reload from its first
        // page.
        getEventViewModel().getRefreshRecordEvent().observeInFragment(this) {
            onStatusRetry()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The second argument is true for a refresh and false for the next page; the third is true
        // only in onStatusRetry.
        mBind.recordMeSmart.onRefresh { mViewModel.loadRecords(AppState.getSubjectId(), true, false) }
                .onLoadMore { mViewModel.loadRecords(AppState.getSubjectId(), false, false) }

        adapter = RecordMePaperAdapter(ArrayList())
        // Only the delete view is registered as a child click, so this branch is the only child
        // action.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.record_me_paper_item_del) {
                DialogUtils.showConfirm(mActivity, "确定删除这条记录吗？") {
                    // The position is captured when the dialog opens; deleteRecord reads the row
                    // at that index only after confirmation.
                    deleteRecord(position)
                }
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            SubjectPreviewPaperActivity.start(mActivity, true, true, adapter.data[position].getPaperId(), adapter.data[position].getSubjectId())
        }
        mBind.recordMeRecycler.vertical().divider {
            setDivider(1, true)
            setColor(ResourceUtils.getColor(R.color.colorBackGround))
            setOrientation(Orientation.VERTICAL)
            setMargin(12, 12, true)
        }.setAdapter(adapter)
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        onStatusRetry()
    }

    override fun onRequestSuccess() {
        mViewModel.getRecordListData().observe(viewLifecycleOwner) {
            // Merges the loaded page into the adapter and ends the refresh or load-more state on
            // recordMeSmart.
            adapter.loadListData(it, mBind.recordMeSmart)
        }
        // The result carries the same position that deleteRecord sent, so the row at that index is
        // removed without reloading.
        mViewModel.getDeleteData().observe(viewLifecycleOwner) { position ->
            adapter.removeAt(position)
            // Once the list is empty, the refresh layout stops loading more.
            if (adapter.data.isEmpty()) {
                mBind.recordMeSmart.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        super.onRequestError(loadStatus)
        // Lets the shared helper choose between the error status page and ending the refresh
        // layout, based on loadStatus.
        adapter.loadListError(loadStatus, uiStatusManger, mBind.recordMeSmart)
    }

    override fun onStatusRetry() {
        super.onStatusRetry()
        mViewModel.loadRecords(AppState.getSubjectId(), true, true)
    }

    private fun deleteRecord(position: Int) {
        // The position travels with the request so the delete result can say which row to remove.
        mViewModel.deleteRecord(adapter.data[position].getPaperId(), position)
    }

    override fun onResume() {
        super.onResume()
        // Skips the reload before the first lazy load, which already calls onStatusRetry.
        if (isLoad()) {
            mViewModel.loadRecords(AppState.getSubjectId(), true, false)
        }
    }

    class RecordMePaperAdapter(recordList: ArrayList<SubjectRecordMeEntity>) :
            BaseQuickAdapter<SubjectRecordMeEntity, BaseViewHolder>(R.layout.subject_layout_record_me_paper_item, recordList) {

        init {
            addChildClickViewIds(R.id.record_me_paper_item_del)
        }

        override fun convert(holder: BaseViewHolder, item: SubjectRecordMeEntity) {
            holder.setText(R.id.record_me_paper_item_title, item.getPaperName())
                    .setText(R.id.record_me_paper_item_date, "${item.getUpdateTime()}　　共${item.getTopicCount()}题")
                    .setGone(R.id.record_me_paper_item_intellect, item.getCreateType() != 1)
                    .setGone(R.id.record_me_paper_item_line, item.getCreateType() != 2)
        }
    }

    companion object {
        fun newInstance() = RecordMePaperFragment().apply { arguments = Bundle() }
    }
}
