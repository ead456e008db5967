/*
 * Hosts a tabbed reading-task screen: a ViewPager of task lists tied to a TabLayout whose custom
 * tab views are restyled on selection, plus subject and grade filter dialogs that broadcast the
 * choice over EventBus as code 27 with a RefreshTaskEntity. initView picks the tabs from the
 * user's posts value, wires the click, tab and page listeners, then calls onStatusRetry to load
 * grades and subjects. onRequestSuccess observes those lists into grades and subjects, which the
 * dialogs read each time they open. The selection fields (grade, subjectId, gradeIndex,
 * subjectIndex, statusIndex) are shared between both dialogs and the event payload, and page
 * changes plus first visibility send tracking events.
 */
package app.read

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.net.entity.GradeAllEntity
import com.alnevel.library.net.entity.SubjectEntity
import com.alnevel.library.read.R
import com.alnevel.library.read.databinding.ReadFragmentReadBinding
import com.alnevel.library.read.entity.RefreshTaskEntity
import com.alnevel.library.read.utils.TopSubjectDialogView
import app.bridge.EventTracker
import app.bridge.ReadTrackEvent
import db.ViewUtils
import popup.Popup.DialogBuilder
import user.UserInfoHolder
import pager.ReadPagerAdapter
import org.greenrobot.eventbus.EventBus
import viewmodel.ReadViewModel

class ReadFragment : BaseVbFragment<ReadViewModel, ReadFragmentReadBinding>() {

    companion object {

        fun create() = ReadFragment()

    }

    /**
     * Starts from the user's info; the subject dialog later overwrites it, falling back to "1"
     * when the user's grade is null or "0".
     */
    var grade = UserInfoHolder.info().grade

    /**
     * Replaced wholesale by each grades emission; a dialog opened before the first emission
     * receives an empty list.
     */
    var grades = arrayListOf<GradeAllEntity>()

    /**
     * Only the screen-filter callback updates this; both dialogs receive it as the starting grade
     * position.
     */
    var gradeIndex = 0

    lateinit var adapter: ReadPagerAdapter

    /**
     * Subject id carried in the refresh event, first from user info, then from whichever dialog
     * picks a subject.
     */
    var subjectId = UserInfoHolder.info().subjects

    /**
     * Status position chosen in the screen filter and passed back as selectStatusIndex when it
     * reopens; the subject dialog always passes 0.
     */
    var statusIndex = 0

    /**
     * Default titles; initView replaces this before the adapter is built, so only that replacement
     * reaches the pager.
     */
    private var tabTitles = arrayOf("待完成", "已完成", "已隐藏", "进度监管")

    /**
     * Index 0 is always the all-subjects entry added in onRequestSuccess, so subjectIndex 0
     * selects that entry.
     */
    val subjects = arrayListOf<SubjectEntity>()

    var subjectIndex = 0

    /**
     * Stays true until setUserVisibleHint first reports visibility, so that path tracks the
     * pending tab only once.
     */
    private var waitTrackPending = true

    /**
     * Only position 0 starts styled as selected (16sp, primary colour, indicator on), matching the
     * pager's first page; the tab listener below reapplies the same values on later selections.
     */
    private fun createTabView(position: Int, tabTitle: String): View {
        val tabView =
            LayoutInflater.from(mActivity).inflate(R.layout.read_tab_view, null)
        val tabTitleTextView: AppCompatTextView = tabView.findViewById(R.id.read_tab_view_tv)
        tabTitleTextView.text = tabTitle

        //更改选中Tab的样式
        if (position == 0) {
            tabTitleTextView.setTextColor(resources.getColor(R.color.colorTextColor))
            tabTitleTextView.textSize = 16f
        } else {
            tabTitleTextView.setTextColor(resources.getColor(R.color.colorTextColor_2))
            tabTitleTextView.textSize = 14f
        }
        //指示器
        ViewUtils.setSelected(tabView.findViewById(R.id.read_tab_view_iv), position == 0)
        return tabView

    }


    override fun initView(savedInstanceState: Bundle?) {
        //判断身份来确定显示的Tab
        tabTitles = if (UserInfoHolder.info().posts == 2 || UserInfoHolder.info().posts == 3 || UserInfoHolder.info().posts == 5) {
            arrayOf("待完成", "已完成", "已隐藏", "进度监管")
        } else {
            arrayOf("待完成", "已完成", "已隐藏")
        }
        // One handler for three views, dispatched by view id.
        ViewUtils.setOnclickNoRepeat(mBind.readFragmentSubjectTv, mBind.readFragmentSubjectIv, mBind.readFragmentScreenIv) { cl ->
            when (cl.id) {
                mBind.readFragmentSubjectTv.id, mBind.readFragmentSubjectIv.id -> {
                    // Subject dialog opened with the filter flag false and status 0; only
                    // selectSubject acts, updating the label, subjectId, subjectIndex and grade,
                    // then posting the event without a marking status.
                    DialogBuilder(mActivity)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .attachTo(mBind.readFragmentCl)
                        .setContentView(
                            TopSubjectDialogView(mActivity,
                                subjects,
                                grades,
                                subjectIndex,
                                gradeIndex,
                                false,
                                selectStatusIndex = 0,
                                hasSelectSubjectAllClick = true,
                                selectSubjects = { _, _, _, _, _ -> },
                                selectSubject = {
                                    mBind.readFragmentSubjectTv.text = subjects[it].subjectName
                                    subjectId = subjects[it].subjectId
                                    subjectIndex = it
                                    grade =
                                        if (UserInfoHolder.info().grade == null || "0" == UserInfoHolder.info().grade) "1" else UserInfoHolder.info().grade
                                    //发送通知更新科目
                                    EventBus.getDefault().post(EventBusEntity(27, RefreshTaskEntity(subjectId, grade)))
                                })).show()


                }
                mBind.readFragmentScreenIv.id -> {
                    // Same posts check as the tab list, so the screen icon does nothing for users
                    // without the fourth tab.
                    if (UserInfoHolder.info().posts == 2 || UserInfoHolder.info().posts == 3 || UserInfoHolder.info().posts == 5) {
                        // Filter dialog opened with the flag true; its selectSubjects callback
                        // stores subject, grade, grade position and status position and posts code
                        // 27 with the marking status added.
                        DialogBuilder(mActivity)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .attachTo(mBind.readFragmentCl)
                            .setContentView(
                                TopSubjectDialogView(mActivity,
                                    subjects,
                                    grades,
                                    subjectIndex,
                                    gradeIndex,
                                    true,
                                    selectStatusIndex = statusIndex,
                                    hasSelectSubjectAllClick = true,
                                    selectSubjects = { index, gradePosition, gradeValue, markingStatus, statusPosition ->
                                        subjectId = subjects[index].subjectId
                                        mBind.readFragmentSubjectTv.text = subjects[index].subjectName
                                        grade = gradeValue
                                        gradeIndex = gradePosition
                                        subjectIndex = index
                                        statusIndex = statusPosition
                                        EventBus.getDefault().post(EventBusEntity(27, RefreshTaskEntity(subjectId, grade, markingStatus)))
                                    },
                                    selectSubject = {}
                                )).show()
                    }
                }
            }

        }

        // Kept in the adapter field so offscreenPageLimit can read its count below.
        mBind.readViewPager.adapter = ReadPagerAdapter(childFragmentManager, tabTitles, true).also { adapter = it }
        //与ViewPager关联
        mBind.readTabLayout.setupWithViewPager(mBind.readViewPager)
        //添加自定义Tab样式
        tabTitles.forEachIndexed { index, tabTitle ->
            mBind.readTabLayout.getTabAt(index)!!.customView = createTabView(index, tabTitle)
        }
        //添加Tab点击事件
        mBind.readTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                //选择了某个Tab
                val customView = tab?.customView ?: return
                val textView = customView.findViewById<AppCompatTextView>(R.id.read_tab_view_tv)
                textView.setTextColor(resources.getColor(R.color.colorTextColor))
                textView.textSize = 16f
                ViewUtils.show(customView.findViewById(R.id.read_tab_view_iv))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //离开了某个Tab
                val customView = tab?.customView ?: return
                val textView = customView.findViewById<AppCompatTextView>(R.id.read_tab_view_tv)
                textView.setTextColor(resources.getColor(R.color.colorTextColor_2))
                textView.textSize = 14f
                ViewUtils.hide(customView.findViewById(R.id.read_tab_view_iv))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        //设置ViewPager预加载页数
        mBind.readViewPager.offscreenPageLimit = adapter.count


        mBind.readViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Tracks only indexes 0 to 3; afterwards the subject row shows on every page but 3 and
            // the screen icon only on page 3, so the two filters never show together.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        //待完成
                        EventTracker.track(ReadTrackEvent.READ_WAIT_COMPLETE.code(), null)
                    }
                    1 -> {
                        //已完成
                        EventTracker.track(ReadTrackEvent.READ_ALREADY_COMPLETE.code(), null)
                    }
                    2 -> {
                        //已隐藏
                        EventTracker.track(ReadTrackEvent.READ_ALREADY_HIDE.code(), null)
                    }
                    3 -> {
                        //进度监管
                        EventTracker.track(ReadTrackEvent.READ_PROGRESS_MONITORING.code(), null)
                    }
                }

                //进度监管页不要科目
                ViewUtils.setVisible(mBind.readFragmentSubjectLl, position != 3)
                //进度监管展示筛选
                ViewUtils.setVisible(mBind.readFragmentScreenIv, position == 3)
            }

        })
        // Called last, once the views and listeners exist.
        onStatusRetry()

    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the fragment's view is
     * destroyed.
     */
    override fun onRequestSuccess() {
        // Replaces grades wholesale on each emission; subjects are replaced below as well.
        mViewModel.gradesLiveData().observe(viewLifecycleOwner) { list ->
            grades = list
        }
        // Each emission replaces the entries with a fresh "全学科" entry and the list, so a second
        // emission (for example after onStatusRetry) keeps one of each.
        mViewModel.subjectsLiveData().observe(viewLifecycleOwner) { list ->
            subjects.clear()
            subjects.add(SubjectEntity(0, "全学科", 0))
            subjects.addAll(list)
            // If the user's subject or grade is unset, every pass resets to index 0; otherwise the
            // entry whose id equals the user's subjects sets the label and index, e.g. list [A id
            // 5, B id 7] with user subject 7 gives subjectIndex 2 because of the leading entry.
            // With no match, subjectIndex keeps its previous value.
            for (i in 0 until subjects.size) {
                if (UserInfoHolder.isSubjectUnset() || UserInfoHolder.isGradeUnset()) {
                    subjectIndex = 0
                    mBind.readFragmentSubjectTv.text = subjects[subjectIndex].subjectName
                } else {
                    if (subjects[i].subjectId == UserInfoHolder.info().subjects) {
                        mBind.readFragmentSubjectTv.text = subjects[i].subjectName
                        subjectIndex = i
                    }
                }

            }

        }
    }

    /**
     * Loads grades first, then subjects; their results are read through the LiveData observed in
     * onRequestSuccess.
     */
    override fun onStatusRetry() {
        mViewModel.loadGrades()
        mViewModel.loadSubjects()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Tracks the pending tab on first visibility; clearing the flag stops repeats when
        // visibility toggles, leaving later page-0 events to onPageSelected.
        if (isVisibleToUser && waitTrackPending) {
            EventTracker.track(ReadTrackEvent.READ_WAIT_COMPLETE.code(), null)
            waitTrackPending = false
        }
    }

}
