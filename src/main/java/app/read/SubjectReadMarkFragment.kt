/*
 * Shows the completed marking list for one subject, with refresh, paging and retry all reloading
 * through the view model. Loaded exam data arrives through an observer and is merged into one
 * adapter list. The observer is attached in onRequestSuccess. A sticky EventBus event can switch
 * the subject and trigger a reload. Row buttons open one of three progress activities, depending
 * on the item type and its marking flag.
 */
package app.read

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.net.entity.NewListEntity
import com.alnevel.library.read.R
import com.alnevel.library.read.activity.PairsSeeReviewProgressActivity
import com.alnevel.library.read.activity.SeeCommentProgressActivity
import com.alnevel.library.read.databinding.ReadRecycerNewViewBinding
import com.alnevel.library.read.entity.RefreshTaskEntity
import com.alnevel.library.read.subject.activity.SubjectSeeReviewProgressActivity
import com.alnevel.library.read.subject.entity.ReadMarkExamEntity
import com.alnevel.library.read.subject.entity.ReadMarkPackageEntity
import com.alnevel.library.read.subject.entity.SubjectMarkingTabEnum
import db.RecyclerViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import user.UserInfoHolder
import refresh.SmartRefreshUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rk.SpUtils
import pager.ReadMarkAdapter
import viewmodel.ReadViewModel

class SubjectReadMarkFragment : BaseVbFragment<ReadViewModel, ReadRecycerNewViewBinding>() {

    companion object {
        fun newInstance(): Fragment {
            return SubjectReadMarkFragment()
        }
    }

    /**
     * This initial value is replaced in initView before the first load, so it is only what
     * getSubjectId returns before then.
     */
    private var subjectId: Int = UserInfoHolder.getUserInfo().subjects

    private val markAdapter: ReadMarkAdapter by lazy { ReadMarkAdapter() }  //教师待批阅已完成

    override fun initView(savedInstanceState: Bundle?) {
        markAdapter.addChildClickViewIds(R.id.item_already_complete_see_btn)
        markAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int -> onItemChildClick(adapter, view, position) }
        RecyclerViewHelper.bindAdapter(mBind.readRecyclerView, markAdapter)
        // Pull-to-refresh and load-more send the same subject and tab and differ only in the third
        // argument: true reloads the first page, false fetches the next one.
        val instance = SmartRefreshUtils.onRefresh(mBind.readSmartRefresh) {
            mViewModel.loadMarkList(subjectId, SubjectMarkingTabEnum.COMPLETED.tabPosition, true, false)
        }
        SmartRefreshUtils.onLoadMore(instance) {
            mViewModel.loadMarkList(subjectId, SubjectMarkingTabEnum.COMPLETED.tabPosition, false, false)
        }

        // Users who can neither view nor manage all subjects are limited to their own subject;
        // anyone else gets 0.
        subjectId = if (UserInfoHolder.viewsAllSubjects().not() && UserInfoHolder.managesAllSubjects().not()) UserInfoHolder.getUserInfo().subjects else 0
        // A sticky event posted earlier is delivered during register, after subjectId is computed
        // above, so its subject wins.
        EventBus.getDefault().register(this)
        // The first load runs once the listeners, adapter and subject are all in place.
        onStatusRetry()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register call in initView, so each new view registers exactly once.
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestSuccess() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        mViewModel.getMarkExamData().observe(viewLifecycleOwner) { onExamLoaded(it) }
    }

    /**
     * Unlike refresh and load-more, the retry path passes true as the last argument.
     */
    override fun onStatusRetry() {
        mViewModel.loadMarkList(subjectId, SubjectMarkingTabEnum.COMPLETED.tabPosition, true, true)
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.item_already_complete_see_btn ->
                if (markAdapter.data[position].itemType == 1) {
                    markAdapter.data[position].qxk?.run {
                        SubjectSeeReviewProgressActivity.start(markingType, examGroupId)
                    }
                } else {
                    markAdapter.data[position].old?.run {
                        openProgressPage(newMarking, markType, examGroupId)
                    }
                }
        }
    }

    private fun onExamLoaded(data: ReadMarkExamEntity) {
        val list = ArrayList<ReadMarkPackageEntity>()
        // The shared-preference flag sets which group comes first. With 2 qxk and 3 old items,
        // true gives q,q,o,o,o and false gives o,o,o,q,q.
        if (SpUtils.getBoolean("SUBJECT_IS_GRAYSCALE", false)) {
            data.qxkList.forEach {
                list.add(ReadMarkPackageEntity(null, it))
            }
            data.oldList.forEach {
                list.add(ReadMarkPackageEntity(it, null))
            }
        } else {
            data.oldList.forEach {
                list.add(ReadMarkPackageEntity(it, null))
            }
            data.qxkList.forEach {
                list.add(ReadMarkPackageEntity(null, it))
            }
        }

        val entity =
            NewListEntity<ReadMarkPackageEntity>().also {
                it.list = list
                // Only the value 1 counts as a next page, so 0 or any other value ends paging.
                it.hasNextPage = data.hasNextPage == 1
                it.firstPage = data.isFirstPage
            }

        SmartRefreshUtils.setPageData(markAdapter, entity, mBind.readSmartRefresh, true, uiStatusManger)
    }

    // Tag 27 carries a RefreshTaskEntity with the subject to reload
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun setSelectedItem(entity: EventBusEntity<*>) {
        if (entity.tag == 27) {
            // The payload is cast without a check, so a tag-27 event must carry a
            // RefreshTaskEntity. Other tags are ignored.
            val bean = entity.entity as RefreshTaskEntity
            subjectId = bean.subjectId
            onStatusRetry()
        }
    }

    fun getSubjectId(): Int {
        // The value can change after creation, because events overwrite it.
        return subjectId
    }

    private fun openProgressPage(newMarking: Boolean, markType: Int, examGroupId: String) {
        // The newMarking flag picks the activity; both receive the same type and group id.
        if (newMarking) {
            PairsSeeReviewProgressActivity.start(markType, examGroupId)
        } else {
            SeeCommentProgressActivity.start(markType, examGroupId)
        }
    }

}
