/*
 * Shows a subject's topic basket as tabbed pages. Each resume asks TopicBasketViewModel for the
 * preview of the subject key, and every preview that arrives rebuilds the pages and tabs from the
 * topic types that still hold topics, keeping the page the user was on. A deletion only retitles
 * the current tabs with their counts and marks the result OK. Load errors show a toast.
 */
package com.alnevel.library.paper.subject.activity

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.home.HomePagerAdapter
import app.intellect.home.BasketTopicFragment
import com.alnevel.library.paper.R
import com.alnevel.library.paper.subject.entity.TopicBasketPreviewEntity
import com.alnevel.library.paper.subject.entity.TopicTypeReviewResDTO
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kc.ToastUtils
import ri.TopicBasketViewModel

/**
 * The subject topic basket: one tab per topic type holding topics (the optional topics, type 17,
 * in their own), titled with its count, each a BasketTopicFragment. It reloads when it comes back
 * to the front, so a replaced topic shows.
 */
class SubjectBasketActivity : AppCompatActivity() {
    private val viewModel by lazy { ViewModelProvider(this)[TopicBasketViewModel::class.java] }
    private lateinit var tabs: TabLayout
    private lateinit var pager: ViewPager2
    private var mediator: TabLayoutMediator? = null
    private var sections: List<TopicTypeReviewResDTO> = emptyList()
    /**
     * The subject id as a string, or 0 when the extra is missing; it keys both the preview request
     * and every page.
     */
    private val key by lazy { intent.getIntExtra("subjectId", 0).toString() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.subject_activity_basket)
        setTitle(R.string.subject_basket_title)
        tabs = findViewById(R.id.subjectBasketTabs)
        pager = findViewById(R.id.subjectBasketPager)
        viewModel.getPreviewData().observe(this) { show(it) }
        viewModel.getDeleteTopicData().observe(this) {
            // Titles are rebuilt from the current sections, so each count reflects that type's
            // topic list as it now stands; the pages themselves are not rebuilt.
            sections.forEachIndexed { i, type -> tabs.getTabAt(i)?.text = title(type) }
            // The result is marked OK once any topic is deleted.
            setResult(RESULT_OK)
        }
        viewModel.loadStatus.observeEvent(this) { ToastUtils.show(it.message) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the front, the first start included, so the preview loads here
        // and not in onCreate.
        viewModel.loadPreview(key)
    }

    private fun show(data: TopicBasketPreviewEntity) {
        // The page index is saved before the adapter is replaced.
        val page = pager.currentItem
        // Types with no topics get no tab, so tab index i always matches sections[i].
        sections = data.topicTypeReviewResDTOList.filter { it.topicDetailResDTOList.isNotEmpty() }
        val fragments = ArrayList(sections.mapIndexed { i, type ->
            BasketTopicFragment.newInstance(i, ArrayList(type.topicDetailResDTOList), key, false, 0, type.topicType == 17)
        })
        // The old mediator is detached before the new adapter goes in, so the tabs follow only the
        // current adapter.
        mediator?.detach()
        pager.adapter = HomePagerAdapter(this, fragments, ArrayList(sections.map { title(it) }))
        mediator = TabLayoutMediator(tabs, pager) { tab, i -> tab.text = title(sections[i]) }.also { it.attach() }
        // Returns to the saved page, capped at the last tab; for example, page 3 with two types
        // left goes to page 1.
        pager.setCurrentItem(page.coerceAtMost(sections.size - 1), false)
    }

    /**
     * A title with its count; for example, a type holding 4 topics shows its name followed by (4).
     */
    private fun title(type: TopicTypeReviewResDTO) = "${type.topicTypeName}(${type.topicDetailResDTOList.size})"

    companion object {
        @JvmStatic
        fun start(activity: Activity, subjectId: Int) =
            activity.startActivity(android.content.Intent(activity, SubjectBasketActivity::class.java).putExtra("subjectId", subjectId))
    }
}
