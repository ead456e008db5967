/*
 * Lists marking-progress tasks, merging two kinds of entries, qxk and old, into one paged list
 * with pull-to-refresh and load-more. The grade, subjectId and markingStatus filters start from
 * user defaults in initView, and a sticky EventBus event with tag 27 can replace them. Retry, a
 * filter event and any activity result each reload through ReadViewModel.loadProgressMonitoring.
 * LiveData from the ViewModel fills the list and reports rows to remove by position. Tapping an
 * item opens a review screen chosen by the entry's kind, and tapping its hide control asks for
 * confirmation in a dialog before deleting.
 */
package app.read

import user.UserInfoHolder
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.net.entity.NewListEntity
import com.alnevel.library.read.R
import com.alnevel.library.read.activity.PairsReviewDetailActivity
import com.alnevel.library.read.activity.StartCorrectActivity
import com.alnevel.library.read.databinding.ReadFragmentProgressMonitoringBinding
import com.alnevel.library.read.entity.ReadMarkProgressMonitoringEntity
import com.alnevel.library.read.entity.ReadMarkProgressMonitoringPackageEntity
import com.alnevel.library.read.entity.RefreshTaskEntity
import com.alnevel.library.read.subject.activity.SubjectReviewDetailActivity
import com.alnevel.library.read.utils.DeleteMonitoringDialog
import db.RecyclerViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import rk.SpUtils
import org.greenrobot.eventbus.ThreadMode
import pager.ProgressMonitoringAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import refresh.SmartRefreshUtils
import viewmodel.ReadViewModel

class ProgressMonitoringFragment : BaseVbFragment<ReadViewModel, ReadFragmentProgressMonitoringBinding>() {

    /**
     * The adapter is created on first use, so the click listeners, the RecyclerView and the
     * LiveData observers all share this one instance.
     */
    private val adapterLazy = lazy { ProgressMonitoringAdapter() }

    private var subjectId: Int = 0
    /**
     * This stays null unless a tag-27 event supplies a value, and it is passed unchanged to every
     * load call.
     */
    private var markingStatus: Int? = null
    /**
     * The value is empty only until initView fills it from the user info.
     */
    private var grade: String = ""

    private fun getAdapter(): ProgressMonitoringAdapter {
        return adapterLazy.value
    }

    companion object {
        fun create(): Fragment {
            return ProgressMonitoringFragment()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        getAdapter().setOnItemChildClickListener { adapter, view, position ->
            handleItemChildClick(
                adapter,
                view,
                position
            )
        }
        getAdapter().setOnItemClickListener { adapter, view, position ->
            handleItemClick(
                adapter,
                view,
                position
            )
        }
        RecyclerViewHelper.setup(mBind.progressMonitoringRv, getAdapter())
        // onRefresh returns the refresh layout so that load-more can be chained onto it. Refresh
        // passes true as the fourth argument and load-more passes false; both pass false as the
        // fifth argument, while onStatusRetry passes true for both.
        SmartRefreshUtils.onLoadMore(SmartRefreshUtils.onRefresh(mBind.progressMonitoringSmart) {
            mViewModel.loadProgressMonitoring(grade, subjectId, markingStatus, true, false)
        }) {
            mViewModel.loadProgressMonitoring(grade, subjectId, markingStatus, false, false)
        }
        // A null grade or the string "0" falls back to "1", e.g. "0" becomes "1" while "3" stays
        // "3".
        grade = if (UserInfoHolder.getUserInfo().grade != null && "0" != UserInfoHolder.getUserInfo().grade) {
            UserInfoHolder.getUserInfo().grade
        } else "1"
        // Admins and leaders start with subjectId 0; every other user starts with the subjects
        // value from their user info.
        subjectId =
            if (!(UserInfoHolder.isAdmin() || UserInfoHolder.isLeader())) UserInfoHolder.getUserInfo().subjects else 0
        // Registered after the defaults, so a pending sticky filter event overrides them.
        EventBus.getDefault().register(this)
        // Loads the first page with the filters as they stand at this point.
        onStatusRetry()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This is paired with the register call in initView, so each created view registers once
        // and each destroyed view unregisters once.
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestSuccess() {
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // the same point at which the EventBus registration ends.
        mViewModel.monitoringData().observe(viewLifecycleOwner) { entity ->
            bindMonitoringData(entity)
        }
        mViewModel.refreshItemPosition().observe(viewLifecycleOwner) { i ->
            onRefreshItem(i)
        }
        mViewModel.updateItemPosition().observe(viewLifecycleOwner) { i ->
            onUpdateItem(i)
        }
    }

    private fun bindMonitoringData(entity: ReadMarkProgressMonitoringEntity) {
        // Each wrapper holds exactly one of old or qxk and leaves the other null; the preference
        // flag only decides which group comes first. E.g. qxkList [A] and oldList [B] give [A, B]
        // when the flag is set and [B, A] when it is not.
        val list = ArrayList<ReadMarkProgressMonitoringPackageEntity>()
        if (SpUtils.getBoolean("SUBJECT_IS_GRAYSCALE", false)) {
            for (qkxEntity in entity.qxkList) {
                val packageEntity = ReadMarkProgressMonitoringPackageEntity(null, qkxEntity)
                list.add(packageEntity)
            }
            //追加旧阅的数据
            for (oldEntity in entity.oldList) {
                val packageEntity = ReadMarkProgressMonitoringPackageEntity(oldEntity, null)
                list.add(packageEntity)
            }
        } else {
            //追加旧阅的数据
            for (oldEntity in entity.oldList) {
                val packageEntity = ReadMarkProgressMonitoringPackageEntity(oldEntity, null)
                list.add(packageEntity)
            }
            for (qkxEntity in entity.qxkList) {
                val packageEntity = ReadMarkProgressMonitoringPackageEntity(null, qkxEntity)
                list.add(packageEntity)
            }
        }
        val newListEntity = NewListEntity<ReadMarkProgressMonitoringPackageEntity>()
        newListEntity.list = list
        // hasNextPage arrives as an integer, and only the value 1 counts as true.
        newListEntity.hasNextPage = entity.hasNextPage == 1
        newListEntity.isFirstPage = entity.isFirstPage
        SmartRefreshUtils.loadData(getAdapter(), newListEntity, mBind.progressMonitoringSmart, true, uiStatusManger)
    }

    /**
     * Only the hide text and the hide icon react. Entries with itemType 1 are deleted through
     * deleteTask using the qxk examGroupId; all others go through deleteOldTask using the old
     * entry's examGroupId and newMarking flag. Nothing is deleted until the dialog's callback
     * runs.
     */
    private fun handleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.itemProgressMonitoringHideTv
            || view.id == R.id.itemProgressMonitoringHideIv
        ) {
            if (getAdapter().data[position].itemType == 1) {
                val qkxEntity = getAdapter().data[position].qxk
                if (qkxEntity != null) {
                    XPopup.Builder(mActivity)
                        .asCustom(DeleteMonitoringDialog(mActivity) {
                            // The clicked position goes to the ViewModel, and onRefreshItem and
                            // onUpdateItem later receive positions back from it to remove rows.
                            mViewModel.deleteTask(qkxEntity.examGroupId, position, false)
                        })
                        .show()
                }
            } else {
                val oldEntity = getAdapter().data[position].old
                if (oldEntity != null) {
                    XPopup.Builder(mActivity)
                        .asCustom(DeleteMonitoringDialog(mActivity) {
                            mViewModel.deleteOldTask(oldEntity.examGroupId, position, oldEntity.newMarking)
                        })
                        .show()
                }
            }
        }
    }

    /**
     * If only one row is left, the whole first page reloads instead of that row being removed,
     * e.g. a size of 1 calls onStatusRetry while a size of 3 calls removeAt(integer).
     */
    private fun onRefreshItem(integer: Int) {
        if (getAdapter().data.size == 1) {
            onStatusRetry()
        } else {
            getAdapter().removeAt(integer)
        }
    }

    /**
     * This handles positions from updateItemPosition exactly as onRefreshItem handles those from
     * refreshItemPosition.
     */
    private fun onUpdateItem(integer: Int) {
        if (getAdapter().data.size == 1) {
            onStatusRetry()
        } else {
            getAdapter().removeAt(integer)
        }
    }

    /**
     * An entry whose subjectId is 8 opens nothing unless its third flag is true. Before a screen
     * opens, isShowReviewProgress is stored as true when paperSets is set or the user's posts
     * value is 2, 3 or 5.
     */
    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val entity = getAdapter().data[position]
        if (entity.itemType == 1) {
            val qkxEntity = entity.qxk
            if (qkxEntity != null) {
                if (qkxEntity.subjectId != 8 || qkxEntity.third) {
                    SpUtils.putBoolean(
                        "isShowReviewProgress",
                        qkxEntity.paperSets
                                || UserInfoHolder.getUserInfo().posts == 3 || UserInfoHolder.getUserInfo().posts == 2 || UserInfoHolder.getUserInfo().posts == 5
                    )
                    // isArbitration(), isProblem() and isPaperSet() return integers here and are
                    // turned into booleans by comparing them with 1; source is 0 for a paper
                    // reader and 1 otherwise.
                    startSubjectReview(
                        qkxEntity.isArbitration() == 1,
                        qkxEntity.markingType,
                        qkxEntity.examGroupId,
                        if (qkxEntity.paperReader) 0 else 1,
                        qkxEntity.subject, qkxEntity.newMarking, qkxEntity.isProblem() == 1, qkxEntity.isPaperSet() == 1,
                        qkxEntity.markingStatus
                    )
                }
            }
        } else {
            val oldEntity = entity.old
            if (oldEntity != null) {
                if (oldEntity.subjectId != 8 || oldEntity.third) {
                    SpUtils.putBoolean(
                        "isShowReviewProgress",
                        oldEntity.paperSets
                                || UserInfoHolder.getUserInfo().posts == 3
                                || UserInfoHolder.getUserInfo().posts == 2
                                || UserInfoHolder.getUserInfo().posts == 5
                    )
                    startCorrect(
                        oldEntity.arbReader,
                        if (oldEntity.markType == 4) 1 else 0,
                        oldEntity.examGroupId,
                        oldEntity.subjectId,
                        oldEntity.newMarking,
                        oldEntity.paperSets,
                    )
                }
            }
        }
    }

    fun startCorrect(
        arbReader: Boolean,
        markType: Int,
        examGroupId: String,
        subject: Int,
        newMarking: Boolean,
        hasPaperSet: Boolean
    ) {
        // newMarking decides which screen opens. PairsReviewDetailActivity also receives the
        // arbitration and paper-set flags, while StartCorrectActivity receives only the type, the
        // group and the subject; both get the constant 1 after the group id.
        if (newMarking) {
            PairsReviewDetailActivity.start(
                this, arbReader, markType, examGroupId, 1, subject, false, hasPaperSet
            )
        } else {
            StartCorrectActivity.start(this, markType, examGroupId, 1, subject)
        }
    }

    private fun startSubjectReview(
        isArbitration: Boolean,
        markingType: Int,
        groupId: String,
        source: Int,
        subject: Int,
        newMarking: Boolean,
        problem: Boolean,
        paperSet: Boolean,
        markingStatus: Int
    ) {
        SubjectReviewDetailActivity.start(
            this,
            isArbitration,
            markingType,
            groupId,
            1,
            subject,
            problem,
            false,
            paperSet,
            markingStatus
        )
    }

    /**
     * The subscription is sticky, so a filter event posted before this fragment registers is still
     * delivered when it registers. Only tag 27 is handled, and its payload is cast to
     * RefreshTaskEntity; a payload of another type under that tag throws ClassCastException.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun setSelectedItem(entity: EventBusEntity<*>) {
        if (entity.tag == 27) {
            val refreshEntity = entity.entity as RefreshTaskEntity
            subjectId = refreshEntity.subjectId
            grade = refreshEntity.gradeInt
            markingStatus = refreshEntity.markingStatus
            onStatusRetry()
        }
    }

    /**
     * Returns the current subject filter to code outside the fragment, as getMarkingStatus and
     * getGrade do for the other two filters.
     */
    fun getSubjectId(): Int {
        return subjectId
    }

    fun getMarkingStatus(): Int? {
        return markingStatus
    }

    fun getGrade(): String {
        return grade
    }

    /**
     * Any result reloads the first page, whatever the request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onStatusRetry()
    }

    /**
     * Filter events, removal of the last remaining row and activity results also reload through
     * this method; it passes true for both trailing flags, unlike refresh and load-more.
     */
    override fun onStatusRetry() {
        mViewModel.loadProgressMonitoring(grade, subjectId, markingStatus, true, true)
    }
}
