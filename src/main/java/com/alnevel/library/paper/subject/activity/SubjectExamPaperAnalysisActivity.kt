/*
 * Shows a subject paper's analysis in two tabbed pages, difficulty by topic type and knowledge
 * points, both created without data. The activity loads the analysis once in its lifecycle scope
 * and posts it to EventBus as a sticky event with tag 21, so a subscriber that registers after the
 * post still receives it. The sticky event is removed when the activity is destroyed. A failed
 * load shows only a toast.
 */
package com.alnevel.library.paper.subject.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.intellect.home.KnowledgePointsFragment
import app.intellect.home.TopicTypeDifficultyFragment
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.subject.entity.SubjectTopicAnalysisEntity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kc.ToastUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import util.ResUtils

/**
 * A subject paper's analysis: its tabs, the difficulty by topic type and the knowledge points,
 * are handed the analysis as the sticky event of tag 21 once it has loaded.
 */
class SubjectExamPaperAnalysisActivity : AppCompatActivity() {
    /**
     * The posted event, kept so onDestroy removes exactly this sticky event; it stays null if the
     * load failed or never finished.
     */
    private var event: EventBusEntity<SubjectTopicAnalysisEntity>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.subject_activity_exam_paper_analysis)
        setTitle(R.string.subject_analysis_title)
        val pager = findViewById<ViewPager2>(R.id.subjectAnalysisPager)
        val titles = intArrayOf(R.string.subject_analysis_tab_difficulty, R.string.subject_analysis_tab_knowledge)
        // Two fixed pages: titles gives both their count and their tab titles, so the pager and
        // the tabs stay the same length.
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size
            override fun createFragment(position: Int): Fragment =
                if (position == 0) TopicTypeDifficultyFragment.create() else KnowledgePointsFragment.newInstance()
        }
        TabLayoutMediator(findViewById<TabLayout>(R.id.subjectAnalysisTabs), pager) { tab, i -> tab.text = ResUtils.getString(titles[i]) }.attach()
        val paperId = intent.getStringExtra("paperId").orEmpty()
        // Launched in the lifecycle scope, so the request is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            try {
                // A subject paper's analysis, or a math basket's (the preview's) by its basket id.
                val request = if (intent.getBooleanExtra("isPaperDetails", false)) RxHttp.get("qxk/paper/paper-lib/personalized-assessment/analysis/%1\$s", paperId)
                else RxHttp.postJson("teacher/paper/math/topic-basket/analysis/%1\$s", paperId)
                val data = request
                    .toParser(object : ResponseParser<SubjectTopicAnalysisEntity>() {}).await()
                // postSticky keeps the latest event of this class for later subscribers; holding a
                // reference lets onDestroy remove it so the analysis doesn't stay sticky.
                event = EventBusEntity(21, data).also { EventBus.getDefault().postSticky(it) }
            } catch (e: Exception) {
                // Any failure, in the request or in parsing, ends in a toast, and the pages then
                // receive no data.
                ToastUtils.show(e.message)
            }
        }
    }

    override fun onDestroy() {
        // Removed before super, so this paper's analysis doesn't stay sticky after the screen
        // closes.
        event?.let { EventBus.getDefault().removeStickyEvent(it) }
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(isCompletedExam: Boolean, isPaperDetails: Boolean, paperId: String, isSelectionPaper: Boolean) =
            ResUtils.startActivity(SubjectExamPaperAnalysisActivity::class.java, Bundle().apply {
                putBoolean("isCompletedExam", isCompletedExam); putBoolean("isPaperDetails", isPaperDetails)
                putString("paperId", paperId); putBoolean("isSelectionPaper", isSelectionPaper)
            })
    }
}
