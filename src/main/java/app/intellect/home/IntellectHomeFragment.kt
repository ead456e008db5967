/*
 * A fragment that shows a subject's home feed: a RecyclerView of header, module and paper items, a
 * swipe-to-refresh spinner and a basket badge. initView registers one binder per item type,
 * submits the starting list from ItemListFactory and calls onStatusRetry, which clears the view
 * model and reloads it. onRequestSuccess then attaches the LiveData observers. They write titles,
 * modules and papers into the fragment's `items` list, then either notify the adapter at a fixed
 * index or resubmit the list. onResume fetches the school setting, the basket and paper data
 * again, choosing which to fetch from the subject mode held in AppState.
 */
package app.intellect.home

import app.home.SubjectHomeAdapter
import app.home.SubjectHomeAdapter.HeaderBinder
import app.home.SubjectHomeAdapter.ModuleBinder
import app.home.SubjectHomeAdapter.ModuleItem
import app.home.SubjectHomeAdapter.PaperBinder
import app.home.SubjectHomeAdapter.PaperItem
import app.home.SubjectHomeAdapter.SubjectHeaderItem
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import collection.CollectionUtils
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.libary.jetpack.base.eventViewModel
import com.alnevel.library.db.entity.DbTopicBasketEntity
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.net.entity.SurveyEntity
import com.alnevel.library.net.entity.definition.TopicBasketEntity
import com.alnevel.library.net.entity.home.HomeQualityPaperInfoEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.IntellectMainHomeBinding
import com.alnevel.library.paper.intellect.activity.IntellectChangeTextBookActivity
import com.alnevel.library.paper.definition.activity.DefinitionBasketActivity
import com.alnevel.library.paper.selection.activity.SelectionPaperActivity
import com.alnevel.library.paper.subject.activity.SubjectBasketActivity
import com.alnevel.library.paper.subject.entity.SubjectTopicBasketEntity
import com.alnevel.library.paper.subject.popup.SubjectQuestionnairePopup
import dao.BasketDao
import db.RecyclerViewHelper
import db.ResourceUtils
import factory.ItemListFactory
import app.bridge.GradeUtils
import popup.Popup
import state.AppState
import eb.LoadStatus
import kc.ToastUtils
import db.ViewUtils
import user.UserInfoHolder
import user.UserInfoHolder.getUserInfo
import utils.ConfigUtils
import util.JsonUtil
import util.ResUtils
import rk.SpUtils
import app.subject.SubjectHomeViewModel

class IntellectHomeFragment : BaseVbFragment<SubjectHomeViewModel, IntellectMainHomeBinding>() {
    /**
     * The same instance is posted to the default EventBus on every swipe refresh.
     */
    private var eventEntity = EventBusEntity<String?>(3, null)
    /**
     * Null until topicBasket first emits. It is handed as is to DefinitionBasketActivity when the
     * badge is tapped.
     */
    private var basketEntity: DbTopicBasketEntity? = null
    private val adapter = SubjectHomeAdapter()


    /**
     * An ordered feed list. The observers expect the header at index 0, and index 1 is either the
     * module row or the place where one gets inserted.
     */
    private var items = ItemListFactory.createItems()

    /**
     * 是否第一次加载
     * */
    private var firstLoad = true

    companion object {
        /**
         * The bundle may be null; it is set as the fragment's arguments without any check.
         */
        fun newInstance(bundle: Bundle?): IntellectHomeFragment {
            return IntellectHomeFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A refresh posts the event and reloads. The spinner is stopped again by the tabNav and
        // paper observers or by onRequestError.
        mBind.mainHomeSwipe.setOnRefreshListener {
            org.greenrobot.eventbus.EventBus.getDefault().post(eventEntity)
            onStatusRetry()
        }
        // Each item class is mapped to its binder. Every binder gets this fragment.
        adapter
            .register(SubjectHeaderItem::class.java, HeaderBinder(this))
            .register(ModuleItem::class.java, ModuleBinder(this))
            .register(PaperItem::class.java, PaperBinder(this))
        RecyclerViewHelper.bind(mBind.mainHomeRecyclerView, adapter)
        // Change animations are turned off, so the in-place notifyItemChanged updates to the
        // header and the modules redraw with no fade.
        disableItemAnimations(mBind.mainHomeRecyclerView)
        adapter.submitItems(items)
        // The spinner shows during the first load, before any observer has data.
        mBind.mainHomeSwipe.isRefreshing = true
        onStatusRetry()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a textbook change the whole list is rebuilt from the factory, so no header,
        // modules or papers from the old textbook remain, and then the data is reloaded.
        if (requestCode == IntellectChangeTextBookActivity.REQUEST_CODE) {
            items = ItemListFactory.createItems()
            adapter.replaceItems(items)
            onStatusRetry()
        }
        // Returning from request code 4 only refreshes the paper data by subject.
        if (requestCode == 4) {
            mViewModel.getPaperDataBySubjectId()
        }
    }

    override fun onBindViewClick() {
        ViewUtils.setOnclickNoRepeat(mBind.mainHomeBasketFrame) {
            if (it.id == mBind.mainHomeBasketFrame.id) {
                // The badge text is non-empty only when the count is above zero (see
                // onCountChanged), so this works as a "basket has topics" check. A count of 2
                // opens the basket; 0 shows the toast.
                if (ViewUtils.hasContent(mBind.mainHomeBasketText)) {
                    // In definition mode for a school that is not all-school, the definition
                    // basket opens with the cached basketEntity. Otherwise the subject basket
                    // opens for the current subject.
                    if (ResUtils.isDefinitionMode(AppState.subjectId()) && !AppState.isAllSchool()) {
                        DefinitionBasketActivity.start(
                            this,
                            basketEntity,
                            false,
                            true
                        )
                    } else {
                        SubjectBasketActivity.start(
                            mActivity,
                            subjectId = AppState.subjectId()
                        )
                    }
                } else {
                    ToastUtils.showToast("请先添加试题")
                }
            }
        }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        // Only errors from this one request path are shown to the user. Any error still stops the
        // spinner.
        if (loadStatus.requestPath == "teacher/paper/math/fine-quality/v2/list") {
            ToastUtils.showToast(loadStatus.message)
        }
        mBind.mainHomeSwipe.isRefreshing = false
    }

    override fun onRequestSuccess() {
        mViewModel.subjectTextbooks.observe(viewLifecycleOwner) { list ->
            val subjectEntity = list[CollectionUtils.subjectPosition(list)]
            val textbookEntity = subjectEntity.textbookModuleList[CollectionUtils.textbookPosition(subjectEntity)]
            val subjectId = subjectEntity.subjectId
            val subjectName = subjectEntity.subjectName
            AppState.setSubject(
                subjectId,
                subjectName
            )
            AppState.setTextbook(
                textbookEntity.textbookModuleId,
                textbookEntity.name
            )
            // Title choice: English gets a fixed label. Non-primary subjects outside section 3 in
            // definition mode get either a fixed maths label (all-school) or the formatted label
            // with the textbook name; otherwise the subject name is used.
            if (ResUtils.isEnglish(AppState.subjectId())) {
                (items[0] as? SubjectHeaderItem)?.setTitle("英语")
            } else if (!ResUtils.isPrimary(AppState.subjectId()) && getUserInfo().section != 3) {
                if (ResUtils.isDefinitionMode(AppState.subjectId()) && AppState.isAllSchool()) {
                    (items[0] as? SubjectHeaderItem)?.setTitle("数学")
                } else if (ResUtils.isDefinitionMode(AppState.subjectId())) {
                    val title = String.format(
                        ResourceUtils.getString(R.string.definition_create_paper_grade_format),
                        "数学",
                        textbookEntity.name
                    )
                    (items[0] as? SubjectHeaderItem)?.setTitle(title)
                } else {
                    // An empty AppState subject name falls back to the logged-in user's subject
                    // name.
                    val title = if (!TextUtils.isEmpty(AppState.subjectName()))
                        AppState.subjectName() else getUserInfo().subjectName
                    (items[0] as? SubjectHeaderItem)?.setTitle(title)
                }

            } else {
                val title = if (!TextUtils.isEmpty(AppState.subjectName()))
                    AppState.subjectName() else getUserInfo().subjectName
                (items[0] as? SubjectHeaderItem)?.setTitle(title)
            }
            // setTitle uses a safe cast, so if index 0 is not a header no title is set, but row 0
            // is still redrawn.
            adapter.notifyItemChanged(0)
        }
        mViewModel.topicBasketSubject.observe(viewLifecycleOwner) {
            onBasketUpdated(it)
        }
        mViewModel.topicBasket.observe(viewLifecycleOwner) { entity: TopicBasketEntity ->
            val dbTopicBasketEntity =
                JsonUtil.fromJson(JsonUtil.toJson(entity), DbTopicBasketEntity::class.java)
            basketEntity = dbTopicBasketEntity
            if (ResUtils.isNotNull(dbTopicBasketEntity)) {
                // The row key is the basketId. The row is updated if findByKey finds it and
                // inserted if not, and the id is also saved in SpUtils under "basketId".
                basketEntity?.key = entity.basketId
                if (ResUtils.isNotNull(BasketDao.findByKey(entity.basketId))) {
                    BasketDao.update(dbTopicBasketEntity)
                } else {
                    BasketDao.insert(dbTopicBasketEntity)
                }
                SpUtils.put("basketId", entity.basketId)
            }
        }
        // The new school setting goes into AppState first. The stored user is changed and saved,
        // encoded, under "USER" only when user info exists. Then the subject id is published and
        // the setting passed to the view model.
        mViewModel.trialSchoolResult.observe(viewLifecycleOwner) { setting ->
            AppState.setAllSchool(setting)
            if (getUserInfo() != null) {
                getUserInfo().allSubjectSchool = setting
                SpUtils.put(
                    "USER",
                    ConfigUtils.encode(
                        JsonUtil.toJson(getUserInfo()),
                        UserInfoHolder.USER_KEY,
                        UserInfoHolder.USER_MODE
                    )
                )
            }
            eventViewModel.subjectIdData().value = AppState.subjectId()
            mViewModel.setSchoolSetting(AppState.subjectId(), setting)
        }
        // Any tab response stops the spinner, and the first data block, if there is one, starts
        // the full paper load.
        mViewModel.tabNav.observe(viewLifecycleOwner) { modules ->
            mBind.mainHomeSwipe.isRefreshing = false
            if (!modules.dataBlocks.isNullOrEmpty()) {
                mViewModel.loadSubjectAllPaperData(modules.dataBlocks[0])
            }
            if (!modules.modules.isNullOrEmpty()) {
                // items[1] needs at least two entries. For example [header, paper] becomes
                // [header, module, paper] on the first modules; later responses update that
                // ModuleItem in place.
                val moduleItem = items[1]
                if (moduleItem is ModuleItem) {
                    moduleItem.setModules(modules.modules)
                    adapter.notifyItemChanged(1)
                } else {
                    items.add(1, ModuleItem(modules.modules))
                    adapter.submitItems(items)
                }
            }
        }
        mViewModel.banners.observe(viewLifecycleOwner) { list ->
            val header = adapter.getItems().firstOrNull { it is SubjectHeaderItem }
            if (header == null) {
                adapter.addItem(
                    0,
                    SubjectHeaderItem(
                        list,
                        AppState.subjectName()
                    )
                )
            } else {
                (header as? SubjectHeaderItem)?.let {
                    it.setItems(list)
                    adapter.notifyItemChanged(0)
                }
            }
        }
        // Every count emission rewrites the badge text.
        mViewModel.count().observe(viewLifecycleOwner) { count ->
            onCountChanged(count)
        }
        // A null pageInfo or an empty list leaves the feed unchanged, though the spinner still
        // stops.
        mViewModel.qualityTopic.observe(viewLifecycleOwner) { page ->
            mBind.mainHomeSwipe.isRefreshing = false
            val records = page.pageInfo ?: return@observe
            if (records.list.isNullOrEmpty()) return@observe
            // Each PaperItem gets its own copy of the first five records (8 records give 5; 3 give
            // all 3), and the list is resubmitted after each PaperItem is filled.
            items.forEachIndexed { index, item ->
                if (item !is PaperItem) return@forEachIndexed
                val data: MutableList<HomeQualityPaperInfoEntity> = ArrayList()
                // show at most five papers
                (if (records.list.size > 5) records.list
                    .subList(0, 5) else records.list).forEach { paper ->
                    data.add(paper)
                }
                (items[index] as PaperItem).setPapers(data)
                adapter.submitItems(items)
            }
        }
        // The same five-paper fill as qualityTopic, but the page itself is the records, without a
        // pageInfo wrapper.
        mViewModel.pageInfo.observe(viewLifecycleOwner) { page ->
            mBind.mainHomeSwipe.isRefreshing = false
            val records = page ?: return@observe
            if (records.list.isNullOrEmpty()) return@observe
            items.forEachIndexed { index, item ->
                if (item !is PaperItem) return@forEachIndexed
                val data: MutableList<HomeQualityPaperInfoEntity> = ArrayList()
                (if (records.list.size > 5) records.list
                    .subList(0, 5) else records.list).forEach { paper ->
                    paper.subjectId = 8
                    data.add(paper)
                }
                (items[index] as PaperItem).setPapers(data)
                adapter.submitItems(items)
            }
        }
        // The same null or empty guard and five-paper fill, for the quality page source.
        mViewModel.qualityPageInfo.observe(viewLifecycleOwner) { page ->
            mBind.mainHomeSwipe.isRefreshing = false
            val records = page ?: return@observe
            if (records.list.isNullOrEmpty()) return@observe
            items.forEachIndexed { index, item ->
                if (item !is PaperItem) return@forEachIndexed
                val data: MutableList<HomeQualityPaperInfoEntity> = ArrayList()
                (if (records.list.size > 5) records.list
                    .subList(0, 5) else records.list).forEach { paper ->
                    data.add(paper)
                }
                (items[index] as PaperItem).setPapers(data)
                adapter.submitItems(items)
            }
        }
        // The same null or empty guard and five-paper fill, for the all-papers page loaded from
        // the first tab data block.
        mViewModel.allPaperPageInfo.observe(viewLifecycleOwner) { page ->
            mBind.mainHomeSwipe.isRefreshing = false
            val records = page ?: return@observe
            if (records.list.isNullOrEmpty()) return@observe
            items.forEachIndexed { index, item ->
                if (item !is PaperItem) return@forEachIndexed
                val data: MutableList<HomeQualityPaperInfoEntity> = ArrayList()
                (if (records.list.size > 5) records.list
                    .subList(0, 5) else records.list).forEach { paper ->
                    data.add(paper)
                }
                (items[index] as PaperItem).setPapers(data)
                adapter.submitItems(items)
            }
        }
        // The target id comes from the college-entrance value when trueTopic is set and from the
        // senior-three value otherwise. Each category's children are searched for that id, and a
        // match opens SelectionPaperActivity with the category and child indices.
        mViewModel.definitionPaperTabRoot.observe(viewLifecycleOwner) { page ->
            val name = if (page.trueTopic) {
                page.collegeEntranceExaminationValue
            } else {
                page.seniorThreeFamousSchoolPaperValue
            }
            page.fineQualityCategoryReqDTOList.forEachIndexed { firstIndex, entity ->
                run children@{
                    entity.childrenCategoryListReqDTOList.forEachIndexed { secondIndex, itemEntity ->
                        if (name == itemEntity.id) {
                            SelectionPaperActivity.start(
                                page.fineQualityCategoryReqDTOList,
                                firstIndex,
                                secondIndex
                            )
                            // stop searching this category, continue with the next one
                            return@children
                        }
                    }
                }
            }
        }
        // A null survey is ignored without using up firstLoad.
        mViewModel.survey.observe(viewLifecycleOwner) { entity: SurveyEntity? ->
            if (null != entity && firstLoad) {
                firstLoad = false
                // The popup shows only for operation 0 with status 1. Cancelling it marks the
                // survey read for this teacher.
                if (entity.operation == 0 && entity.status == 1) {
                    Popup.DialogBuilder(mActivity).setCustomView(
                        SubjectQuestionnairePopup(mActivity, entity).apply {
                            setOnCancel {
                                mViewModel.signRead(
                                    it.surveyId,
                                    getUserInfo().teacherId
                                )
                            }
                        }).show()
                }
            }
        }
        // The shared GradeSelectionHandler object is the observer, so each paperNewHome emission
        // opens the selection screen.
        mViewModel.paperNewHome.observe(viewLifecycleOwner, GradeSelectionHandler)
    }

    override fun onResume() {
        super.onResume()
        // The school setting is fetched again on every resume, so its observer runs again and
        // republishes the subject id.
        mViewModel.loadTrialSchool(getUserInfo().schoolId)
        // Back from a paper's detail or the basket: the badge counts the basket as it is now (the
        // first resume comes with the feed's own load, which reads the basket once its textbook is settled).
        if (isLoad()) {
            mViewModel.getBasketInfo(AppState.subjectId())
            mViewModel.getBasketInfoOld(AppState.subjectId(), AppState.textbookId())
        }
        // Primary subjects and all-school settings load paper data by subject id.
        if (ResUtils.isPrimary(AppState.subjectId()) || AppState.isAllSchool()) {
            mViewModel.getPaperDataBySubjectId()
        }
        // Definition mode outside all-school loads the papers for the grade GradeUtils reports as
        // current.
        if (ResUtils.isDefinitionMode(AppState.subjectId()) && !AppState.isAllSchool()) {
            mViewModel.loadGradePapers(AppState.subjectId(), GradeUtils.currentGrade())
        }
    }

    /**
     * Clears the view model before loading, so the observers do not see results from the last load
     * while the new one runs. This is the path for the first load, swipe refresh, retry and
     * textbook change.
     */
    override fun onStatusRetry() {
        mViewModel.clearData()
        mViewModel.loadTrialSchool(getUserInfo().schoolId)
        mViewModel.loadSubjectData(AppState.subjectId())
    }

    /**
     * For example, a count of 3 shows "3", while 0 or null shows an empty badge.
     */
    private fun onCountChanged(count: Int?) {
        // The badge shows the basket's topic count; with none it is empty and tapping asks for topics.
        mBind.mainHomeBasketText.text = if (count != null && count > 0) count.toString() else ""
    }

    private fun onBasketUpdated(entity: SubjectTopicBasketEntity) {

    }

    private fun disableItemAnimations(recyclerView: RecyclerView) {
        // Returns without changes when the view or its animator is missing.
        if (ResUtils.isNull(recyclerView) || ResUtils.isNull(
                recyclerView.getItemAnimator()
            )
        ) return
        val animator = recyclerView.getItemAnimator()
        if (animator != null) {
            // Zero durations make adds, changes and moves apply at once. The cast expects a
            // SimpleItemAnimator, and RecyclerView's default animator is one.
            animator.addDuration = 0
            animator.changeDuration = 0
            animator.moveDuration = 0
            (animator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
    }
}
