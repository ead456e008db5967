/*
 * Shows the paged list of completed marking tasks for one subject and lets each row open a
 * progress screen. initView builds the adapter, wires pull-to-refresh and load-more, settles the
 * starting subject, registers for sticky events and triggers the first load. onRequestSuccess
 * observes completeListData and hands each page, with the adapter and refresh layout, to
 * SmartRefreshUtils. subjectId is the shared filter read by every load call. A tag-27 event
 * replaces it and reloads.
 */
package read.complete

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.net.entity.NewListEntity
import com.alnevel.library.read.R
import com.alnevel.library.read.activity.PairsSeeReviewProgressActivity
import com.alnevel.library.read.activity.SeeCommentProgressActivity
import com.alnevel.library.read.databinding.ReadRecycerNewViewBinding
import com.alnevel.library.read.entity.AlreadyCompleteNewEntity
import com.alnevel.library.read.entity.RefreshTaskEntity
import db.RecyclerViewHelper
import adapter.ItemAdapter
import user.UserInfoHolder
import refresh.SmartRefreshUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ResUtils
import viewmodel.CompleteViewModel

class AlreadyCompleteFragment : BaseVbFragment<CompleteViewModel, ReadRecycerNewViewBinding>() {

    /**
     * Created in initView. The click listener uses it with !!, so any use before initView would
     * throw.
     */
    private var adapter: AlreadyCompleteAdapter? = null
    /**
     * The subject filter sent with every list request. It starts from the user's subjects, is
     * reset in initView and is replaced by tag-27 events.
     */
    private var subjectId = UserInfoHolder.getInstance().subjects

    companion object {

        /**
         * 创建fragment对象
         */
        fun newFragment(): Fragment {
            return AlreadyCompleteFragment()
        }
    }

    override fun initView(extras: Bundle?) {

        adapter = AlreadyCompleteAdapter(R.layout.read_item_pairs_already_complete, ArrayList())
        adapter?.addChildClickViewIds(R.id.item_already_complete_see_btn)
        // position indexes adapter.data directly, so markType, examGroupId and newMarking come
        // from the item bound at that row when the tap happens.
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.item_already_complete_see_btn) {
                openProgressPage(
                    adapter!!.data[position].newMarking,
                    adapter!!.data[position].markType, adapter!!.data[position].examGroupId
                )
            }
        }
        //recycleView
        RecyclerViewHelper.setup(mBind.readRecyclerView, adapter!!)

        //mSmartRefresh
        SmartRefreshUtils.withLoadMore(
            SmartRefreshUtils.onRefresh(mBind.readSmartRefresh) {
                // Refresh and load-more differ only in the first flag. Both read subjectId through
                // getSubjectId when the gesture fires, so a later subject change applies to the
                // next swipe.
                mViewModel.loadCompleteList(true, false, getSubjectId())
            }
        ) {
            mViewModel.loadCompleteList(false, false, getSubjectId())
        }

        // For a fixed or "all" subject, 0 is sent instead of the user's subjects, and that value
        // stays until a tag-27 event supplies another. This runs after the refresh lambdas are
        // built, which is harmless because they read the field lazily.
        subjectId = if (UserInfoHolder.isSubjectFixed() || UserInfoHolder.isSubjectAll()) 0 else UserInfoHolder.getInstance().subjects
        // Registration happens in initView and removal in onDestroyView, which keeps them paired
        // with the view lifecycle; a sticky event already posted is delivered right away on
        // register, after the default subject above, so its subject wins.
        EventBus.getDefault().register(this)

        onStatusRetry()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onStatusRetry() {
        // Both flags are true here, unlike in the gesture-driven loads above. Event handling also
        // calls this, so each subject change restarts the list.
        mViewModel.loadCompleteList(true, true, subjectId)
    }

    override fun onRequestSuccess() {
        mViewModel.completeListData.observe(viewLifecycleOwner) { entity: NewListEntity<AlreadyCompleteNewEntity> ->
            adapter?.let {
                SmartRefreshUtils.setRefreshData<AlreadyCompleteNewEntity>(
                    it, entity, mBind.readSmartRefresh
                )
            }
        }
    }

    private fun openProgressPage(newMarking: Boolean, markType: Int, examGroupId: String?) {
        if (newMarking) {
            PairsSeeReviewProgressActivity.start(markType, examGroupId)
        } else {
            SeeCommentProgressActivity.start(markType, examGroupId)
        }
    }

    /**
     * Only tag 27 is handled. Its entity is cast without a check, so it must be a
     * RefreshTaskEntity or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun setSelectedItem(eventBusEntity: EventBusEntity<*>) {
        if (eventBusEntity.tag == 27) {
            subjectId = (eventBusEntity.entity as RefreshTaskEntity).subjectId
            onStatusRetry()
        }
    }

    private class AlreadyCompleteAdapter(layoutResId: Int, data: ArrayList<AlreadyCompleteNewEntity>) :
        ItemAdapter<AlreadyCompleteNewEntity, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: AlreadyCompleteNewEntity) {
            helper.setText(R.id.item_already_complete_date_tv, item.assignTime)
            helper.setText(R.id.item_already_complete_content_tv, item.examName)
            helper.setText(R.id.item_already_complete_subject_tv, item.subjectText)
            // The resource format string receives markedPaper first and totalPaper second, so its
            // placeholders must follow that order.
            helper.setText(
                R.id.item_already_complete_progress_tv,
                String.format(
                    ResUtils.getString(R.string.read_current_progress),
                    item.markedPaper,
                    item.totalPaper
                )
            )
        }
    }

    fun getSubjectId(): Int {
        return subjectId
    }
}
