/*
 * Shows a list of knowledge points taken from a topic-analysis event, with two tabs that switch
 * what the right column of each row shows. The fragment registers with EventBus in initView and
 * unregisters in onDestroyView. Because the subscriber is sticky, an event posted before
 * registration is still delivered when it registers. Each matching event fills the count label,
 * resets the tab highlight and replaces the adapter's rows. Tab clicks only flip scoreSelected and
 * redraw, and the adapter reads that flag, the two colors and the format string from the enclosing
 * fragment while binding.
 */
package app.intellect.home

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.DefinitionFragmentKnowledgePointsBinding
import com.alnevel.library.paper.subject.entity.KpInfo
import com.alnevel.library.paper.subject.entity.SubjectTopicAnalysisEntity
import com.alnevel.library.paper.subject.entity.TopicKp

import db.RecyclerViewHelper
import db.ResourceUtils

import db.ViewUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import util.NumberUtils
import util.ResUtils

class KnowledgePointsFragment : BaseVbFragment<BaseViewModel, DefinitionFragmentKnowledgePointsBinding>() {

    companion object Factory {
        fun newInstance() = KnowledgePointsFragment()
    }

    /**
     * Starts with no rows; rows arrive only through setList in the event handler.
     */
    private var adapter: BaseQuickAdapter<KpInfo, BaseViewHolder> = KpInfoAdapter(ArrayList())
    var selectedColor: Int = ResourceUtils.getColor(R.color.colorBlue) // 按题号
        private set
    val unselectedColor: Int = ResourceUtils.getColor(R.color.colorText) // 按分数
    /**
     * Read by KpInfoAdapter.convert on every bind: true shows topic count and score, false shows
     * the joined topic numbers.
     */
    private var scoreSelected: Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
    }

    /**
     * Both tabs share one listener, and the when picks the tab by view id. The full redraw after
     * it makes every visible row bind again in the new mode.
     */
    override fun onBindViewClick() {
        ViewUtils.setOnClickListeners(mBind.tvKnowledgePointsTabTopic, mBind.tvKnowledgePointsTabScore) {
            it.id.let { id ->
                when (id) {
                    mBind.tvKnowledgePointsTabScore.id -> {
                        mBind.tvKnowledgePointsTabScore.isSelected = true
                        mBind.tvKnowledgePointsTabTopic.isSelected = false
                        scoreSelected = true
                    }
                    mBind.tvKnowledgePointsTabTopic.id -> {
                        mBind.tvKnowledgePointsTabScore.isSelected = false
                        mBind.tvKnowledgePointsTabTopic.isSelected = true
                        scoreSelected = false
                    }
                    else -> {}
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Unregistering here pairs with the register in initView, so events stop reaching this
     * fragment once its view is gone.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * MAIN delivery keeps the view updates below on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onKnowledgePointsEntity(entity: EventBusEntity<*>) {
        // tag of the event carrying the topic analysis
        if (entity.tag == 21) {
            val analysis: SubjectTopicAnalysisEntity = entity.entity as SubjectTopicAnalysisEntity
            // A missing analysis or an empty topicTypeDifficulty shows the empty state and returns
            // before the count, tabs or rows change.
            if (ResUtils.isEmpty(analysis) || ResUtils.isEmpty(analysis.topicTypeDifficulty)) {
                showEmptyUi()
                return
            }
            // When topicKp is null, nothing below runs. The count text gets "0" for a null or
            // empty kpInfoList, and otherwise its size.
            analysis.topicKp?.let { kp: TopicKp ->
                mBind.tvKnowledgePointsNum.text = String.format(ResourceUtils.getString(R.string.definition_knowledge_points_num), if (kp.kpInfoList.isNullOrEmpty()) "0" else kp.kpInfoList.size.toString())
                mBind.tvKnowledgePointsTabScore.isSelected = true
                mBind.tvKnowledgePointsTabTopic.isSelected = false
                // The rows come from kpInfoList, and each event replaces the earlier rows.
                adapter.setList(kp.kpInfoList)
                // The divider decoration is added once, by the first delivered event.
                if (mBind.recyclerViewKnowledgePointsContent.itemDecorationCount == 0)
                    mBind.recyclerViewKnowledgePointsContent.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                RecyclerViewHelper.setup(mBind.recyclerViewKnowledgePointsContent, adapter)
            }
        }
    }

    /**
     * Inner, so convert can read scoreSelected, both colors and countFormat from the fragment.
     */
    inner class KpInfoAdapter(data: ArrayList<KpInfo>) : BaseQuickAdapter<KpInfo, BaseViewHolder>(R.layout.definition_item_knowledge_points, data) {
        override fun convert(holder: BaseViewHolder, item: KpInfo) {
            holder.setText(R.id.item_tv_knowledge_points_left, item.kpName)
            val tvRight: TextView = holder.getView<AppCompatTextView>(R.id.item_tv_knowledge_points_right)
            if (scoreSelected) {
                tvRight.setTextColor(unselectedColor)
                // The first %s takes topicCount as text and the second takes NumberUtils.format of
                // topicScoreCount. The result is markup, so it is passed through ResUtils.toHtml
                // before being shown.
                val format = String.format(countFormat, item.topicCount.toString(), NumberUtils.format(item.topicScoreCount))
                tvRight.text = ResUtils.toHtml(format)
            } else {
                tvRight.text = joinTopicNos(item.topicNos)
                tvRight.setTextColor(selectedColor)
            }
        }
    }

    /**
     * Joins with commas and adds none after the last item. For example, ["3","5","7"] gives
     * "3,5,7", ["4"] gives "4", and null or empty gives an empty string.
     */
    private fun joinTopicNos(topicNos: List<String>?): String {
        val builder = StringBuilder()
        if (topicNos.isNullOrEmpty()) return builder.toString()
        topicNos.forEachIndexed { index: Int, topicNo: String ->
            builder.append(topicNo)
            builder.append(if (index == topicNos.size - 1) "" else ",")
        }
        return builder.toString()
    }

    /**
     * Declared after the adapter but still set during construction, so it is ready before any row
     * is bound.
     */
    private val countFormat = "<font size =2>共<font size =2 color='#50B8EC'>%s</font>题,%s分</font>"

}
