/*
 * Draws a paper's topic-type difficulty analysis from a sticky EventBus event. The fragment
 * registers in initView and unregisters in onDestroyView, so the latest sticky event reaches it as
 * soon as its view exists. Events tagged 21 supply a SubjectTopicAnalysisEntity. From it the
 * fragment fills the difficulty-rate text, two pie charts (share by topic count and share by
 * score) and a list of topic types. Each list row holds a six-column grid of difficulties, built
 * by TopicChildAdapter.
 */
package app.intellect.home

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import chart.ChartUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.SubjectFragmentTopicTypeDifficultyBinding
import com.alnevel.library.paper.subject.entity.SubjectTopicAnalysisEntity
import com.alnevel.library.paper.subject.entity.TopicScore
import com.alnevel.library.paper.subject.entity.TopicScoreChild
import com.alnevel.library.paper.subject.entity.TopicType
import db.DimensionUtils
import db.RecyclerViewHelper
import db.ResourceUtils
import db.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import db.divider
import decoration.Orientation
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import util.NumberUtils
import util.ResUtils
import com.github.mikephil.charting.data.PieEntry
import java.util.ArrayList

class TopicTypeDifficultyFragment : BaseVbFragment<BaseViewModel, SubjectFragmentTopicTypeDifficultyBinding>() {

    // 图表配色：黄/绿/蓝/红/橙
    private val chartColors = intArrayOf(
        ResourceUtils.getColor(R.color.colorYellow),
        ResourceUtils.getColor(R.color.colorGreen_20),
        ResourceUtils.getColor(R.color.colorBlue_10),
        ResourceUtils.getColor(R.color.colorBlue_20),
        ResourceUtils.getColor(R.color.colorRed_20),
        ResourceUtils.getColor(R.color.colorOrange_30)
    )

    /**
     * HTML template with three %s slots: count, score and ratio. %% prints a literal percent sign.
     * For example, "3", "12" and "25" show 数量 3, 分值 12 and 占比 25%.
     */
    val countFormat =
        "<font size =2>(数量：<font size =2 color='#0155FE'>%s</font>&nbsp;&nbsp;分值：<font size =2 color='#0155FE'>%s</font>&nbsp;&nbsp;占比：<font size =2 color='#0155FE'>%s%%)</font></font>"

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with the unregister call in onDestroyView on the same default bus, so this view
        // receives events only while it exists.
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onTopicTypeDifficultyEntity(entity: EventBusEntity<*>) {
        // Other tags carry other payloads and are ignored. The cast below throws
        // ClassCastException if a tag-21 event holds another type.
        if (entity.tag != 21) return
        val data = entity.entity as SubjectTopicAnalysisEntity
        // A missing entity or missing difficulty data shows the empty state, and no chart is
        // touched.
        if (ResUtils.isEmpty(data) || ResUtils.isEmpty(data.topicTypeDifficulty)) {
            showEmptyUi()
            return
        }
        val difficulty = data.topicTypeDifficulty

        mBind.tvPaperDifficultyRate.text = String.format(
            ResourceUtils.getString(R.string.definition_paper_difficulty_rate_format),
            NumberUtils.formatScore(difficulty.paperDifficulty),
            difficulty.paperDifficultyName
        )

        // 按题量占比 / 分值占比是否有非零值设置两个饼图
        ViewUtils.setVisible(mBind.pieChartTopicTypeDifficulty, hasNonZeroCountRatio(difficulty.topicScoreList))
        // Each chart is visible only if at least one row has a non-zero ratio for it. Both charts
        // are still filled below even when hidden.
        ViewUtils.setVisible(mBind.pieChartTopicTypeDifficultyScore, hasNonZeroScoreRatio(difficulty.topicScoreList))

        ChartUtils.setPieChart(
            mBind.pieChartTopicTypeDifficulty,
            ResUtils.getString(R.string.definition_paper_topic_difficulty_quantities),
            buildCountChartEntries(difficulty.topicScoreList),
            chartColors,
            true
        )

        ChartUtils.setPieChart(
            mBind.pieChartTopicTypeDifficultyScore,
            ResUtils.getString(R.string.definition_paper_topic_difficulty_scores),
            buildScoreChartEntries(difficulty.topicScoreList),
            chartColors,
            true
        )

        // 列表：按题型分组，每个题型下用子 RecyclerView 展示各难度
        RecyclerViewHelper.bind(
            mBind.recyclerViewTopicTypeDifficultyType,
            TopicTypeAdapter(difficulty.topicTypeList)
        )
    }

    private fun hasNonZeroCountRatio(list: ArrayList<TopicScore>?): Boolean {
        // A null or empty list counts as having no data, which hides the chart.
        if (list.isNullOrEmpty()) return false
        return list.any { it.topicCountRatio != 0f }
    }

    private fun hasNonZeroScoreRatio(list: ArrayList<TopicScore>?): Boolean {
        if (list.isNullOrEmpty()) return false
        return list.any { it.topicScoreRatio != 0f }
    }

    /**
     * Rows with topicCount 0 are skipped. The slice value is the ratio after NumberUtils.percent, and
     * the label is difficultyText + "(N道)" + that same ratio + "%".
     */
    private fun buildCountChartEntries(list: ArrayList<TopicScore>?): ArrayList<PieEntry> {
        val out = ArrayList<PieEntry>()
        if (list.isNullOrEmpty()) return out
        list.forEach {
            // Example: a row with topicCount 4 gives the label difficultyText + "(4道)" + the
            // percent value + "%". A row with 0 adds no slice.
            if (it.topicCount != 0)
                out.add(PieEntry(
                    NumberUtils.percent(it.topicCountRatio),
                    it.difficultyText + "(${it.topicCount}道)" + NumberUtils.percent(it.topicCountRatio) + "%"
                ))
        }
        return out
    }

    /**
     * Rows are filtered by topicCount, not by score ratio. The slice value is the raw
     * topicScoreRatio, not the NumberUtils.percent result used in the label.
     */
    private fun buildScoreChartEntries(list: ArrayList<TopicScore>?): ArrayList<PieEntry> {
        val out = ArrayList<PieEntry>()
        if (list.isNullOrEmpty()) return out
        list.forEach {
            // A row with a score ratio but no topics is still left out.
            if (it.topicCount != 0)
                out.add(PieEntry(
                    it.topicScoreRatio,
                    it.difficultyText + "(${NumberUtils.formatScoreTrimmed(it.topicTotalScore)}分)" + NumberUtils.percent(it.topicScoreRatio) + "%"
                ))
        }
        return out
    }

    override fun onDestroyView() {
        // Unregistering here matches the register call in initView, so events never reach a
        // fragment without a view.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    companion object {
        fun create() = TopicTypeDifficultyFragment()
    }

    /** 题型 -> 难度分布 */
    inner class TopicTypeAdapter(data: ArrayList<TopicType>) :
        BaseQuickAdapter<TopicType, BaseViewHolder>(R.layout.subject_item_type_difficulty_topic_type_child, data) {

        inner class TopicChildAdapter(layoutId: Int, data: ArrayList<TopicScoreChild>) :
            BaseQuickAdapter<TopicScoreChild, BaseViewHolder>(layoutId, data) {
            override fun convert(helper: BaseViewHolder, item: TopicScoreChild) {
                helper.setText(R.id.topic_type_difficulty_diff, item.difficultyText)
                helper.setText(R.id.topic_type_difficulty_score, NumberUtils.formatScore(item.topicTotalScore) + "分")
                helper.setText(R.id.topic_type_difficulty_count, "${item.topicCount}道题")
            }
        }

        override fun convert(helper: BaseViewHolder, item: TopicType) {
            // The count in the summary is the sum over the child rows. The score and ratio come
            // from the TopicType itself.
            helper.setText(R.id.tv_topic_type_difficulty_num, item.topicTypeName)
            helper.setText(
                R.id.tv_topic_type_difficulty_info,
                ResUtils.toHtml(
                    String.format(
                        countFormat,
                        sumTopicCount(item.topicScoreList).toString(),
                        NumberUtils.formatScoreTrimmed(item.topicTotalScore),
                        NumberUtils.formatScoreTrimmed(item.topicScoreRatio)
                    )
                )
            )

            val rv = helper.getView<RecyclerView>(R.id.recycler_view_topic_type_difficulty_child)
            // Six columns, with a 10-unit background-coloured divider drawn after every item,
            // including the last.
            RecyclerViewHelper.grid(rv, 6).divider {
                setColor(ResourceUtils.getColor(R.color.colorBackGround))
                setDivider(10, true)
                setShowLast(true)
                setOrientation(Orientation.HORIZONTAL)
            }
            // 过滤掉题量为 0 的难度
            item.topicScoreList.removeAll { it.topicCount == 0 }
            rv.adapter = TopicChildAdapter(
                R.layout.subject_item_type_difficulty_topic_type_child_topic,
                item.topicScoreList
            )
        }

        /**
         * Null or empty gives 0. For example, child counts 2, 0 and 5 give 7.
         */
        private fun sumTopicCount(list: ArrayList<TopicScoreChild>?): Int {
            var count = 0
            if (!list.isNullOrEmpty()) list.forEach { count += it.topicCount }
            return count
        }
    }
}
