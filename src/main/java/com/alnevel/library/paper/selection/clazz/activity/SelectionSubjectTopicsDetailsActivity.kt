/*
 * Shows a read-only preview of a class exam paper and lets the teacher add its questions to the
 * question basket, download it as Word or PDF, open its analysis, adapt it or use it directly.
 * initView builds a two-level list: each question type holds a nested list of questions drawn in
 * web views. onStatusRetry then asks the view model for the paper detail and for the basket, and
 * the LiveData observers registered in onRequestSuccess send each result to its handler.
 * basketEntity is shared state: both the basket counter and each question's add button read it,
 * and it is reloaded after every add or remove. A download goes from the popup through the view
 * model to startDownload, whose FileDownloader task drives a progress dialog.
 */
package com.alnevel.library.paper.selection.clazz.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import user.UserInfoHolder
import audio.AudioPlayer
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.library.bridge.dialog.DialogListener
import com.alnevel.library.paper.R
import com.alnevel.library.paper.TopicJsBridge
import com.alnevel.library.paper.databinding.SelectionActivitySubjectTopicsDetailsBinding
import com.alnevel.library.paper.subject.activity.SubjectBasketActivity
import com.alnevel.library.paper.subject.activity.SubjectExamPaperAnalysisActivity
import com.alnevel.library.paper.subject.activity.SubjectPreviewPaperActivity
import com.alnevel.library.paper.subject.activity.SubjectSettingExamPaperAttributeActivity
import com.alnevel.library.paper.subject.entity.DownloadBody
import com.alnevel.library.paper.subject.entity.SubjectTopicBasketEntity
import com.alnevel.library.paper.subject.entity.TopicBasketPreviewEntity
import com.alnevel.library.paper.subject.entity.TopicBean
import com.alnevel.library.paper.subject.entity.TopicDetailResDTOL
import com.alnevel.library.paper.subject.entity.TopicTypeReviewResDTO
import com.alnevel.library.paper.subject.entity.TypeBean
import com.alnevel.library.paper.subject.popup.SubjectDownloadPopup
import com.alnevel.library.widget.custom.CustomWebView
import helper.EditTextUtils
import kc.ToastUtils
import db.ResourceUtils
import db.ViewUtils
import db.setup
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException
import adapter.ItemAdapter
import util.DateUtils
import app.bridge.EventTracker
import app.bridge.ReadTrackEvent
import state.AppState
import com.alnevel.library.paper.journal.dialog.DownloadDialog
import com.alnevel.library.read.utils.TopicHtmlBuilder
import rk.DownloadCacheUtils
import util.NumberUtils
import util.ResUtils
import paper.selection.viewmodel.SelectionPaperViewModel
import java.util.Date

/**
 * 班级优选试卷-试卷预览
 */
@Route(path = "/clazz/topic/subject_detail")
open class SelectionSubjectTopicsDetailsActivity : BaseVbActivity<SelectionPaperViewModel, SelectionActivitySubjectTopicsDetailsBinding>(), DialogListener {

    // 试卷Id
    private var paperId = ""

    // 试卷浏览次数
    private var readCount = 0

    // 试卷下载次数
    private var downloadCount = 0
    /**
     * Question types currently shown. onPreviewLoaded clears this list and may replace it with the
     * loaded list. The download, use and compound-type checks all read it.
     */
    private var typeList = arrayListOf<TopicTypeReviewResDTO>()
    /**
     * Outer adapter with one row per question type. It is created only in initView when a bundle
     * is present, so with no bundle it stays uninitialised and the early return leaves paperId
     * empty.
     */
    private lateinit var adapter: ItemAdapter<TopicTypeReviewResDTO, BaseViewHolder>
    /**
     * Latest basket from the server, or an empty entity when the basket result is null.
     * isTopicInBasket reads it to set each add button's selected state.
     */
    private var basketEntity = SubjectTopicBasketEntity()


    // 总分
    private var totalScore: Double = 0.0
    /**
     * Request body for the download popup. It is filled only when typeList is non-empty, so with
     * no loaded types the popup gets whatever the body already holds.
     */
    private var downloadBody = DownloadBody()
    /**
     * A single progress dialog reused by every download. The listener callbacks below show it,
     * update it and dismiss it.
     */
    private var downloadDialog = DownloadDialog()
    /**
     * Most recent download task, replaced on each startDownload. onDismiss and onDestroy pause it.
     */
    private var downloadTask: BaseDownloadTask? = null
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.setCenterTvText(R.string.selection_exam_detail_title)
        // Without launch arguments there is no paper to load. Returning here keeps paperId empty,
        // so onResume never fetches either.
        if (bundle == null) {
            showEmptyUi()
            return
        }

        // Bundle.getInt gives 0 for a missing count key, and paperId falls back to "" when absent.
        bundle?.apply {
            paperId = getString("paperId", "")
            readCount = getInt("readNum")
            downloadCount = getInt("downLoadNum")
            // 预览试卷
            adapter = object : ItemAdapter<TopicTypeReviewResDTO, BaseViewHolder>(layoutResId = R.layout.item_subject_preview_paper, typeList) {
                override fun convert(holder: BaseViewHolder, item: TopicTypeReviewResDTO) {
                    // Builds the type header from the 1-based row position. Row 0 passes 1 to
                    // NumberUtils.toChineseNumber, then adds the type name, the count of its
                    // questions and the trimmed total score.
                    val formatText = "${NumberUtils.toChineseNumber(holder.layoutPosition + 1)}、${item.topicTypeName} （${item.topicDetailResDTOList.size}小题，${NumberUtils.formatScoreTrimmed(item.totalTopicScore)}分）"
                    holder.setText(R.id.itemSubjectPreviewPaperFormatTv, formatText)
                    // This is a preview, so the score-editing controls are hidden in every type
                    // row.
                    ViewUtils.hide(holder.getView<View>(R.id.itemSubjectPreviewModifyScoreTv))
                    ViewUtils.hide(holder.getView<View>(R.id.itemSubjectPreviewModifyScoreIv))

                    // Each type row owns a nested RecyclerView, and a new child adapter is built
                    // for it on every bind.
                    val rv: RecyclerView = holder.getView(R.id.itemSubjectPreviewPaperRv)

                    val childAdapter: ItemAdapter<TopicDetailResDTOL, BaseViewHolder> =
                        object : ItemAdapter<TopicDetailResDTOL, BaseViewHolder>(layoutResId = R.layout.item_subject_preview_paper_item, arrayListOf()) {
                            override fun convert(holder: BaseViewHolder, item: TopicDetailResDTOL) {
                                // Of the question action buttons, only the add-to-basket one is
                                // shown; delete and the two move buttons are hidden.
                                val btnAdd = holder.getView<View>(R.id.itemSubjectPreviewAddTopic)
                                ViewUtils.show(btnAdd)
                                ViewUtils.hide(holder.getView<View>(R.id.itemSubjectPreviewDelete))
                                ViewUtils.hide(holder.getView<View>(R.id.itemSubjectPreviewUpMove))
                                ViewUtils.hide(holder.getView<View>(R.id.itemSubjectPreviewDownMove))
                                val wb: CustomWebView = holder.getView(R.id.itemSubjectPreviewCWb)
                                // Reapplied on each bind because question rows are recycled
                                // between different questions.
                                wb.settings.cacheMode = WebSettings.LOAD_DEFAULT
                                wb.loadHtml(TopicHtmlBuilder.buildHtml(item, holder.layoutPosition, true))
                                val params =
                                    "${item.topicId},false,${item.isCollectTopic == 1},${holder.layoutPosition},false,null,null"
                                // Registered under the name JsTopicListener, which the page's
                                // scripts use to reach the bridge.
                                wb.addJavascriptInterface(TopicJsBridge(params, this@SelectionSubjectTopicsDetailsActivity), "JsTopicListener")

                                // 已在试题篮中的题目显示为选中
                                btnAdd.isSelected = isTopicInBasket(item)

                                holder.setText(R.id.itemSubjectPreviewTv, "难度：${item.difficultyDegree}（${item.difficultyDegreeText}）")

                                val audioBtn = holder.getView<AppCompatImageView>(R.id.itemSubjectPreviewAudio)
                                // The audio button appears only when audio is enabled for the
                                // current subject and the question has a non-empty audio URL.
                                ViewUtils.setVisible(audioBtn, ResUtils.isAudioEnabled(AppState.subjectId()) && !item.audioUrl.isNullOrEmpty())
                                audioBtn.setOnClickListener { playAudio(item, it) }
                            }
                        }.apply {
                            // Only the add button is registered for child clicks, so the when
                            // below handles that id alone.
                            addChildClickViewIds(R.id.itemSubjectPreviewAddTopic)
                            setOnItemChildClickListener { _, view: View, i: Int ->
                                when (view.id) {
                                    R.id.itemSubjectPreviewAddTopic -> {
                                        // Toggles basket membership. A question already in the
                                        // basket is sent with false to remove it, otherwise with
                                        // true to add it. The result comes back through
                                        // changeCount, which reloads the basket.
                                        if (isTopicInBasket(data[i])) {
                                            mViewModel.changeAddOrRemoveTopic(false, AppState.subjectId().toString(), i, data[i].topicId, data[i].topicType, false, view)
                                        } else {
                                            mViewModel.changeAddOrRemoveTopic(false, AppState.subjectId().toString(), i, data[i].topicId, data[i].topicType, true, view)
                                        }
                                    }

                                    else -> {}
                                }
                            }
                        }
                    // Data goes in before setup attaches the adapter, so the nested list renders
                    // all its questions on first layout.
                    childAdapter.addData(item.topicDetailResDTOList)
                    rv.setup(childAdapter)
                }
            }
            // Inflated with the list as parent but not attached, so the footer takes the list's
            // layout params. addFooterView then appends it after the last type row.
            val view = LayoutInflater.from(this@SelectionSubjectTopicsDetailsActivity).inflate(R.layout.stage_item_wrong_variant_footer_null, mBind.rvSelectionPaperDetail, false)
            adapter.addFooterView(view)
            mBind.rvSelectionPaperDetail.setup(adapter)

            mBind.rvSelectionPaperDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // An empty list counts as position 0, so pull-to-refresh stays enabled. When
                    // the first laid-out child's top is negative, the list is scrolled and refresh
                    // is switched off, so an upward drag scrolls the list instead of refreshing.
                    val topRowVerticalPosition = if (recyclerView.childCount == 0) 0 else recyclerView.getChildAt(0).top
                    mBind.refreshSelectionPaperDetail.isEnabled = (topRowVerticalPosition >= 0)
                }
            })
        }
        // The bottom layout stays hidden on this screen.
        ViewUtils.hide(mBind.llLayoutSelectionPaperBottom)

        mBind.refreshSelectionPaperDetail.apply {
            setOnRefreshListener { onRetryRequest() }
            // Sets how far the user must pull before onRetryRequest runs.
            setDistanceToTriggerSync(400)
        }
        // First load of the paper detail and the basket.
        onStatusRetry()
    }

    /**
     * Scans every basket type whose topicType matches the question, then every question in that
     * type, and compares ids with TextUtils.equals. No loop breaks early, so the result is true if
     * any pair matches. A null or empty basket type list gives false.
     */
    fun isTopicInBasket(entity: TopicDetailResDTOL): Boolean {
        var inBasket = false
        val basketTypes = basketEntity.basketTopicTypeList
        if (!basketTypes.isNullOrEmpty()) {
            for (topicInBasket in basketTypes) { // 题型层
                if (entity.topicType == topicInBasket.topicType) {
                    val topicList = topicInBasket.basketTopicList
                    if (!topicList.isNullOrEmpty()) { // 题目层
                        for (topic in topicInBasket.basketTopicList) {
                            if (TextUtils.equals(entity.topicId, topic.topicId)) {
                                inBasket = true
                            }
                        }
                    }
                }
            }
        }
        return inBasket
    }

    /**
     * Converts the loaded types into the TypeBean list sent in the download request. Scores, flags
     * and option lists in each TopicBean are fixed defaults; only the type, name, id, number and
     * basicType are copied. A null or empty input gives an empty list.
     */
    private fun buildTypeBeans(typeList: ArrayList<TopicTypeReviewResDTO>?): ArrayList<TypeBean> {
        val typeBeans = arrayListOf<TypeBean>()
        if (typeList.isNullOrEmpty())
            return typeBeans

        for (sourceType: TopicTypeReviewResDTO in typeList) {
            val topics = ArrayList<TopicBean>()

            // Types without questions are skipped, so the result can hold fewer entries than the
            // input.
            if (sourceType.topicDetailResDTOList.isNullOrEmpty()) continue

            for (t : TopicDetailResDTOL in sourceType.topicDetailResDTOList) {
                topics.add(
                    TopicBean(
                        t.topicType,
                        sourceType.topicTypeName,
                        0.0,
                        t.topicId,
                        t.topicNo,
                        "",
                        false,
                        0,
                        0,
                        arrayListOf(),
                        t.basicType
                    )
                )
            }

            // shareTips combines the question count and the formatted total score. A type with 3
            // questions starts as "3小题，共", then the score and "分".
            typeBeans.add(
                TypeBean(
                    shareTips = sourceType.topicDetailResDTOList.size.toString() + "小题，共" + NumberUtils.formatScore(sourceType.totalTopicScore) + "分",
                    topicName = sourceType.topicTypeName,
                    topicType = sourceType.topicType,
                    topics = topics
                )
            )
        }
        return typeBeans
    }

    // 判断是否包含复合题型
    private fun containsCompoundType(typeList: ArrayList<TopicTypeReviewResDTO>?): Boolean {
        // The scan returns on the first question whose basicType is 13. A null or empty list, or a
        // list with no such question, gives false.
        if (typeList.isNullOrEmpty())
            return false

        for (type in typeList) {
            val topics = type.topicDetailResDTOList
            for(t in topics)
                if(t.basicType == 13) // 复合题型
                    return true
        }

        return false
    }

    /**
     * Reloads the paper and basket every time the screen returns to the front, so changes made in
     * the basket or attribute screens show up here.
     */
    override fun onResume() {
        super.onResume()
        if (paperId.isNotEmpty()) {
            onStatusRetry()
        }
    }

    /**
     * Binds each view-model result to its handler. The observers are tied to this activity's
     * lifecycle, so they stop when it is destroyed.
     */
    override fun onRequestSuccess() {
        mViewModel.run {
            topicDetail.observe(this@SelectionSubjectTopicsDetailsActivity) { onPreviewLoaded(it) }
            paperLibAdapter.observe(this@SelectionSubjectTopicsDetailsActivity) { openPreviewPaper(it) }
            downloadResult.observe(this@SelectionSubjectTopicsDetailsActivity) { onDownloadRequest(it) }
            pendingResult.observe(this@SelectionSubjectTopicsDetailsActivity) { onSettingAttribute(it) }
            basketInfo.observe(this@SelectionSubjectTopicsDetailsActivity) { onBasketChanged(it) }
            changeCount.observe(this@SelectionSubjectTopicsDetailsActivity) { onBasketRefresh(it) }
        }
    }

    override fun onStatusRetry() {
        // Both requests are sent together. The detail result arrives in onPreviewLoaded and the
        // basket result in onBasketChanged.
        mViewModel.getSelectPaperTopicDetail(paperId)
        mViewModel.getBasketInfo(AppState.subjectId())
    }

    // 预览试卷数据加载
    private fun onPreviewLoaded(data: TopicBasketPreviewEntity) {
        // Ends the pull-to-refresh spinner once new data has arrived.
        if (mBind.refreshSelectionPaperDetail.isRefreshing) {
            mBind.refreshSelectionPaperDetail.isRefreshing = false
        }
        ViewUtils.hide(mBind.tvSelectionPaperHeaderReadCount)
        ViewUtils.hide(mBind.viewSelectionPaperHeaderBottomLineFirst)
        mBind.tvSelectionPaperHeaderEditCount.text = "改编" + data.adaptNum + "次"
        mBind.tvSelectionPaperHeaderApplyCount.text = "使用" + data.useNum + "次"
        mBind.tvSelectionPaperHeaderDownloadCount.text = "下载" + data.downLoadNum + "次"
        mBind.tvSelectionPaperHeaderTitle.text = data.paperName

        // updateTime is in seconds, so it is multiplied by 1000 to get milliseconds before
        // formatting as yyyy-MM-dd. For example, 100 becomes 100000 ms.
        val info = String.format(ResourceUtils.getString(R.string.selection_paper_info_format_2), DateUtils.format(Date(data.updateTime.toLong() * 1000), "yyyy-MM-dd"), NumberUtils.formatScore(data.totalScore), data.paperTopicCount.toString())
        mBind.tvSelectionPaperHeaderInfo.text = info

        totalScore = data.totalScore
        typeList.clear()

        // typeList is replaced only when the server list is non-empty. Otherwise it stays cleared,
        // and download and use then see no types.
        data.topicTypeReviewResDTOList?.let {
            if (it.isNotEmpty()) {
                typeList = data.topicTypeReviewResDTOList
            }
        }

        // The adapter receives the server list directly, even when it is empty.
        adapter.setData(data.topicTypeReviewResDTOList)
    }

    /**
     * 播放音频
     */
    private fun playAudio(item: TopicDetailResDTOL, view: View) {
        AudioPlayer.play(item.audioUrl!!)
    }

    /**
     * The basket frame is always shown. The count is the sum of questions over all basket types:
     * types with 2 and 3 questions show "5", and a total of 0 hides the count view. A null basket
     * resets basketEntity to empty and hides the count.
     */
    private fun onBasketChanged(basket: SubjectTopicBasketEntity?) {
        ViewUtils.show(mBind.flSelectBasketFrame)
        basket?.run {
            this@SelectionSubjectTopicsDetailsActivity.basketEntity = this
            var count = 0
            mBind.tvSelectBasketText.apply {
                for (item in basketTopicTypeList) {
                    count += item.basketTopicList.size
                }
                setText(count.toString())
                ViewUtils.setVisible(this, EditTextUtils.getText(this) != "0")
            }
        } ?: run {
            basketEntity = SubjectTopicBasketEntity()
            ViewUtils.hide(mBind.tvSelectBasketText)
        }
    }

    /**
     * Called after each add or remove. It ignores the position and reloads the whole basket, which
     * refreshes basketEntity and the counter.
     */
    private fun onBasketRefresh(position: Int?) {
        mViewModel.getBasketInfo(AppState.subjectId())
    }

    override fun onBindViewClick() {
        mBind.run {
            ViewUtils.setClickListener(arrayOf(tvSelectionExamPaperAnalyze, tvSelectionExamPaperDownload, btnSelectionExamPaperEdit, btnSelectionExamPaperUse, flSelectBasketFrame)) {
                when (it.id) {
                    tvSelectionExamPaperAnalyze.id -> {
                        // Opens the analysis screen as a selection-paper detail for a paper that
                        // is not a completed exam.
                        EventTracker.track(ReadTrackEvent.CLAZZ_ANALYSIS.eventName, null)
                        SubjectExamPaperAnalysisActivity.start(isCompletedExam = false, isPaperDetails = true, paperId, isSelectionPaper = true)
                    }

                    tvSelectionExamPaperDownload.id -> {
                        EventTracker.track(ReadTrackEvent.CLAZZ_DOWNLOAD.eventName, null)
                        // The body is refilled with this paper's id, total score and built types
                        // on each tap. The other values are fixed constants, and semesterId is set
                        // from the current time in milliseconds.
                        if (typeList.isNotEmpty()) {
                            downloadBody.apply {
                                applyBy = UserInfoHolder.getUserInfo().teacherName
                                createBy = "*"
                                downloadType = 0
                                examTime = 120L
                                hasBindLine = 1
                                hasSealFlag = 1
                                paperSheet = 0
                                totalScore = this@SelectionSubjectTopicsDetailsActivity.totalScore
                                wordType = 1
                                paperId = this@SelectionSubjectTopicsDetailsActivity.paperId
                                types = buildTypeBeans(typeList)
                                semesterId = System.currentTimeMillis().toString()
                            }
                        }
                        val dialog = SubjectDownloadPopup(this@SelectionSubjectTopicsDetailsActivity, downloadBody)
                        // wordType 0 requests a Word file and any other value requests a PDF.
                        // Either way the URL comes back through downloadResult to
                        // onDownloadRequest.
                        dialog.setOnSelectAction { body ->
                            when (body.wordType) {
                                0 -> {
                                    mViewModel.getDownloadWord(body)
                                }

                                else -> {
                                    mViewModel.getDownloadPdf(body)
                                }
                            }
                        }
                        dialog.show()
                    }

                    btnSelectionExamPaperEdit.id -> {
                        EventTracker.track(ReadTrackEvent.CLAZZ_ADAPT.eventName, null)
                        // The adapted paper's id comes back through paperLibAdapter to
                        // openPreviewPaper.
                        mViewModel.getPaperLibAdapter(paperId)
                    }

                    btnSelectionExamPaperUse.id -> {
                        // A paper that holds a basicType 13 question can be used directly only
                        // when the user's section is 3; otherwise a toast shows instead. Papers
                        // without such questions always go to the attribute screen.
                        if (containsCompoundType(typeList)) { // 包含复合题型
                            if (UserInfoHolder.getUserInfo().section == 3) {
                                EventTracker.track(ReadTrackEvent.CLAZZ_JUST_USE.eventName, null)
                                SubjectSettingExamPaperAttributeActivity.start(paperId, isSelectedPaper = true, isReadyMade = true)
                            } else {
                                ToastUtils.showToast("试卷中包含复合题型，暂不支持发布试卷，请下载试卷后，走第三方试卷流程")
                            }
                        } else {
                            EventTracker.track(ReadTrackEvent.CLAZZ_JUST_USE.eventName, null)
                            SubjectSettingExamPaperAttributeActivity.start(paperId, isSelectedPaper = true, isReadyMade = true)
                        }
                    }

                    flSelectBasketFrame.id -> {
                        // The basket opens only when hasContent reports that the count view has
                        // content; otherwise the user is told to add questions first.
                        if (ViewUtils.hasContent(mBind.tvSelectBasketText)) {
                            SubjectBasketActivity.start(this@SelectionSubjectTopicsDetailsActivity, subjectId = AppState.subjectId())
                        } else {
                            ToastUtils.showToast("请先添加试题")
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 4 with RESULT_OK triggers a reload; other results are ignored.
        when (requestCode) {
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    onStatusRetry()
                }
            }
        }
    }

    /**
     * The result value is ignored; the paper id alone decides whether the attribute screen opens.
     */
    private fun onSettingAttribute(@Suppress("UNUSED_PARAMETER") data: String?) {
        if (!TextUtils.isEmpty(paperId)) {
            SubjectSettingExamPaperAttributeActivity.start(paperId, isSelectedPaper = true, isReadyMade = true)
        } else {
            ToastUtils.showToast("试卷Id不能为空")
        }
    }

    /**
     * Called through DialogListener; pauses the running download, if there is one.
     */
    override fun onDismiss() {
        downloadTask?.pause()
    }

    /** data is the adapted paper's id, the teacher's own copy. */
    private fun openPreviewPaper(data: String?) {
        // Falls back to this paper's id when the returned id is null or empty.
        SubjectPreviewPaperActivity.start(this, isPreviewDetail = false, paperId = data.takeUnless { it.isNullOrEmpty() } ?: paperId, subjectId = AppState.subjectId())
    }

    /**
     * 下载操作
     */
    private fun onDownloadRequest(data: String) {
        startDownload(data)
    }

    /**
     * Pausing happens only when this screen created a task. In that case pauseAll also pauses
     * every other FileDownloader task. The download cache folder is deleted before the base class
     * tears down.
     */
    override fun onDestroy() {
        FileDownloader.getImpl().run {
            downloadTask?.let {
                it.pause()
                pauseAll()
            }
        }
        DownloadCacheUtils.deleteFile(DownloadCacheUtils.cachePath(this, "paper_download_paper"))
        super.onDestroy()
    }


    private fun startDownload(url: String) {
        // The path is resolved from tag "1" and the URL. Any earlier file at that path is deleted
        // before the URL is checked.
        val path = DownloadCacheUtils.resolvePath(this, "1", url)
        DownloadCacheUtils.deleteCache(path)
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(ResUtils.getString(R.string.download_address_is_empty))
            return
        }
        // Attaches the dialog first; the pending callback shows it once the task is queued.
        downloadDialog.attach(this)
        downloadTask = createDownloadTask(path, url, "1")
        downloadTask?.start()
    }

    private fun createDownloadTask(path: String, url: String, tag: Any?): BaseDownloadTask {
        // setPath with false makes the path a file, not a folder. The task always downloads again,
        // retries up to 5 times, and reports progress at most 300 times, at least 400 ms apart.
        // The tag becomes the dialog's fragment tag in pending.
        return FileDownloader.getImpl().create(url).setPath(path, false).setForceReDownload(true).setAutoRetryTimes(5).setCallbackProgressTimes(300).setCallbackProgressMinInterval(400).setTag(tag).setListener(object : FileDownloadSampleListener() {
            override fun completed(task: BaseDownloadTask) {
                super.completed(task)
                // The completion toast always shows. The dialog is dismissed and the file opened
                // only when the dialog is showing.
                ToastUtils.showToast(ResUtils.getString(R.string.download_complete))
                if (downloadDialog.isAdded && downloadDialog.dialog != null && downloadDialog.dialog!!.isShowing) {
                    // When external storage is not mounted, this returns before dismissing, so the
                    // dialog stays up and the file is not opened.
                    if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                        return
                    }

                    // dismissAllowingStateLoss is used after the state is saved because dismiss
                    // would throw IllegalStateException at that point.
                    if (downloadDialog.isStateSaved) {
                        downloadDialog.dismissAllowingStateLoss()
                    } else {
                        downloadDialog.dismiss()
                    }
                    DownloadCacheUtils.openFile(this@SelectionSubjectTopicsDetailsActivity, task.targetFilePath)

                }
            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                super.error(task, e)
                // Checks the task's recorded cause rather than e to pick between the out-of-space
                // and the generic reload message.
                if (task.errorCause is FileDownloadOutOfSpaceException) {
                    ToastUtils.showToast(ResUtils.getString(R.string.insufficient_memory_capacity))
                } else {
                    ToastUtils.showToast(ResUtils.getString(R.string.download_error_please_reload))
                }
                if (downloadDialog.isAdded && downloadDialog.dialog != null && downloadDialog.dialog!!.isShowing) {
                    if (downloadDialog.isStateSaved) {
                        downloadDialog.dismissAllowingStateLoss()
                    } else {
                        downloadDialog.dismiss()
                    }
                }
            }

            // A pause, including one from onDismiss or onDestroy, shows the interrupted toast and
            // closes the dialog.
            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                super.paused(task, soFarBytes, totalBytes)
                ToastUtils.showToast(ResUtils.getString(R.string.download_discontinuity))
                if (downloadDialog.isAdded && downloadDialog.dialog != null && downloadDialog.dialog!!.isShowing) {
                    if (downloadDialog.isStateSaved) {
                        downloadDialog.dismissAllowingStateLoss()
                    } else {
                        downloadDialog.dismiss()
                    }
                }
            }

            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                super.pending(task, soFarBytes, totalBytes)
                // The isAdded check prevents a second show of the same fragment if pending fires
                // again.
                if (!downloadDialog.isAdded) {
                    downloadDialog.show(supportFragmentManager, task.tag.toString())
                }
            }

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                super.progress(task, soFarBytes, totalBytes)
                // Progress updates are dropped while the dialog is not showing.
                if (downloadDialog.isAdded && downloadDialog.dialog != null && downloadDialog.dialog!!.isShowing) {
                    downloadDialog.updateProgress(soFarBytes, totalBytes)
                }
            }

            // FileDownloader calls warn when the same task is already pending or running; the
            // toast reports it and the dialog is closed.
            override fun warn(task: BaseDownloadTask) {
                super.warn(task)
                ToastUtils.showToast(ResUtils.getString(R.string.already_in_download_queue))
                if (downloadDialog.isAdded && downloadDialog.dialog != null && downloadDialog.dialog!!.isShowing) {
                    if (downloadDialog.isStateSaved) {
                        downloadDialog.dismissAllowingStateLoss()
                    } else {
                        downloadDialog.dismiss()
                    }
                }
            }
        })
    }

    /**
     * Pull-to-refresh entry point; it reloads both the detail and the basket.
     */
    private fun onRetryRequest() {
        onStatusRetry()
    }
}
