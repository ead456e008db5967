/*
 * Shows one exam topic as HTML in a web view. initView reads the group id, topic ids, alias and
 * score from the arguments that newInstance packed, then asks the view model to load the topic
 * detail. After the base class calls onRequestSuccess, the fragment observes that detail and
 * renders it, or shows the empty state. The keys written in newInstance must match the ones read
 * in initView.
 */
package app.read

import android.os.Bundle
import android.text.TextUtils
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.library.read.databinding.ReadFragmentTopicDetailsChildBinding
import com.alnevel.library.read.subject.entity.ExamDetailsTopicBean
import com.alnevel.library.read.subject.entity.SubjectTopicDetailEntity
import com.alnevel.library.read.utils.TopicHtmlBuilder
import util.NumberUtils
import viewmodel.TopicViewModel

class ExamTopicFragment : BaseVbFragment<TopicViewModel, ReadFragmentTopicDetailsChildBinding>() {
    /**
     * Each id stays an empty string when the "examDetail" parcel is absent, and the load is still
     * requested with those empty values.
     */
    private var largeTopicId: String = ""
    private var examGroupId: String = ""
    private var topicId: String = ""
    private var topicScore: Double = 0.0
    private var subjectFlag: Boolean = false
    private var topicAlias = ""

    private fun showEmptyUiLater() {
        showEmptyUi()
    }

    private fun onTopicLoaded(data: SubjectTopicDetailEntity) {
        if (TextUtils.isEmpty(data.title)) {
            // A detail with a null or empty title counts as no content; the empty state is posted
            // on the web view and appears 100 ms later.
            mBind.webView.postDelayed({ this.showEmptyUiLater() }, 100)
        } else {
            showSuccessUi()
            // The score is formatted before it is put into the HTML, and the alias is passed
            // through as stored.
            mBind.webView.loadHtml(TopicHtmlBuilder.build(data, NumberUtils.format(topicScore), topicAlias))
        }
    }

    override fun initView(bundle: Bundle?) {
        // With no arguments at all, the fragment shows the empty state and never requests a load.
        if (arguments == null) {
            showEmptyUi()
            return
        }
        arguments?.let {
            val detail = it.getParcelable<ExamDetailsTopicBean>("examDetail")
            examGroupId = it.getString("examGroupId", "")
            subjectFlag = it.getBoolean("subjectId", false)
            detail?.let { entity ->
                largeTopicId = entity.largeTopicId
                topicId = entity.topicId
                topicAlias = entity.topicAlias
                topicScore = entity.topicScore
            }
        }
        // The first load goes through the retry hook, so the first request and a user retry send
        // the same three ids.
        onStatusRetry()
    }

    override fun onDestroyView() {
        // The web view is released before the base class tears the view down.
        mBind.webView?.release()
        super.onDestroyView()
    }

    override fun onRequestSuccess() {
        // The observer is bound to the view lifecycle, so it is dropped when the view is
        // destroyed.
        mViewModel.topicDetail().observe(viewLifecycleOwner) { onTopicLoaded(it) }
    }

    override fun onStatusRetry() {
        mViewModel.loadTopicDetail(examGroupId, topicId, largeTopicId)
    }

    companion object {
        fun newInstance(
            examGroupId: String,
            entity: ExamDetailsTopicBean,
            subjectId: Boolean
        ): ExamTopicFragment {
            val fragment = ExamTopicFragment()
            val bundle = Bundle()
            // These three keys are the ones initView reads back.
            bundle.putString("examGroupId", examGroupId)
            bundle.putParcelable("examDetail", entity)
            bundle.putBoolean("subjectId", subjectId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
