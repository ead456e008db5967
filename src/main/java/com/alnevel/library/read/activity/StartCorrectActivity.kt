/*
 * Reads markingType, examGroupId and subject from the intent and shows three tabs, each page built
 * from those same three values. showTabs is shared with other screens. It puts a
 * FragmentPagerAdapter on start_correct_pager, keeps every page alive and ties the tab strip to
 * the pager, so any layout it is called on must hold both views. start opens this screen for a
 * result and also puts examType, which onCreate does not read.
 */
package com.alnevel.library.read.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alnevel.library.read.R
import com.alnevel.library.read.fragment.StartCorrectCommentFragment
import com.alnevel.library.read.fragment.StartCorrectProgressFragment
import com.alnevel.library.read.fragment.StartCorrectQuestionVolumeFragment
import com.google.android.material.tabs.TabLayout

/** Old marking of a task: my progress, the comment progress and the problem papers, one tab each. */
class StartCorrectActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.read_activity_start_correct)
        setTitle(R.string.read_start_correct_title)
        val markingType = intent.getIntExtra("markingType", 0)
        val examGroupId = intent.getStringExtra("examGroupId").orEmpty()
        val subject = intent.getIntExtra("subject", 0)
        val titles = intArrayOf(R.string.read_tab_my_progress, R.string.read_tab_comment_progress, R.string.read_tab_question_volume)
        // Position 0 is the user's progress and 1 the comment progress; any other position gets
        // the problem papers.
        showTabs(titles) { position ->
            when (position) {
                0 -> StartCorrectProgressFragment.newInstance(markingType, examGroupId, subject)
                1 -> StartCorrectCommentFragment.newInstance(markingType, examGroupId, subject)
                else -> StartCorrectQuestionVolumeFragment.newInstance(markingType, examGroupId, subject)
            }
        }
    }

    companion object {
        /**
         * It is a static method so that Java callers can use it.
         */
        @JvmStatic
        fun start(fragment: Fragment, markingType: Int, examGroupId: String, examType: Int, subject: Int) =
            fragment.startForResult(StartCorrectActivity::class.java, bundleOf("markingType" to markingType, "examGroupId" to examGroupId, "examType" to examType, "subject" to subject))
    }
}

/** The tabs of read_activity_start_correct over its pager, a page each. */
internal fun AppCompatActivity.showTabs(titles: IntArray, page: (Int) -> Fragment) {
    val pager = findViewById<ViewPager>(R.id.start_correct_pager)
    @Suppress("DEPRECATION")
    pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
        // The count matches the titles, so positions run from 0 to titles.size - 1; three titles
        // give an offscreen limit of 2.
        override fun getCount() = titles.size
        override fun getPageTitle(position: Int): CharSequence = getString(titles[position])
        override fun getItem(position: Int) = page(position)
    }
    // Every tab's page stands from the start: a page loads when it is shown, once its view is made.
    pager.offscreenPageLimit = titles.size - 1
    // This is called after the adapter is set, so the strip builds its tabs from getPageTitle.
    findViewById<TabLayout>(R.id.start_correct_tabs).setupWithViewPager(pager)
}
