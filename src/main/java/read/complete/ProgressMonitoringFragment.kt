/*
 * Shows a paged list of exam groups with their marking progress, loaded through ReadViewModel for
 * the current grade and subjectId, and opens a review screen when a row is tapped. initView builds
 * the adapter, wires pull-to-refresh and load-more, sets grade and subjectId from the user's info,
 * registers with EventBus and starts the first load. onRequestSuccess observes the view model and
 * feeds pages or row removals into the adapter. A sticky EventBus event with tag 27 replaces the
 * filter and reloads, and returning from a launched activity reloads too.
 */
package read.complete

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.read.R
import com.alnevel.library.read.activity.PairsReviewDetailActivity
import com.alnevel.library.read.activity.StartCorrectActivity
import com.alnevel.library.read.databinding.ReadFragmentProgressMonitoringBinding
import com.alnevel.library.read.entity.ExamGroupEntity
import com.alnevel.library.read.entity.RefreshTaskEntity
import com.alnevel.library.read.utils.DeleteMonitoringDialog
import db.RecyclerViewHelper
import db.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alnevel.library.net.entity.NewListEntity
import user.UserInfoHolder
import refresh.SmartRefreshUtils
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rk.SpUtils
import viewmodel.ReadViewModel

class ProgressMonitoringFragment : BaseVbFragment<ReadViewModel, ReadFragmentProgressMonitoringBinding>() {
    /**
     * Set in initView before any listener can fire; the click listeners read it with !! and index
     * its data by the clicked position.
     */
    private var adapter: BaseQuickAdapter<ExamGroupEntity, BaseViewHolder>? = null
    private var subjectId = 0
    /**
     * Sent to every loadProgressMonitoring call; it falls back to "1" when the user's grade is
     * null or "0", and only this class can change it.
     */
    var grade = ""
        private set
    override fun initView(savedInstanceState: Bundle?) {
        adapter = ProgressMonitoringAdapter(R.layout.read_item_progress_monitoring, arrayListOf()).apply {
            addChildClickViewIds(R.id.itemProgressMonitoringHideTv, R.id.itemProgressMonitoringHideIv)
            setOnItemChildClickListener { _, view, position ->
                // Only the hide controls open the delete dialog
                if (view.id == R.id.itemProgressMonitoringHideTv || view.id == R.id.itemProgressMonitoringHideIv) {
                    // The dialog callback runs only after confirmation, and it reads the row at
                    // that moment using the position captured when the hide control was clicked.
                    com.lxj.xpopup.XPopup.Builder(mActivity)
                        .asCustom(DeleteMonitoringDialog(mActivity) {
                            mViewModel.deleteOldTask(
                                adapter!!.data[position].examGroupId, position,
                                adapter!!.data[position].newMarking
                            )
                        })
                        .show()
                }
            }
            setOnItemClickListener { _, view, position ->
                if (adapter!!.data[position].subjectId == 8) {
                    if (!adapter!!.data[position].third) {
                        return@setOnItemClickListener
                    }
                }
                // Stored before the activity starts: true for paperSets rows, or when the user's
                // posts is 2, 3 or 5, whatever the row.
                SpUtils.putBoolean("isShowReviewProgress", adapter!!.data[position].paperSets
                        || UserInfoHolder.getUserInfo().posts == 3 || UserInfoHolder.getUserInfo().posts == 2
                        || UserInfoHolder.getUserInfo().posts == 5)
                // markType 4 maps to 1 and every other value to 0; for example, markType 2 passes
                // 0.
                startReview(
                    adapter!!.data[position].arbReader, if (adapter!!.data[position].markType == 4) 1 else 0,
                    adapter!!.data[position].examGroupId, adapter!!.data[position].subjectId,
                    adapter!!.data[position].newMarking, adapter!!.data[position].paperSets
                )
            }
        }
        RecyclerViewHelper.bind(mBind.progressMonitoringRv, adapter!!)
        // onRefresh returns the layout, so onLoadMore can be chained onto it. Refresh passes true
        // as the fourth argument and load-more passes false; both pass false as the fifth, unlike
        // onStatusRetry.
        SmartRefreshUtils.onLoadMore(SmartRefreshUtils.onRefresh(mBind.progressMonitoringSmart) {
            mViewModel.loadProgressMonitoring(grade, getSubjectId(), null, true, false)
        }) {
            mViewModel.loadProgressMonitoring(grade, getSubjectId(), null, false, false)
        }
        val userGrade = UserInfoHolder.getUserInfo().grade
        grade = if (userGrade != null && "0" != userGrade) userGrade else "1"
        // Admins and leaders get subjectId 0; any other user gets their own subjects value.
        subjectId = if (!UserInfoHolder.isAdmin() && !UserInfoHolder.isLeader()) {
            UserInfoHolder.getUserInfo().subjects
        } else 0
        // Registration here pairs with unregistering in onDestroyView, so events follow the view's
        // lifetime. It follows the defaults, so a pending sticky filter event overrides them.
        EventBus.getDefault().register(this)
        // The first load runs only after grade and subjectId are set. The refresh callbacks read
        // them later, when the user pulls.
        onStatusRetry()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result, whatever its request or result code, reloads with the current grade and
        // subjectId.
        onStatusRetry()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestSuccess() {
        // Both observers use viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        mViewModel.monitoringData().observe(viewLifecycleOwner) {
            Log.i("TAG", "onRequestSuccess: ${it.oldList.size}")
            // hasNextPage arrives as an int, and only 1 counts as another page; isFirstPage is
            // copied as is.
            val page = NewListEntity<ExamGroupEntity>().apply { list = it.oldList; hasNextPage = it.hasNextPage == 1; isFirstPage = it.isFirstPage }
            adapter?.let { adapter -> SmartRefreshUtils.setPageData(adapter, page, mBind.progressMonitoringSmart) }
        }
        mViewModel.refreshItemPosition().observe(viewLifecycleOwner) {
            // If the removed row is the only one left, the whole list reloads instead of calling
            // removeAt.
            if (adapter!!.data.size == 1) {
                onStatusRetry()
            } else {
                adapter?.removeAt(it)
            }
        }
    }

    override fun onStatusRetry() {
        // Differs from the pull-to-refresh call only in the fifth argument, which is true here.
        mViewModel.loadProgressMonitoring(grade, subjectId, null, true, true)
    }

    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    /**
     * Because the subscription is sticky, a filter event posted before register is still delivered
     * at registration. Events with other tags are ignored. A tag 27 event must carry a
     * RefreshTaskEntity, or the cast throws.
     */
    fun setSelectedItem(event: EventBusEntity<*>) {
        if (event.tag == 27) {
            val refreshTaskEntity = event.entity as RefreshTaskEntity
            subjectId = refreshTaskEntity.subjectId
            grade = refreshTaskEntity.gradeInt
            onStatusRetry()
        }
    }

    fun getSubjectId(): Int {
        return subjectId
    }

    class ProgressMonitoringAdapter(layout: Int, data: ArrayList<ExamGroupEntity>?) :
            BaseQuickAdapter<ExamGroupEntity, BaseViewHolder>(layout, data) {
        override fun convert(holder: BaseViewHolder, item: ExamGroupEntity) {
            // The row number is one-based and comes from layoutPosition, not from the data.
            holder.setText(R.id.itemProgressMonitoringNumTv, (holder.layoutPosition + 1).toString())
                    .setText(R.id.itemProgressMonitoringTitleTv, item.examName)
                    .setText(R.id.itemProgressMonitoringSubjectTv, "学科:${item.subjectName}")
                    .setText(R.id.itemProgressMonitoringTypeTv, "考试类型:${item.examTypeName}")
                    .setText(R.id.itemProgressMonitoringTimeTv, "考试时间:${item.examTime}")
            val progressBar = holder.getView<ProgressBar>(R.id.itemProgressMonitoringBar)
            progressBar.max = 100
            if (item.totalNum > 0) {
                // Integer division truncates toward zero, e.g. markedNum 7 of totalNum 9 gives 77,
                // so 100 is shown only when every item is marked. The totalNum guard prevents
                // division by zero; with zero the bar and completion text show 0.
                val percentage = item.markedNum * 100 / item.totalNum
                val assigned = item.assignNum * 100 / item.totalNum
                // The primary bar shows the assigned share and the secondary bar the marked share;
                // for example, assignNum 5 of totalNum 9 gives 55.
                progressBar.progress = assigned
                progressBar.secondaryProgress = percentage
                holder.setText(R.id.itemProgressMonitoringCompletionTv, "已完成$percentage%")
            } else {
                progressBar.progress = 0
                progressBar.secondaryProgress = 0
                holder.setText(R.id.itemProgressMonitoringCompletionTv, "已完成0%")
            }
            // The hide controls appear only for paperSets rows, so only those rows can reach the
            // delete dialog.
            ViewUtils.setVisible(holder.getView(R.id.itemProgressMonitoringHideTv), item.paperSets)
            ViewUtils.setVisible(holder.getView(R.id.itemProgressMonitoringHideIv), item.paperSets)
        }
    }

    fun startReview(
            arbReader: Boolean, markType: Int, examGroupId: String, subjectId: Int,
            newMarking: Boolean, paperSets: Boolean
    ) {
        // newMarking selects PairsReviewDetailActivity, which also takes arbReader and paperSets;
        // otherwise StartCorrectActivity gets only markType, examGroupId and subjectId. Both pass
        // 1.
        if (newMarking) {
            PairsReviewDetailActivity.start(
                this, arbReader, markType, examGroupId,
                1, subjectId, false, paperSets
            )
        } else {
            StartCorrectActivity.start(
                this, markType, examGroupId, 1, subjectId
            )
        }
    }

    companion object {
        /**
         * Takes no arguments; grade and subjectId come from user info or the sticky event in
         * initView.
         */
        fun newFragment(): Fragment {
            return ProgressMonitoringFragment()
        }
    }
}
