/*
 * Shows one section of a topic basket as a list, with each topic drawn as HTML in a web view and
 * given row buttons to play audio, replace, delete, and set or cancel it as an optional topic. The
 * fragment reads its topics and settings from the argument bundle that newInstance builds, so it
 * must be created that way. Row actions send requests to a TopicBasketViewModel owned by the
 * activity. Delete results come back through LiveData watched in onRequestSuccess, and each
 * fragment removes only the rows that match.
 */
package app.intellect.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.createViewModelLazy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.paper.TopicJsBridge as JsTopicListener
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.SubjectFragmentBasketTopicBinding
import com.alnevel.library.paper.subject.activity.SubjectResemblanceTopicActivity
import com.alnevel.library.paper.subject.entity.TopicDetailResDTOL
import com.alnevel.library.widget.custom.CustomWebView
import db.ViewUtils
import db.bindAdapter
import audio.AudioPlayer
import kc.ToastUtils
import state.AppState
import com.alnevel.library.read.utils.TopicHtmlBuilder
import ri.TopicBasketViewModel
import util.ResUtils

class BasketTopicFragment : BaseVbFragment<BaseViewModel, SubjectFragmentBasketTopicBinding>() {
    /**
     * Scoped to the activity's ViewModelStore, so every fragment of this type in the same activity
     * shares one instance and sees the same delete results.
     */
    val viewModel: TopicBasketViewModel by createViewModelLazy(
        TopicBasketViewModel::class, { requireActivity().viewModelStore }, factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    private var topics: MutableList<TopicDetailResDTOL> = ArrayList()
    /**
     * How this is read depends on isReuse: it is either sent as the paper key or converted to a
     * number in the replace handler.
     */
    var paramKey = ""
    var isReuse = false
    /**
     * True when this fragment lists the optional-topic section; it changes the type sent on
     * delete, the button label and icon, and the 1/0 flag sent to setOptionalTopic.
     */
    var isChooseType = false
    var part = 0
    var fragmentPosition = 0
    lateinit var adapter: BaseQuickAdapter<TopicDetailResDTOL, BaseViewHolder>
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.run {
            // Missing arguments leave an empty list; the keys must match the ones newInstance
            // writes.
            topics = getParcelableArrayList("paramDate") ?: ArrayList()
            paramKey = getString("paramKey", "")
            isReuse = getBoolean("isReuse", false)
            isChooseType = getBoolean("choose_type", false)
            part = getInt("isPart", 0)
            fragmentPosition = getInt("fragmentPosition", 0)
        }

        adapter = object : BaseQuickAdapter<TopicDetailResDTOL, BaseViewHolder>(R.layout.subject_item_basket_topic, topics) {

            override fun convert(holder: BaseViewHolder, item: TopicDetailResDTOL) {
                holder.getView<CustomWebView>(R.id.item_web_view_subject_basket)
                        .loadHtml(TopicHtmlBuilder.build(item, holder.absoluteAdapterPosition))
                // The bridge gets "topicId,isReuse,collected" as one string, e.g. topic 57 in a
                // reused paper and not collected gives "57,true,false".
                holder.getView<CustomWebView>(R.id.item_web_view_subject_basket).addJavascriptInterface(JsTopicListener(StringBuilder().apply {
                    append(item.getTopicId())
                    append(',')
                    append(this@BasketTopicFragment.isReuse)
                    append(',')
                    append(item.isCollectTopic() == 1)
                }.toString(), mActivity), "JsTopicListener")
                holder.getView<AppCompatImageView>(R.id.item_tv_delete_subject_audio).run {
                    // The audio button shows only when the current subject supports audio and this
                    // topic has a non-empty audio URL.
                    ViewUtils.visibleOrGone(this, ResUtils.hasAudio(AppState.getSubjectId()) && !TextUtils.isEmpty(item.getAudioUrl()))
                    setOnClickListener {
                        AudioPlayer.play(item.getAudioUrl()!!)
                    }
                }

                //替换
                holder.getView<View>(R.id.item_tv_replace_subject_basket).setOnClickListener {
                    val temp = ArrayList<String>()
                    item.getKnowledgeResDTOList().forEach {
                        temp.add(it.getKnowledgeId())
                    }
                    // Collects the ids of every knowledge point on the topic so the replacement
                    // screen can look for similar topics.
                    val knowledges = ArrayList(temp)
                    val key: String
                    val type: Int
                    // A reused paper is replaced with type 3 and its own key; otherwise the key is
                    // empty and the numeric paramKey is sent as the type.
                    if (isReuse) {
                        key = paramKey
                        type = 3
                    } else {
                        key = ""
                        // When not reusing, paramKey holds the subject id, an integer string.
                        type = paramKey.toInt()
                    }
                    val paperTopicIds = ArrayList<String>()
                    // Sends the ids of all topics now in this list, including the one being
                    // replaced.
                    paperTopicIds.addAll(adapter.data.map { it.getTopicId() })
                    SubjectResemblanceTopicActivity.start(mActivity, knowledges, type, part, isReuse, key, item.getTopicId(), true, fragmentPosition, item.getTopicType(), paperTopicIds)
                }

                //删除，17 为选做题题型
                holder.getView<View>(R.id.item_tv_delete_subject_basket).setOnClickListener {
                    // The position is read at click time, so it stays correct after rows above it
                    // were removed.
                    viewModel.deleteTopic(paramKey, item.getTopicId(),
                            if (isChooseType) 17
                            else item.getTopicType(), isReuse, holder.absoluteAdapterPosition)
                }

                //选做题
                holder.setText(R.id.item_choose_subject_basket_text, if (isChooseType) "取消选做题" else "设为选做题")
                holder.setImageResource(R.id.item_choose_subject_basket_img, if (isChooseType) R.drawable.ic_subject_basket_cancel else R.drawable.ic_subject_basket_edit)
                // The optional-topic button shows only for basic type 8 and only if the subject
                // allows optional topics.
                val isDisplay = item.getBasicType() == 8 && (ResUtils.hasOptionalTopic(AppState.getSubjectId()))
                holder.getView<View>(R.id.item_choose_subject_basket).run {
                    ViewUtils.visibleOrGone(this, isDisplay)
                    setOnClickListener {
                        // Only setting is limited: if the preview already has two or more type-17
                        // topics, a toast is shown and nothing is sent. Missing preview data or no
                        // type-17 group lets the request go through, and cancelling is never
                        // checked.
                        if (!isChooseType) {
                            viewModel.getPreviewData().value?.let { data ->
                                data.getTopicTypeReviewResDTOList().firstOrNull { typeReview -> typeReview.getTopicType() == 17 }?.let { res ->
                                    if (res.getTopicDetailResDTOList()
                                                    .size >= 2) {
                                        ToastUtils.show("选做题超过两道题，设置失败")
                                        return@setOnClickListener
                                    }
                                }

                            }
                        }
                        // Passes 1 to set the topic as optional and 0 to cancel, depending on
                        // which section this fragment lists; the key goes as it is (a reused
                        // paper's key is not a number).
                        viewModel.setOptionalTopic(paramKey, item.getTopicId(), item.getTopicType(), holder.absoluteAdapterPosition, if (!isChooseType) 1 else 0)
                    }
                }
            }
        }
        mBind.itemSubjectBasketRv.bindAdapter(adapter)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onRequestSuccess() {
        // Removes every row whose id matches the deleted topic; in a fragment that does not hold
        // that topic nothing changes.
        viewModel.getDeleteTopicData().observe(viewLifecycleOwner) {
            if (adapter.data.isNotEmpty()) {
                adapter.data.removeAll { topic -> topic.getTopicId() == it.getTopicId() }
                adapter.notifyDataSetChanged()
            }
            // Runs even when the list was already empty, so an empty section always ends on the
            // empty UI.
            if (adapter.data.isEmpty()) showEmptyUi()
        }
        viewModel.getDeleteTypeData().observe(viewLifecycleOwner) {
            if (adapter.data.isNotEmpty()) {
                // Removes every row of the deleted type at once; a null type removes nothing.
                adapter.data.removeAll { topic -> it != null && topic.getTopicType() == it }
                adapter.notifyDataSetChanged()
            }
            if (adapter.data.isEmpty()) showEmptyUi()
        }
    }

    companion object {
        /**
         * typeCode is stored under "choose_type" and becomes isChooseType, and param becomes
         * paramKey.
         */
        fun newInstance(fragmentPosition: Int, topicDetail: ArrayList<TopicDetailResDTOL>, param: String, reuse: Boolean, part: Int, typeCode: Boolean): BasketTopicFragment {
            val fragment = BasketTopicFragment()
            Bundle().apply {
                putParcelableArrayList("paramDate", topicDetail)
                putString("paramKey", param)
                putBoolean("isReuse", reuse)
                putInt("isPart", part)
                putInt("fragmentPosition", fragmentPosition)
                putBoolean("choose_type", typeCode)
                fragment.arguments = this
            }
            return fragment
        }
    }
}
