/*
 * Shows the topics of one selection paper, chosen by paperId, and handles what can be done with
 * it: collecting it into folders, the topic basket, adaptation, parallel papers and downloading.
 * The presenter loads the detail. onViewSuccess then fills the list, sets the collect state and
 * builds a DownloadBody, which onRightClick later adjusts and sends back to the presenter. A link
 * handed to onDownloadUrl must stay inside the paper download folder before FileDownloader fetches
 * it; every listener event is forwarded through downloadCallback to this activity's handlers,
 * which drive a progress dialog. Basket changes are saved through BasketDao and posted on EventBus
 * with tag 15.
 */
package com.alnevel.library.paper.selection.clazz.activity

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.alnevel.library.bridge.core.kotlin.KtMVPActivity
import com.alnevel.library.bridge.dialog.CollectFolderPopup
import com.alnevel.library.bridge.entity.TopicGroupPopupChildEntity
import com.alnevel.library.bridge.entity.TopicGroupPopupEntity
import com.alnevel.library.bridge.popup.TopicGroupPopup
import com.alnevel.library.db.entity.DbTopicBasketEntity
import com.alnevel.library.net.body.home.DownloadBody
import com.alnevel.library.net.entity.CollectFolderEntity
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.net.entity.definition.TopicBasketEntity
import com.alnevel.library.net.entity.home.HomeMathTestPaperDetailEntity
import com.alnevel.library.paper.ItemEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.ClazzSelectionActivityTopicsDetailsBinding
import com.alnevel.library.paper.definition.activity.DefinitionBasketActivity
import com.alnevel.library.paper.definition.activity.DefinitionPreviewPaperActivity
import com.alnevel.library.paper.definition.entity.popup.PaperDownloadEntity
import com.alnevel.library.paper.journal.dialog.DownloadDialog
import com.alnevel.library.paper.selection.clazz.impl.SelectionTopicsDetailsPresenterImpl
import com.alnevel.library.paper.truetopic.utlis.TrueTopicDownloadListPopWindow
import com.lxj.xpopup.XPopup
import kc.ToastUtils
import java.io.File
import com.alibaba.android.arouter.launcher.ARouter
import db.ViewUtils
import helper.EditTextUtils
import viewclick.setClickListeners
import user.UserInfoHolder
import mb.MultiItemAdapter
import qa.BaseTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rk.DownloadCacheUtils
import util.JsonUtil
import rk.ProcessKiller
import util.ResUtils
import rk.SpUtils
import selection.paper.topic.SelectionTopicAdapter
import uh.PaperTopicConverter
import app.bridge.EventTracker
import app.bridge.ReadTrackEvent
import dao.BasketDao
import wh.SelectionTopicsDetailsView
import xf.DownloadDataStore
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException
import zf.PopupHelper
import ch.DownloadCallback
import ch.DownloadStatusView

/**
 * The route path is how other screens open this one, always with a bundle that carries paperId,
 * readNum and downLoadNum.
 */
@Route(path = "/clazz/topic/detail")
class SelectionTopicsDetailsActivity :
    KtMVPActivity<SelectionTopicsDetailsPresenterImpl, HomeMathTestPaperDetailEntity, ClazzSelectionActivityTopicsDetailsBinding>(),
    SelectionTopicsDetailsView, SelectionTopicAdapter.SelectionTopicListener, DownloadCallback, DownloadStatusView {

    /**
     * Assigned only when the activity has a bundle, and every presenter call made here reads it.
     */
    private lateinit var paperId: String

    /**
     * The multi-type adapter behind the topic list. completed() also reads and rewrites its first
     * item.
     */
    private var pageProvider: BaseTypeAdapter<ItemEntity<Any>>? = null

    /**
     * The current FileDownloader task. onRightClick refuses a new download while this one is
     * running, and onDismiss pauses it.
     */
    private var downloadTask: BaseDownloadTask? = null

    private var paperDetail: HomeMathTestPaperDetailEntity? = null

    private var downloadDialog: DownloadDialog? = null
    /**
     * Always this activity once initCreate has run. The download listener forwards every event
     * through this field.
     */
    private var downloadCallback: DownloadCallback? = null

    /**
     * View count passed in by the caller. onViewSuccess shows it plus one.
     */
    private var readNum = 0
    /**
     * Starts from the bundle, is replaced by the server's count in onViewSuccess, and goes up by
     * one on each completed download.
     */
    private var downLoadNum = 0

    private var topicItems: List<ItemEntity<Any>>? = null
    /**
     * Null until the presenter reports basket info or another screen posts a tag 15 event. While
     * it is null, basket toggles on topics are ignored.
     */
    private var basketEntity: DbTopicBasketEntity? = null

    /**
     * Built only in onViewSuccess, so a download cannot start before the paper detail has loaded.
     */
    private lateinit var downloadBody: DownloadBody
    /**
     * Question types with their topics. It stays empty until the detail loads, so the parallel
     * paper popup would have no groups before then.
     */
    private var typeList: List<DownloadBody.TypeBean> =
        arrayListOf()

    private lateinit var collectFolderPopup: CollectFolderPopup
    /**
     * Download options offered by the download popup. The position of the chosen entry becomes the
     * download type.
     */
    private var paperDownloadList: ArrayList<PaperDownloadEntity> = arrayListOf()

    private lateinit var downloadPopWindow: TrueTopicDownloadListPopWindow

    companion object {

    }

    override val layoutId: Int = R.layout.clazz_selection_activity_topics_details

    override val detailsActivity: SelectionTopicsDetailsActivity
        get() = this@SelectionTopicsDetailsActivity

    /**
     * Without a bundle the screen shows the empty state and stops before registering with EventBus
     * or loading anything.
     */
    override fun initCreate(savedInstanceState: Bundle?) {
        if (bundle == null) {
            onChangeRootUI("StatusLayout:Empty")
            return
        }
        // Sets the right toolbar label; tapping it runs onRightClick.
        toolbar.setRightTvText("下载试卷")
        // Registers for tag 15 basket events, handled in onBasketChange; onDestroy unregisters.
        EventBus.getDefault().register(this)
        paperDownloadList = DownloadDataStore.getDownloadData()
        bundle?.let {
            paperId = it.getString("paperId", "")
            readNum = it.getInt("readNum")
            downLoadNum = it.getInt("downLoadNum")
        }
        // Builds the list adapter on an empty mutable list, with SelectionTopicAdapter as its only
        // item delegate, reporting back to this activity as the listener.
        pageProvider = mutableListOf<ItemEntity<Any>>()
            .let { MultiItemAdapter<ItemEntity<Any>>(it) }
            .apply {
                addItemDelegate(SelectionTopicAdapter(this@SelectionTopicsDetailsActivity))
            }
        mBind.rvSelectionPaperDetail.run {
            setHasFixedSize(true)
            adapter = pageProvider
        }
        // Pull to refresh reloads the detail with mode 1, unless a progress indicator is already
        // showing. The pull has to reach 400 before it triggers.
        mBind.refreshSelectionPaperDetail.run {
            setOnRefreshListener {
                refreshPaper() }
            setDistanceToTriggerSync(400)
        }

        downloadCallback = this@SelectionTopicsDetailsActivity
        // The folder popup's empty action asks the presenter for folders with argument 1. Picking
        // a folder collects the paper into it, passing the current collect state.
        collectFolderPopup = CollectFolderPopup(this@SelectionTopicsDetailsActivity).apply {
            setOnEmptyAction {
                getMPresenter()?.loadCollectFolders(1)
            }
            setOnSelectAction {
                getMPresenter()?.collectPaper(paperId, mBind.tvSelectionExamPaperCollect.isSelected, it)
            }
        }
        // First load of the detail, using the same call as a status retry.
        onStatusRetry()
    }

    override fun initToolBar() {
        toolbar.setCenterTvText(R.string.selection_exam_detail_title)
    }

    override fun initPresenter(): SelectionTopicsDetailsPresenterImpl =
        SelectionTopicsDetailsPresenterImpl(this@SelectionTopicsDetailsActivity)

    override fun getData(): List<ItemEntity<Any>>? = topicItems

    override fun getPageProvider(): BaseTypeAdapter<ItemEntity<Any>>? = pageProvider

    fun clearTopics() {
        pageProvider?.clear()
    }

    override fun getTopicBasket(): DbTopicBasketEntity? = basketEntity

    fun onTopicClick(position: Int) {}

    /**
     * A single listener serves all six views, and the id of the tapped view picks the branch.
     */
    override fun onBindViewClick() {
        mBind.run {
            setClickListeners(tvSelectionExamPaperAnalyze, tvSelectionExamPaperCollect,
                btnSelectionExamTopic, btnSelectionExamPaperEdit, btnSelectionExamPaperUse, flSelectBasketFrame) {
                    when (it.id) {
                        tvSelectionExamPaperAnalyze.id -> {
                            EventTracker.onEvent(ReadTrackEvent.CLAZZ_ANALYSIS.eventName, null)
                            ARouter.getInstance().build("/math/clazz_analysis")
                                .with(Bundle().apply {
                                    putString("paperId", paperId)
                                }).navigation()
                        }
                        tvSelectionExamPaperCollect.id -> {
                            // An uncollected paper opens the folder picker first. A collected
                            // paper is uncollected straight away with folder 0, passing the
                            // selected state (true) so the presenter knows which way to switch.
                            if (!tvSelectionExamPaperCollect.isSelected) {
                                EventTracker.onEvent(ReadTrackEvent.SELECTION_PAPER_COLLECT.eventName, null)
                                collectFolderPopup.showFolders()
                            } else {
                                EventTracker.onEvent(ReadTrackEvent.SELECTION_PAPER_UN_COLLECT.eventName, null)
                                getMPresenter()?.collectPaper(
                                    paperId,
                                    mBind.tvSelectionExamPaperCollect.isSelected,
                                    0
                                )
                            }
                        }
                        btnSelectionExamPaperEdit.id -> {
                            EventTracker.onEvent(ReadTrackEvent.CLAZZ_ADAPT.eventName, null)
                            getMPresenter()?.loadAdaptation(paperId, 0)
                        }
                        btnSelectionExamPaperUse.id -> {
                            EventTracker.onEvent(ReadTrackEvent.CLAZZ_JUST_USE.eventName, null)
                            ARouter.getInstance().build("/paper/examPaperAttribute")
                                .with(Bundle().apply {
                                    putString("paperId", paperId)
                                    putBoolean("isHomeJump", true)
                                    putBoolean("CLAZZ_ANALYSIS", true)
                                })
                                .navigation()
                        }
                        flSelectBasketFrame.id -> {
                            // Before basket info has arrived, the basket is loaded with isGoBasket
                            // true, and onBasketInfo then opens it. Once basketEntity is known,
                            // the basket opens directly in exam time mode.
                            if (basketEntity == null) {
                                getMPresenter()?.loadTopicBasketInfo(
                                    SpUtils.getInt("SP_SUBJECT_ID_KEY", 0),
                                    SpUtils.getInt("textBookId", 0),
                                    true
                                )
                            } else {
                                DefinitionBasketActivity.startWithExamTime(this@SelectionTopicsDetailsActivity, basketEntity,
                                    continuity = false, examTime = true, fastConfig = false)
                            }
                        }

                        btnSelectionExamTopic.id -> {
                            EventTracker.onEvent(ReadTrackEvent.CLAZZ_PARALLEL_TEST_PAPER.eventName, null)
                            // Turns each question type into one popup group named by its typeName,
                            // with a child for each topic built from its topicNo and topicId. A
                            // paper with two types holding 3 and 5 topics gives two groups with 3
                            // and 5 children.
                            val entity = arrayListOf<TopicGroupPopupEntity>()
                            getTypeList().forEach {
                                entity.add(TopicGroupPopupEntity(it.typeName).apply {
                                    topicList = arrayListOf<TopicGroupPopupChildEntity>().apply {
                                        it.topics.forEach { internalEntity: DownloadBody.TypeBean.TopicBean ->
                                            add(
                                                TopicGroupPopupChildEntity(
                                                    internalEntity.topicNo,
                                                    internalEntity.topicId,
                                                )
                                            )
                                        }
                                    }
                                })
                            }

                            TopicGroupPopup(this@SelectionTopicsDetailsActivity, entity, paperId).apply {
                                // The popup ends by handing back a basket id, and the preview
                                // opens for that basket as a selection paper.
                                setOnEndAction {
                                    DefinitionPreviewPaperActivity.start(
                                        Bundle().apply {
                                            putString("basketId", it)
                                            putBoolean("isWrong", false)
                                            putBoolean("isSelection", true)
                                            putBoolean("intelligence", true)
                                            putBoolean("isOperation", false)
                                        }
                                    )
                                }
                            }.showPopup()

                        }
                    }
                }
        }
    }

    /**
     * Reloads the detail in mode 0, the same as the first load and a tag 15 reload. Pull to
     * refresh uses mode 1.
     */
    override fun onStatusRetry() {
        getMPresenter()?.loadPaperDetail(paperId, 0)
    }

    override fun onViewSuccess(entity: HomeMathTestPaperDetailEntity?) {
        // The refresh spinner stops before an empty result shows the empty state.
        if (isFinishing) return
        // Any running pull to refresh spinner is stopped first, so it ends whether the result is
        // empty or not.
        if (mBind.refreshSelectionPaperDetail.isRefreshing) {
            mBind.refreshSelectionPaperDetail.setRefreshing(false)
        }
        if (entity == null) {
            onChangeRootUI("StatusLayout:Empty")
            return
        }
        // The view count shown is the count passed in plus one for this view of the paper, also
        // after a reload or refresh.
        entity.paperView = readNum.plus(1)
        // From here on the server's download count replaces the one from the bundle.
        downLoadNum = entity.downLoadNum
        paperDetail = entity
        updateCollectState(entity.paperIsCollect == 1)
        // The list items and the type list both come from the same entity. The type list feeds
        // both the DownloadBody and the parallel paper popup.
        topicItems = PaperTopicConverter.toTopicItems(entity)
        typeList = PaperTopicConverter.toTypeList(entity)
        // A fresh body is built on each load with default options: 120 for exam time, 0 for
        // download type, word type and sheet. onRightClick overwrites the sheet, word type and
        // download type before sending it.
        downloadBody = DownloadBody()
        downloadBody.setApplyBy(UserInfoHolder.getUserInfo().teacherName)
            .setCreateBy("*")
            .setHasBindLine(1)
            .setHasSealFlag(1)
            .setTotalScore(entity.scoreCount)
            .setTypes(typeList)
            .setExamTime(120L)
            .setDownloadType(0)
            .setWordType(0)
            .setTotalScore(entity.scoreCount)
            .setPaperName(entity.paperName)
            .setPaperId(paperId)
            .setPaperSheet(0)

        // An entity without topics still updates the collect state and the download body, but
        // shows the empty state instead of the list.
        if (topicItems.isNullOrEmpty()) {
            onChangeRootUI("StatusLayout:Empty")
            return
        }
        // Replaces the list contents instead of appending, so a reload or refresh never duplicates
        // topics.
        pageProvider?.run {
            clear()
            addAll(topicItems!!)
        }
        onChangeRootUI("StatusLayout:Success")
    }

    private fun refreshPaper() {
        // Skips the request while a progress indicator is already showing, so repeated pulls do
        // not stack loads.
        if (isShowProgress()) return
        getMPresenter()?.loadPaperDetail(paperId, 1)
    }

    /**
     * A null link is ignored. Once the screen is finishing, nothing is downloaded either.
     */
    override fun onDownloadUrl(link: String?) {
        if (isFinishing)
            return
        link?.let {
            val downloadFilePath = getDownloadPath(paperId, it)
            // A path that would leave the paper download folder is refused with the reload toast,
            // and no file is deleted or written.
            if (!isInsideDownloadDir(downloadFilePath)) {
                ToastUtils.show(ResUtils.getString(R.string.download_error_please_reload))
                return
            }
            // Any earlier file at the same path is removed first, so the new download never mixes
            // with an old copy.
            DownloadCacheUtils.deleteFile(downloadFilePath)
            startDownload(downloadFilePath, it, paperId)
        }
    }

    /**
     * A null list does nothing. With zero or one folder the paper is collected at once with folder
     * 0. Otherwise the first entry is dropped and the rest fill the picker: 3 folders from the
     * presenter show 2.
     */
    override fun onCollectFolders(list: ArrayList<CollectFolderEntity>?) {
        if (isFinishing) return
        list?.let { data ->
            when (data.size) {
                in 0..1 -> getMPresenter()?.collectPaper(
                    paperId,
                    mBind.tvSelectionExamPaperCollect.isSelected,
                    0
                )

                else -> {
                    data.removeAt(0)
                    collectFolderPopup.setData(data)
                }
            }
        }
    }

    override fun onCollectChanged(isCollect: Boolean) {
        if (isFinishing) return
        updateCollectState(isCollect)
    }

    /**
     * The selected state and the label always change together. The collect click reads isSelected
     * to choose between collecting and uncollecting.
     */
    private fun updateCollectState(isCollect: Boolean) {
        mBind.tvSelectionExamPaperCollect.isSelected = isCollect
        mBind.tvSelectionExamPaperCollect.text =
            ResUtils.getString(if (isCollect) R.string.selection_paper_collection_true else R.string.selection_paper_collection_false)
    }

    override fun onBasketInfo(entity: TopicBasketEntity, isGoBasket: Boolean) {
        if (isFinishing) return
        mBind.run {
            // The badge shows the total number of topics across the five topic lists and is hidden
            // when that total is 0. Lists of 2, 0, 3, 0 and 1 give "6".
            tvSelectBasketText.text = entity.run { (answerTopics.size + certaintyChoiceTopics.size + choiceTopics.size + completionTopics.size + chooseToDoTopics.size).toString() }
            ViewUtils.setVisible(tvSelectBasketText, EditTextUtils.getText(tvSelectBasketText) != "0")
        }
       // Converts the network basket into the database entity through a JSON round trip. It is
       // keyed by basketId, then updated if BasketDao already has that key and inserted otherwise.
       basketEntity = JsonUtil.fromJson(
           JsonUtil.toJson(entity),
           DbTopicBasketEntity::class.java
       )
       basketEntity?.key = entity.basketId
       basketEntity?.let {
           if (ResUtils.isNotEmpty(BasketDao.findByKey(entity.basketId))) {
               BasketDao.update(it)
           } else {
               BasketDao.insert(it)
           }
       }
        // Only the basket frame click passes true here, so the basket screen opens only after a
        // request the user started. onResume passes false.
        if (isGoBasket) {
            DefinitionBasketActivity.start(this, basketEntity, continuity = false, fastConfig = false)
        }
    }

    override fun onExamGroupCreated(examGroupId: String) {
        if (isFinishing) return
        DefinitionPreviewPaperActivity.start(Bundle().apply {
            putString("examGroupId", examGroupId)
            putBoolean("isWrong", false)
            putBoolean("isReviewPaperRecord", true)
            putBoolean("isSelection", true)
            putBoolean("isOperation", false)
        })
    }

    /**
     * A running download blocks a second one, and the popup does not open.
     */
    override fun onRightClick() {
        super.onRightClick()
        EventTracker.onEvent(ReadTrackEvent.CLAZZ_DOWNLOAD.eventName, null)
        downloadTask?.let {
            if (it.isRunning) return
        }
        // Each time, the popup is built with the current option list. The chosen option's position
        // in paperDownloadList becomes the download type, or -1 if the option is not in that list,
        // and the adjusted body goes to the presenter.
        downloadPopWindow = TrueTopicDownloadListPopWindow(this@SelectionTopicsDetailsActivity,paperDownloadList) { download, e, wordType ->
            downloadBody.apply {
                setPaperSheet(e)
                setWordType(wordType)
                setDownloadType(paperDownloadList.indexOf(download))
            }
            getMPresenter()?.downloadWithSemester(downloadBody)
        }
        XPopup.Builder(this@SelectionTopicsDetailsActivity)
            .dismissOnTouchOutside(true)
            .asCustom(downloadPopWindow)
            .show()
    }

    /**
     * An empty link only shows a toast. The dialog is created once and reused, and its dismiss
     * callback is this activity, so closing it pauses the task through onDismiss.
     */
    private fun startDownload(downloadFilePath: String, link: String, tag: Any?) {
        if (TextUtils.isEmpty(link)) {
            ToastUtils.show(ResUtils.getString(R.string.download_address_is_empty))
            return
        }
        if (downloadDialog == null) {
            downloadDialog = DownloadDialog().also {
                it.setOnDismissCallback(this)
            }
        }
        // Each call replaces downloadTask, so later pause and isRunning checks act on the newest
        // task.
        downloadTask = createDownloadTask(downloadFilePath, link, tag)
        downloadTask?.start()
    }

    override fun onDownloadPaused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        ToastUtils.show(ResUtils.getString(R.string.download_discontinuity))
        // This pattern is shared by the pause, error and warn handlers. The dialog is closed only
        // if it is attached and showing. Once the state is saved, dismissAllowingStateLoss is
        // used, because a plain dismiss is not allowed then.
        downloadDialog?.takeIf { it.isAdded && it.dialog?.isShowing == true }
            ?.let { if (it.isStateSaved) it.dismissAllowingStateLoss() else it.dismiss() }
    }

    /**
     * The dialog is shown only once per attach, tagged with the task id. Later pending events
     * leave it as it is.
     */
    override fun onDownloadPending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        downloadDialog?.let {
            if (!it.isAdded) {
                it.show(supportFragmentManager, task?.id.toString())
            }
        }
    }

    override fun onDownloadProgress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        // Progress reaches the dialog only while it is visible. When it is hidden, updates are
        // dropped.
        downloadDialog?.takeIf { it.isAdded && it.dialog?.isShowing == true }
            ?.updateProgress(soFarBytes, totalBytes)
    }

    /**
     * Raises the local download count and writes it into the first adapter item, then redraws only
     * position 0. A count of 7 becomes 8 after one completed download.
     */
    override fun completed(task: BaseDownloadTask?) {
        ToastUtils.show(ResUtils.getString(R.string.download_complete))
        pageProvider?.let {
            downLoadNum = downLoadNum.plus(1)
            val entity =
                it.getData()[0].content as HomeMathTestPaperDetailEntity
            if (ResUtils.isNotEmpty(entity)) {
                entity.downLoadNum = downLoadNum
                it.getData()[0].content = entity
                it.notifyItemChanged(0)
            }
        }
        // The file opens only if the dialog was still showing and external storage is mounted. If
        // the user closed the dialog, the download still counts but the file does not open.
        downloadDialog?.takeIf { it.isAdded }?.let {
            if (it.dialog?.isShowing != true) {
                return
            }
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                return
            }
            if (it.isStateSaved) it.dismissAllowingStateLoss() else it.dismiss()
            task?.let { downloaded -> openDownloadedPaper(downloaded.targetFilePath) }
        }
    }

    /**
     * Called when the download dialog closes, and pauses the current task.
     */
    override fun onDismiss() {
        downloadTask?.pause()
    }

    /**
     * Opens the file with the viewer chosen for its MIME type, taken from the path. The file must
     * exist; otherwise the path is first created as a folder.
     */
    private fun openDownloadedPaper(path: String) {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        DownloadCacheUtils.openFile(this@SelectionTopicsDetailsActivity, file, DownloadCacheUtils.getMimeType(path), 2)
    }

    override fun onDownloadError(task: BaseDownloadTask?, e: Throwable?) {
        // Running out of storage gets its own message. Every other error gets the generic reload
        // message.
        if (task?.errorCause is FileDownloadOutOfSpaceException) {
            ToastUtils.show(ResUtils.getString(R.string.insufficient_memory_capacity))
        } else {
            ToastUtils.show(ResUtils.getString(R.string.download_error_please_reload))
        }
        downloadDialog?.takeIf { it.isAdded && it.dialog?.isShowing == true }
            ?.let { if (it.isStateSaved) it.dismissAllowingStateLoss() else it.dismiss() }
    }

    /**
     * Handles the listener's warn event with a queue message, then closes the dialog.
     */
    override fun onDownloadWarn(task: BaseDownloadTask?) {
        ToastUtils.show(ResUtils.getString(R.string.already_in_download_queue))
        downloadDialog?.takeIf { it.isAdded && it.dialog?.isShowing == true }
            ?.let { if (it.isStateSaved) it.dismissAllowingStateLoss() else it.dismiss() }
    }

    /**
     * Handles basket updates posted by any instance of this screen with tag 15. Events with other
     * tags are ignored.
     */
    @Subscribe
    fun onBasketChange(entity: EventBusEntity<*>) {
        if (entity.tag == 15) {
            // When this activity is on top it posted the event itself and already shows the
            // change, so it skips the reload.
            val activityCode = ProcessKiller.getTopActivity()
            if (activityCode == this) return

            getMPresenter()?.loadPaperDetail(paperId,0)

            // The payload replaces the local basket, and the badge is recounted from its five
            // topic lists.
            basketEntity = entity.entity as DbTopicBasketEntity
            basketEntity?.let {
                mBind.tvSelectBasketText.text = it.run { (answerTopics.size + certaintyChoiceTopics.size + choiceTopics.size + completionTopics.size + chooseToDoTopics.size).toString() }
                ViewUtils.setVisible(mBind.tvSelectBasketText, EditTextUtils.getText(mBind.tvSelectBasketText) != "0")
            }
        }
    }

    /**
     * The path names a file, not a folder (setPath's second argument is false). The task always
     * downloads again, retries up to 5 times and reports progress up to 300 times, at least 400 ms
     * apart. The task is tagged with the paper id.
     */
    private fun createDownloadTask(path: String, link: String, tag: Any?): BaseDownloadTask =
        FileDownloader.getImpl().create(link).setPath(path, false).setForceReDownload(true)
            .setAutoRetryTimes(5).setCallbackProgressTimes(300).setCallbackProgressMinInterval(400).setTag(tag).setListener(object : FileDownloadSampleListener() {
                // Each override calls the sample listener's version first, then forwards the same
                // event through downloadCallback.
                override fun completed(task: BaseDownloadTask) {
                    super.completed(task)
                    downloadCallback?.completed(task)
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    super.error(task, e)
                    downloadCallback?.onDownloadError(task, e)
                }

                override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    super.paused(task, soFarBytes, totalBytes)
                    downloadCallback?.onDownloadPaused(task, soFarBytes, totalBytes)
                }

                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    super.pending(task, soFarBytes, totalBytes)
                    downloadCallback?.onDownloadPending(task, soFarBytes, totalBytes)
                }

                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    super.progress(task, soFarBytes, totalBytes)
                    downloadCallback?.onDownloadProgress(task, soFarBytes, totalBytes)
                }

                override fun warn(task: BaseDownloadTask) {
                    super.warn(task)
                    downloadCallback?.onDownloadWarn(task)
                }

            })


    /**
     * Runs after the presenter has changed a topic's basket state. It saves the basket, recounts
     * the badge, plays the fly to basket animation and posts a tag 15 event so other instances
     * reload.
     */
    override fun onBasketToggled(isAddBasket: Boolean, tvBasket: AppCompatImageView) {
        if (isFinishing) return
        tvBasket.isSelected = isAddBasket
        BasketDao.update(basketEntity)
        basketEntity?.run {
            mBind.run {
                tvSelectBasketText.text = run {
                    (answerTopics.size + certaintyChoiceTopics.size + choiceTopics.size + completionTopics.size + chooseToDoTopics.size).toString()
                }
                ViewUtils.setVisible(tvSelectBasketText, EditTextUtils.getText(tvSelectBasketText) != "0")
            }
        }
        PopupHelper.startBasketAnimation(tvBasket, mBind.tvSelectBasketText, this, mBind.selectionRootView, isAddBasket, 0)
        val entity = EventBusEntity(15, basketEntity)
        EventBus.getDefault().post(entity)
    }

    /**
     * Ignored until basket info has loaded. The presenter gets the basket, the topic, its position
     * and the icon so it can report back through onBasketToggled.
     */
    override fun onTestBasketToggle(isAddBasket: Boolean, topicId: String, pos: Int, view: AppCompatImageView) {
        basketEntity?.let { getMPresenter()?.updateTopicBasket(it, topicId, pos, isAddBasket, view) }
    }

    /**
     * Gives the parallel paper popup the types from the last loaded detail, or an empty list
     * before any load.
     */
    fun getTypeList(): List<DownloadBody.TypeBean> =
        typeList

    // Target file: <download dir>/<paperId>/<the link's last path segment>
    private fun getDownloadPath(paperId: String, link: String): String {
        // An empty link, or one without a last segment, leaves the suffix empty, so the path ends
        // at the paperId folder.
        var suffix = ""
        // Only the link's last path segment is kept: for "http://host/a/b/c.pdf?v=1" the suffix is
        // "c.pdf", the file's name under paperId; a link with no "/" is the name itself.
        if (!TextUtils.isEmpty(link)) {
            suffix = Uri.parse(link).lastPathSegment ?: ""
        }
        return (DownloadCacheUtils.getDownloadDir(
            this@SelectionTopicsDetailsActivity,
            "paper_download_paper"
        ).toString() + File.separator + paperId + File.separator) + suffix
    }

    /**
     * Both paths are made canonical, so segments such as ".." are resolved before they are
     * compared. The target has to lie strictly below the base: with a last segment of "..", the
     * path <dir>/<paperId>/.. resolves to <dir> itself and is refused.
     */
    private fun isInsideDownloadDir(path: String): Boolean {
        val base = File(
            DownloadCacheUtils.getDownloadDir(
                this@SelectionTopicsDetailsActivity,
                "paper_download_paper"
            ).toString()
        ).canonicalFile
        val target = File(path).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    /**
     * Unregisters from EventBus and pauses this task and every FileDownloader task. It then
     * deletes the whole paper download folder, so downloaded files do not outlive this screen.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        downloadTask?.let {
            it.pause()
            FileDownloader.getImpl().pauseAll()
        }
        DownloadCacheUtils.deleteDir(DownloadCacheUtils.getDownloadDir(this, "paper_download_paper"))
        super.onDestroy()
    }

    /**
     * Each return to the screen refreshes the basket badge from the stored subject and textbook
     * ids, without opening the basket.
     */
    override fun onResume() {
        super.onResume()
        getMPresenter()?.loadTopicBasketInfo(
            SpUtils.getInt("SP_SUBJECT_ID_KEY", 0),
            SpUtils.getInt("textBookId", 0),
            false
        )
    }

}
