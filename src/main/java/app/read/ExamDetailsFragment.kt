/*
 * Shows one exam's details from a SubjectExamDetailsEntity passed in the fragment arguments: the
 * title, the topic count, the full score, a chip grid of topic counts per type and a chip grid of
 * class names. newInstance stores the entity, and initView checks for it, creates both adapters
 * and passes it to bindExamDetail. If the entity is missing, the empty UI is shown instead.
 */
package app.read

import android.os.Bundle
import collection.CollectionUtils
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.read.R
import com.alnevel.library.read.databinding.ReadFragmentExamDetailsBinding
import com.alnevel.library.read.subject.entity.SubjectExamDetailsEntity
import db.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import util.NumberUtils
import util.ResUtils

/**
 * 名称：考试详情
 */
class ExamDetailsFragment : BaseVbFragment<BaseViewModel, ReadFragmentExamDetailsBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        // Both the arguments and the parcelable are checked first, so the adapters are created
        // only when there is an exam to show; on the else path they stay uninitialized.
        if (arguments != null && arguments?.getParcelable<SubjectExamDetailsEntity>("examDetail") != null) {
            mTopicAdapter = GradeNameAdapter()
            mClazzAdapter = GradeNameAdapter()

            // The entity is read a second time here, and bindExamDetail still guards against null
            // by falling back to the empty UI.
            arguments?.let { bindExamDetail(it.getParcelable("examDetail")) }

        } else {
            showEmptyUi()
        }
    }

    /**
     * This method is public but relies on mTopicAdapter and mClazzAdapter, which initView assigns;
     * calling it before they are assigned throws UninitializedPropertyAccessException on the
     * lateinit fields.
     */
    fun bindExamDetail(examDetail: SubjectExamDetailsEntity?) {
        if (examDetail == null) {
            showEmptyUi()
            return
        }
        // Each topic type becomes one label made of its name, its count and the 道 suffix, with no
        // separators, e.g. a type named Choice with topicNum 5 becomes Choice5道; a null or empty
        // list leaves the topic grid empty.
        val topicData: MutableList<String> = ArrayList()
        if (!examDetail.topicTypeNums.isNullOrEmpty()) {
            for (bean in examDetail.topicTypeNums)
                topicData.add(bean.topicTypeName + bean.topicNum + "道")
        }
        mBind.examDetailsTvExamTitle.text =
            ResUtils.toHtml(examDetail.examName)
        mBind.examDetailsTvTotalTopicNum.text =
            String.format(ResourceUtils.getString(R.string.read_exam_total_number_topic), examDetail.totalNum)
        mBind.examDetailsTvScoreNum.text = String.format(
            ResourceUtils.getString(R.string.read_full_marks),
            NumberUtils.formatScore(examDetail.totalScore)
        )
        mBind.examDetailsTopicRecycleView.setHasFixedSize(true)
        // Chips wrap to a new row after at most four items.
        mBind.examDetailsTopicRecycleView.layoutManager =
            ChipsLayoutManager.newBuilder(mActivity).setMaxViewsInRow(4).build()
        mBind.examDetailsTopicRecycleView.adapter = mTopicAdapter
        mTopicAdapter.setList(topicData)
        mBind.examDetailsClassRecyclerView.setHasFixedSize(true)
        mBind.examDetailsClassRecyclerView.layoutManager =
            ChipsLayoutManager.newBuilder(mActivity).setMaxViewsInRow(4).build()
        mBind.examDetailsClassRecyclerView.adapter = mClazzAdapter
        mClazzAdapter.setList(CollectionUtils.toArrayList(examDetail.clazzes))
    }

    private lateinit var mTopicAdapter: BaseQuickAdapter<String, BaseViewHolder>
    private lateinit var mClazzAdapter: BaseQuickAdapter<String, BaseViewHolder>

    /**
     * Both grids use this adapter, which writes each string into tv_gradeName of
     * read_item_grade_name.
     */
    inner class GradeNameAdapter() :
        BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.read_item_grade_name,
            ArrayList()
        ) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tv_gradeName, item)
        }
    }

    companion object {
        /**
         * The entity is stored under the key examDetail, the same key that initView reads;
         * renaming only one of the two makes the fragment show the empty UI.
         */
        fun newInstance(entity: SubjectExamDetailsEntity): ExamDetailsFragment {
            val fragment = ExamDetailsFragment()
            val bundle = Bundle()
            bundle.putParcelable("examDetail", entity)
            fragment.arguments = bundle
            return fragment
        }
    }
}
