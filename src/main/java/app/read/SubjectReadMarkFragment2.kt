/*
 * Lists marking tasks with pull-to-refresh and paging. Each row wraps either a "qxk" entry or an
 * "old" entry in ReadMarkPackageEntity. Loads are requested from the view model for the current
 * subjectId. The results come back through LiveData observers that are attached in
 * onRequestSuccess. A tap on a child button either hides a task or opens one of several detail
 * screens, depending on the row's type and fields. A sticky EventBus event can change the subject
 * or force a reload, and every returning activity result also triggers a reload.
 */
package app.read

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.net.entity.NewListEntity
import com.alnevel.library.read.R
import com.alnevel.library.read.activity.ClassBlendReadActivity
import com.alnevel.library.read.activity.PairsReviewDetailActivity
import com.alnevel.library.read.activity.StartCorrectActivity
import com.alnevel.library.read.databinding.ReadRecycerNewViewBinding
import com.alnevel.library.read.entity.RefreshTaskEntity
import com.alnevel.library.read.subject.activity.SubjectReviewDetailActivity
import com.alnevel.library.read.subject.entity.ReadMarkExamEntity
import com.alnevel.library.read.subject.entity.ReadMarkPackageEntity
import com.alnevel.library.read.subject.entity.SubjectMarkingTabEnum
import com.alnevel.library.read.utils.MarkingUtils
import db.RecyclerViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import user.UserInfoHolder
import refresh.SmartRefreshUtils
import org.greenrobot.eventbus.ThreadMode
import pager.ReadMarkAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import util.ResUtils
import rk.SpUtils
import app.bridge.EventTracker
import app.bridge.ReadTrackEvent
import viewmodel.ReadViewModel

class SubjectReadMarkFragment2 : BaseVbFragment<ReadViewModel, ReadRecycerNewViewBinding>() {
    companion object {
        fun createFragment(): Fragment {
            return SubjectReadMarkFragment2()
        }
    }

    /**
     * Sent with every list load. It starts as the user's subjects. initView resets it to 0 for
     * managers and directors, and event 27 replaces it.
     */
    private var subjectId: Int = 0
    private val adapterLazy = lazy { ReadMarkAdapter() }

    init {
        subjectId = UserInfoHolder.getUser().subjects
    }

    private fun delayedRetry() {
        onStatusRetry()
    }

    private fun onExamLoaded(data: ReadMarkExamEntity) {
        // Example: with qxk [A, B] and old [C], grayscale gives A, B, C; otherwise C, A, B.
        val packageList = ArrayList<ReadMarkPackageEntity>()
        // The grayscale flag decides whether subject tasks are listed before the old ones
        if (SpUtils.getBoolean("SUBJECT_IS_GRAYSCALE", false)) {
            data.qxkList.forEach { packageList.add(ReadMarkPackageEntity(null, it)) }
            data.oldList.forEach { packageList.add(ReadMarkPackageEntity(it, null)) }
        } else {
            data.oldList.forEach { packageList.add(ReadMarkPackageEntity(it, null)) }
            data.qxkList.forEach { packageList.add(ReadMarkPackageEntity(null, it)) }
        }
        val newList = NewListEntity<ReadMarkPackageEntity>()
        newList.setList(packageList)
        // Only the value 1 marks a further page; any other value ends load-more.
        newList.setHasNextPage(data.hasNextPage == 1)
        newList.setFirstPage(data.isFirstPage)
        // The final true is passed with every page; the refresh layout and the status manager are
        // handed over together with the list.
        SmartRefreshUtils.setListData(adapter, newList, mBind.readSmartRefresh, true, uiStatusManger)
    }

    private val adapter: ReadMarkAdapter get() = adapterLazy.value

    /**
     * newMarking chooses the screen. PairsReviewDetailActivity gets a fixed 0 and false, with isXk
     * last. Otherwise StartCorrectActivity gets examType and no flags.
     */
    private fun startCorrect(isArbitration: Boolean, markingType: Int, examGroupId: String, examType: Int, subject: Int, newMarking: Boolean, problem: Boolean, isXk: Boolean) {
        if (newMarking) {
            PairsReviewDetailActivity.start(this, isArbitration, markingType, examGroupId, 0, subject, problem, false, isXk)
        } else {
            StartCorrectActivity.start(this, markingType, examGroupId, examType, subject)
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.item_wait_hide_task_tv -> {
                EventTracker.onEvent(ReadTrackEvent.READ_HIDE_TASK.eventId(), null)
                // itemType 1 means the row holds a qxk entry, and any other type means an old
                // entry. If the expected entry is null, the tap does nothing.
                if (this.adapter.itemList().get(position).itemType == 1) {
                    this.adapter.itemList().get(position).qxk?.let {
                        // The row's position goes to the view model together with the group id.
                        mViewModel.hideSubjectTask(it.examGroupId, position, false)
                    }
                } else {
                    this.adapter.itemList().get(position).old?.let { old ->
                        mViewModel.hideTask(old.examGroupId, position, old.newMarking)
                    }
                }
            }

            R.id.item_wait_allot_task_btn -> {
                if (this.adapter.itemList().get(position).itemType == 1) {
                    this.adapter.itemList().get(position).qxk?.let {
                        MarkingUtils.instance.setSubject(it.subject)
                        // The progress flag is stored before the screen opens. It is true when the
                        // paper is set or the user's posts is 3, 2 or 5.
                        SpUtils.putBoolean("isShowReviewProgress", it.isPaperSet == 1 || UserInfoHolder.getUser().posts == 3 || UserInfoHolder.getUser().posts == 2 || UserInfoHolder.getUser().posts == 5)
                        openSubjectReviewDetail(it.isArbitration == 1, it.markingType, it.examGroupId, it.subject, it.newMarking, it.isProblem == 1, it.isPaperSet == 1, it.markingStatus)
                    }
                } else {
                    this.adapter.itemList().get(position).old?.let { old ->
                        MarkingUtils.instance.setSubject(old.subject)
                        // Subject 8 without third only shows a toast, and no screen opens.
                        if (old.subject == 8 && !old.third) {
                            ResUtils.showToast(ResUtils.getString(R.string.read_wc_toast_third))
                        } else {
                            SpUtils.putBoolean("isShowReviewProgress", old.paperSets || UserInfoHolder.getUser().posts == 3 || UserInfoHolder.getUser().posts == 2 || UserInfoHolder.getUser().posts == 5)
                            // markType 4 maps to markingType 1; every other markType maps to 0.
                            openReadDetail(old.arbReader, if (old.markType == 4) 1 else 0, old.examGroupId, old.subject, old.newMarking, old.problem, old.paperSets)
                        }
                    }
                }
            }

            R.id.item_wait_start_correct_btn -> {
                if (this.adapter.itemList().get(position).itemType == 1) {
                    this.adapter.itemList().get(position).qxk?.let {
                        if (it.paperReader) {
                            EventTracker.onEvent(ReadTrackEvent.READ_WAIT_START_CORRECT.eventId(), null)
                        } else {
                            EventTracker.onEvent(ReadTrackEvent.READ_PAIRS_REVIEW_PROGRESS.eventId(), null)
                        }
                        MarkingUtils.instance.setSubject(it.subject)
                        SpUtils.putBoolean("isShowReviewProgress", it.isPaperSet == 1 || UserInfoHolder.getUser().posts == 3 || UserInfoHolder.getUser().posts == 2 || UserInfoHolder.getUser().posts == 5)
                        // A paper reader gets examType 0, and anyone else gets 1.
                        openReviewDetail(it.isArbitration == 1, it.markingType, it.examGroupId, if (it.paperReader) 0 else 1, it.subject, it.newMarking, it.isProblem == 1, it.isPaperSet == 1, it.markingStatus)
                    }
                } else {
                    this.adapter.itemList().get(position).old?.let { old ->
                        if (old.paperReader) {
                            EventTracker.onEvent(ReadTrackEvent.READ_WAIT_START_CORRECT.eventId(), null)
                        } else {
                            EventTracker.onEvent(ReadTrackEvent.READ_PAIRS_REVIEW_PROGRESS.eventId(), null)
                        }
                        MarkingUtils.instance.setSubject(old.subject)
                        if (old.subject == 8 && !old.third) {
                            ResUtils.showToast(ResUtils.getString(R.string.read_wc_toast_third))
                        } else {
                            SpUtils.putBoolean("isShowReviewProgress", old.paperSets || UserInfoHolder.getUser().posts == 3 || UserInfoHolder.getUser().posts == 2 || UserInfoHolder.getUser().posts == 5)
                            // The old entry's paperSets goes into startCorrect's isXk parameter.
                            startCorrect(old.arbReader, if (old.markType == 4) 1 else 0, old.examGroupId, if (old.paperReader) 0 else 1, old.subject, old.newMarking, old.problem, old.paperSets)
                        }
                    }
                }
            }
        }
    }

    /**
     * examType and newMarking are accepted but not forwarded. The screen always receives 0 and
     * false in their places, along with paperSet and markingStatus.
     */
    private fun openReviewDetail(isArbitration: Boolean, markingType: Int, examGroupId: String, examType: Int, subject: Int, newMarking: Boolean, problem: Boolean, paperSet: Boolean, markingStatus: Int) {
        SubjectReviewDetailActivity.Companion.start(
            this,
            isArbitration,
            markingType,
            examGroupId,
            0,
            subject,
            problem,
            false,
            paperSet,
            markingStatus
        )
    }

    /**
     * A new marking opens PairsReviewDetailActivity with 1 and true. Otherwise
     * ClassBlendReadActivity opens with only the group id and subject.
     */
    fun openReadDetail(isArbitration: Boolean, markingType: Int, examGroupId: String, subject: Int, newMarking: Boolean, problem: Boolean, paperSet: Boolean) {
        if (newMarking) {
            PairsReviewDetailActivity.start(this, isArbitration, markingType, examGroupId, 1, subject, problem, true, paperSet)
        } else {
            ClassBlendReadActivity.start(this, examGroupId, subject)
        }
    }

    override fun initView(bundle: Bundle?) {
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
        RecyclerViewHelper.bindAdapter(mBind.readRecyclerView, adapter)
        // onRefresh returns the refresh layout, which onLoadMore then configures. Refresh passes
        // true as the third argument and load-more passes false; both pass false as the fourth,
        // which onStatusRetry sets to true.
        SmartRefreshUtils.onLoadMore(
            SmartRefreshUtils.onRefresh(mBind.readSmartRefresh) {
                mViewModel.loadExamList(subjectId, SubjectMarkingTabEnum.NORMAL.tabPosition, true, false)
            }
        ) {
            mViewModel.loadExamList(subjectId, SubjectMarkingTabEnum.NORMAL.tabPosition, false, false)
        }
        // Managers and directors load with subject 0 instead of their own subjects.
        subjectId = if (UserInfoHolder.isManager() || UserInfoHolder.isDirector()) {
            0
        } else {
            UserInfoHolder.getUser().subjects
        }
        // Registered after the default subject, so a pending sticky event's subject wins.
        EventBus.getDefault().register(this)
        // The first load runs 500 ms later on the current thread's looper. It runs in addition to
        // any reload that a sticky event starts during registration.
        Handler().postDelayed({ this.delayedRetry() }, 500)
    }

    fun openSubjectReviewDetail(isArbitration: Boolean, markingType: Int, examGroupId: String, subject: Int, newMarking: Boolean, problem: Boolean, paperSet: Boolean, markingStatus: Int) {
        SubjectReviewDetailActivity.Companion.start(this, isArbitration, markingType, examGroupId, 1, subject, problem, true, paperSet, markingStatus)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result reloads the list, whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, data)
        onStatusRetry()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here pairs with the register call in initView, so each new view registers
        // again and receives the last sticky event again.
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestSuccess() {
        // All three observers follow the view lifecycle; the two task observers share the same
        // removal logic.
        mViewModel.examList().observe(viewLifecycleOwner) { onExamLoaded(it) }
        mViewModel.taskChanged().observe(viewLifecycleOwner) { onTaskChanged(it) }
        mViewModel.taskUpdated().observe(viewLifecycleOwner) { onTaskUpdated(it) }
    }

    override fun onStatusRetry() {
        mViewModel.loadExamList(subjectId, SubjectMarkingTabEnum.NORMAL.tabPosition, true, true)
    }

    private fun onTaskChanged(position: Int) {
        // When only one row is left, the list is reloaded from the first page instead of removing
        // that row.
        if (adapter.itemList().size == 1) {
            onStatusRetry()
        } else {
            adapter.removeItem(position)
        }
    }

    private fun onTaskUpdated(position: Int) {
        // Same rule as onTaskChanged: one row left triggers a reload, and otherwise the given
        // position is removed.
        if (adapter.itemList().size == 1) {
            onStatusRetry()
        } else {
            adapter.removeItem(position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun setSelectedItem(event: EventBusEntity<*>) {
        when (event.tag) {
            27 -> {
                // Tag 27 expects a non-null RefreshTaskEntity. A null entity throws, and any other
                // type fails the cast.
                val entity = event.entity!!
                // This local shadows the field, so the next line copies it into the fragment
                // before reloading.
                val subjectId = (entity as RefreshTaskEntity).subjectId
                this.subjectId = subjectId
                onStatusRetry()
            }
            // Tag 28 reloads with the current subject unchanged.
            28 -> onStatusRetry()
        }
    }
}
