/*
 * Shows a filter popup for questions and reports the choices through onSelectAction, or clears
 * them and calls onResetAction. Stage and grade options live in LabelEntity lists that are shared
 * with their adapters, so tapping an option flips isSelect on the caller's own objects. The
 * part-of-speech scope is one index into two fixed labels, and the core flag lives in the core
 * field. The wrong, word and selectUnit flags decide which sections show. These visibility rules
 * run in initViews and again in the selectUnit setter, and the setter only acts once the layout is
 * inflated.
 */
package com.alnevel.library.paper.word.popup

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.alnevel.libary.jetpack.widget.poptab.PopTabPopupView
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.WordPopupMoreChoiceSubjectBinding
import com.alnevel.library.paper.word.entity.LabelEntity
import db.ViewUtils
import db.setup

/** 题目筛选 */
class MoreChoiceSubjectPopupWindow(
    context: Context,
    var word: Boolean = true,//词汇 true 短语false
    var wrong: Boolean = false,//false 原词 true n错词
) : PopTabPopupView(context) {
    /**
     * Lazy, so binding is only attempted on first access; this happens in initViews or after
     * inflation, once popupImplView exists.
     */
    private val mBind by lazy { WordPopupMoreChoiceSubjectBinding.bind(popupImplView) }
    /**
     * The part-of-speech list is always passed empty; the scope travels as type, which is the
     * chosen index or -1.
     */
    var onSelectAction: (
        stage: ArrayList<LabelEntity>,
        grade: ArrayList<LabelEntity>,
        partOfSpeech: ArrayList<LabelEntity>,
        core: Boolean,
        type: Int
    ) -> Unit = { _, _, _, _, _ -> }
    var onResetAction: () -> Unit = {}
    /**
     * The setter re-applies the same visibility branches as the end of initViews, so any change to
     * one must be mirrored in the other.
     */
    var selectUnit = false//是否选中单元 控制部分词义显示
        set(value) {
            field = value
            // Before inflation the binding has no views to touch; only the field is stored, and
            // initViews reads it later.
            if (!isInflated) return
            if (wrong) {
                ViewUtils.gone(mBind.wordPopupCoreVocabularyTv)
                ViewUtils.gone(mBind.wordPopupCoreVocabularyIv)
                ViewUtils.gone(mBind.wordPopupMorePartOfSpeech)
                ViewUtils.gone(mBind.wordPopupMorePartOfSpeechRv)
                ViewUtils.setVisible(mBind.wordPopupMoreChoiceGradeTv, word)
                ViewUtils.setVisible(mBind.wordPopupMoreChoiceGradeRv, word)
            } else {
                if (!word) {
                    ViewUtils.gone(mBind.wordPopupMorePartOfSpeech)
                    ViewUtils.gone(mBind.wordPopupMorePartOfSpeechRv)
                    ViewUtils.gone(mBind.wordPopupMoreChoiceGradeTv)
                    ViewUtils.gone(mBind.wordPopupMoreChoiceGradeRv)
                    mBind.wordPopupCoreVocabularyTv.text = "考纲核心短语"
                } else {
                    ViewUtils.setVisible(mBind.wordPopupMorePartOfSpeech, value)
                    ViewUtils.setVisible(mBind.wordPopupMorePartOfSpeechRv, value)
                    mBind.wordPopupCoreVocabularyTv.text = "考纲核心词汇"
                }
            }
        }


    private var stageAdapter: StageAdapter? = null
    private var gradeAdapter: GradeAdapter? = null
    private var partOfSpeechAdapter: PartOfSpeechAdapter? = null

    /**
     * The adapters are built from these same list objects, so the selection flags set by taps end
     * up in the caller's lists.
     */
    private var _stageData: ArrayList<LabelEntity> = ArrayList()
    var stageData: ArrayList<LabelEntity>
        get() = _stageData
        set(data) {
            _stageData = data
            // The adapter is null until initViews runs, and initViews builds it from the current
            // list, so data assigned before showing still appears.
            stageAdapter?.run {
                setList(_stageData)
                notifyDataSetChanged()
            }
        }

    private var _gradeData: ArrayList<LabelEntity> = ArrayList()
    var gradeData: ArrayList<LabelEntity>
        get() = _gradeData
        set(data) {
            _gradeData = data
            gradeAdapter?.run {
                setList(_gradeData)
                notifyDataSetChanged()
            }
        }
    private var core: Boolean = false
    val isCore get() = core

    /**
     * Only the field changes; the checkbox copies it in initViews, so a call made after
     * initialisation does not update the checkbox.
     */
    fun setCore(core: Boolean) {
        this.core = core
    }

    override fun getImplLayoutId(): Int = R.layout.word_popup_more_choice_subject

    override fun initViews() {
        mBind.wordPopupCoreVocabularyIv.setChecked(core)
        stageAdapter = StageAdapter(stageData)
        gradeAdapter = GradeAdapter(gradeData)
        // These two labels fix what type can hold: 0 for the first, 1 for the second, and -1 while
        // neither is picked.
        partOfSpeechAdapter = PartOfSpeechAdapter(arrayListOf("仅本单元", "全部词义"))
        mBind.wordPopupMoreChoiceStageRv.layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        mBind.wordPopupMoreChoiceStageRv.setHasFixedSize(true)
        mBind.wordPopupMoreChoiceStageRv.adapter = stageAdapter
        mBind.wordPopupMoreChoiceGradeRv.setup(gradeAdapter!!, spanCount = 5)

        mBind.wordPopupMorePartOfSpeechRv.layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        mBind.wordPopupMorePartOfSpeechRv.adapter = partOfSpeechAdapter

        stageAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = stageAdapter!!.data[position]
            // Toggles in place, so tapping the same item twice leaves it unselected and several
            // stages can be selected at once.
            item.isSelect = !stageAdapter!!.data[position].isSelect
            stageAdapter!!.notifyItemChanged(position)
        }


        gradeAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = gradeAdapter!!.data[position]
            item.isSelect = !gradeAdapter!!.data[position].isSelect
            gradeAdapter!!.notifyItemChanged(position)
        }

        // Each checked-change event flips core rather than copying the checkbox state, so the two
        // stay aligned only while every click raises exactly one event.
        mBind.wordPopupCoreVocabularyIv.setOnCheckedChangeListener { core = !isCore }




        mBind.wordPopupThemeContextCompleteTv.setOnClickListener {
            // Example: if selectUnit is true and the user tapped "全部词义", type is 1; if selectUnit
            // is false, type is -1 whatever index is stored.
            onSelectAction.invoke(
                stageAdapter!!.data as ArrayList<LabelEntity>,
                gradeAdapter!!.data as ArrayList<LabelEntity>,
                ArrayList(),
                core,
                if (selectUnit) partOfSpeechAdapter!!.selectIndex else -1
            )
            //关闭弹窗
            dismiss()
        }

        mBind.wordPopupThemeContextResetTv.setOnClickListener {
            // Clears every selection, the scope index and core, then calls onResetAction instead
            // of onSelectAction before dismissing.
            stageAdapter!!.data.forEach { it.isSelect = false }
            gradeAdapter!!.data.forEach { it.isSelect = false }
            partOfSpeechAdapter!!.selectIndex = -1
            stageAdapter!!.notifyDataSetChanged()
            gradeAdapter!!.notifyDataSetChanged()
            partOfSpeechAdapter!!.notifyDataSetChanged()
            core = false
            mBind.wordPopupCoreVocabularyIv.setChecked(core)
            onResetAction.invoke()
            //关闭弹窗
            dismiss()
        }

        // In wrong mode the core and part-of-speech sections are gone and the grade section
        // follows word. Otherwise phrases hide part of speech and grade, while words show part of
        // speech only when selectUnit is set.
        if (wrong) {
            ViewUtils.gone(mBind.wordPopupCoreVocabularyTv)
            ViewUtils.gone(mBind.wordPopupCoreVocabularyIv)
            ViewUtils.gone(mBind.wordPopupMorePartOfSpeech)
            ViewUtils.gone(mBind.wordPopupMorePartOfSpeechRv)
            ViewUtils.setVisible(mBind.wordPopupMoreChoiceGradeTv, word)
            ViewUtils.setVisible(mBind.wordPopupMoreChoiceGradeRv, word)
        } else {
            if (!word) {
                ViewUtils.gone(mBind.wordPopupMorePartOfSpeech)
                ViewUtils.gone(mBind.wordPopupMorePartOfSpeechRv)
                ViewUtils.gone(mBind.wordPopupMoreChoiceGradeTv)
                ViewUtils.gone(mBind.wordPopupMoreChoiceGradeRv)
                mBind.wordPopupCoreVocabularyTv.text = "考纲核心短语"
            } else {
                ViewUtils.setVisible(mBind.wordPopupMorePartOfSpeech,selectUnit)
                ViewUtils.setVisible(mBind.wordPopupMorePartOfSpeechRv,selectUnit)
                mBind.wordPopupCoreVocabularyTv.text = "考纲核心词汇"
            }
        }


    }


    inner class StageAdapter(data: ArrayList<LabelEntity>) :
        BaseQuickAdapter<LabelEntity, BaseViewHolder>(R.layout.word_item_popup_more_choice_1, data) {
        override fun convert(holder: BaseViewHolder, item: LabelEntity) {
            holder.setText(R.id.word_item_popup_more_choice_context, item.content)
            holder.getView<TextView>(R.id.word_item_popup_more_choice_context).isSelected = item.isSelect
        }
    }


    inner class GradeAdapter(data: ArrayList<LabelEntity>) :
        BaseQuickAdapter<LabelEntity, BaseViewHolder>(R.layout.word_item_popup_more_choice, data) {
        override fun convert(holder: BaseViewHolder, item: LabelEntity) {
            holder.setText(R.id.word_item_popup_more_choice_context, item.content)
            holder.getView<TextView>(R.id.word_item_popup_more_choice_context).isSelected = item.isSelect
        }
    }


    inner class PartOfSpeechAdapter(data: ArrayList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.word_item_popup_more_choice_1, data) {
        /**
         * -1 means no option chosen; the complete button forwards this value as type when
         * selectUnit is set.
         */
        var selectIndex = -1

        init {
            setOnItemClickListener { adapter, view, position ->
                selectIndex = position
                // Rebinds every row so the previously highlighted option is cleared, keeping the
                // choice to a single item.
                notifyDataSetChanged()
            }
        }

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.word_item_popup_more_choice_context, item)
            // Highlights a row only when its position equals selectIndex, so at most one row is
            // selected.
            holder.getView<TextView>(R.id.word_item_popup_more_choice_context).isSelected = selectIndex == holder.absoluteAdapterPosition
        }
    }
}
