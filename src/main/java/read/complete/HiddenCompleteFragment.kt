/*
 * Shows the paged list of hidden completed tasks for one subject, where each row has a button that
 * asks CompleteViewModel to toggle that task's hidden state. initView registers for sticky events,
 * builds the adapter, wires refresh and load-more, and triggers the first load. onRequestSuccess
 * observes two streams. hiddenListData feeds pages into the adapter, and hideCountData reports a
 * toggled row so it can be removed locally. subjectId is the filter shared by all loads and is
 * replaced by tag-27 events.
 */
package read.complete

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.net.entity.NewListEntity
import com.alnevel.library.read.R
import com.alnevel.library.read.databinding.ReadRecycerNewViewBinding
import com.alnevel.library.read.entity.AlreadyCompleteNewEntity
import com.alnevel.library.read.entity.RefreshTaskEntity
import db.RecyclerViewHelper
import db.ViewUtils
import adapter.ItemAdapter
import user.UserInfoHolder
import refresh.SmartRefreshUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ResUtils
import viewmodel.CompleteViewModel

class HiddenCompleteFragment : BaseVbFragment<CompleteViewModel, ReadRecycerNewViewBinding>() {

    private var adapter: HiddenCompleteAdapter? = null

    /**
     * Unlike the starting subject in the completed list, this one is not reset to 0 for fixed or
     * "all" subjects. It keeps the user's subjects until an event arrives.
     */
    private var subjectId = UserInfoHolder.getInstance().subjects

    companion object {

        fun newFragment(): Fragment {
            return HiddenCompleteFragment()
        }
    }

    override fun initView(extras: Bundle?) {

        // Registering before the adapter exists means a pending sticky event is delivered now and
        // reloads through the view model. That path touches only subjectId and mViewModel, not the
        // adapter.
        EventBus.getDefault().register(this)

        adapter = HiddenCompleteAdapter(R.layout.read_item_pairs_already_hide, ArrayList())
        adapter?.addChildClickViewIds(R.id.item_already_hide_show_btn)
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.item_already_hide_show_btn) {
                // The adapter position is sent along with the row's examGroupId and newMarking so
                // the result can name the row to remove.
                mViewModel.toggleHide(
                    adapter!!.data[position].examGroupId,
                    position,
                    adapter!!.data[position].newMarking
                )
            }
        }
        //recycleView
        RecyclerViewHelper.setup(mBind.readRecyclerView, adapter!!)

        //mSmartRefresh
        SmartRefreshUtils.withLoadMore(
            SmartRefreshUtils.onRefresh(mBind.readSmartRefresh) {
                // Refresh and load-more differ only in the first flag, and both read the current
                // subjectId at gesture time.
                mViewModel.loadHiddenList(true, false, getSubjectId())
            }
        ) {
            mViewModel.loadHiddenList(false, false, getSubjectId())
        }

        onStatusRetry()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onStatusRetry() {
        mViewModel.loadHiddenList(true, true, subjectId)
    }

    override fun onRequestSuccess() {

        mViewModel.hiddenListData.observe(viewLifecycleOwner) { entity: NewListEntity<AlreadyCompleteNewEntity> ->
            adapter?.let {
                SmartRefreshUtils.setRefreshData<AlreadyCompleteNewEntity>(
                    it, entity, mBind.readSmartRefresh
                )
            }
        }

        // The emitted integer is used as an adapter position for removeAt. When the list holds
        // exactly one item, it is reloaded from the server instead of the last row being removed
        // locally. For example, a list of 3 with row 1 toggled becomes 2 rows with no request,
        // while a list of 1 triggers onStatusRetry.
        mViewModel.hideCountData.observe(viewLifecycleOwner) { integer ->
            if (adapter!!.data.size == 1) {
                onStatusRetry()
                return@observe
            }
            adapter?.removeAt(integer)
        }
    }

    //接收EventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun setSelectedItem(eventBusEntity: EventBusEntity<*>) {
        // The entity must be a RefreshTaskEntity, because the cast is unchecked. Each match
        // restarts the list for the new subject.
        if (eventBusEntity.tag == 27) {
            subjectId = (eventBusEntity.entity as RefreshTaskEntity).subjectId
            onStatusRetry()
        }
    }

    private class HiddenCompleteAdapter(layoutResId: Int, data: ArrayList<AlreadyCompleteNewEntity>) :
        ItemAdapter<AlreadyCompleteNewEntity, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: AlreadyCompleteNewEntity) {
            helper.setText(R.id.item_already_hide_date_tv, item.assignTime)
            helper.setText(
                R.id.item_already_hide_content_tv,
                ResUtils.orEmpty(item.examName)
            )
            helper.setText(R.id.item_already_hide_subject_tv, item.subjectText)
            helper.setText(
                R.id.item_already_hide_progress_tv,
                String.format(ResUtils.getString(R.string.read_current_progress), item.markedPaper, item.totalPaper)
            )
            // The show button's visibility follows item.show for each row.
            ViewUtils.setVisible(helper.getView(R.id.item_already_hide_show_btn), item.show)
        }
    }

    fun getSubjectId(): Int {
        return subjectId
    }
}
