package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.read.ProgressMonitoringFragment
import app.read.SubjectReadMarkFragment
import app.read.SubjectReadMarkFragment2
import read.complete.HiddenCompleteFragment

/**
 * The read tab's pages in tab order: pending, completed, hidden and, when titles has a fourth,
 * progress monitoring. resumeCurrentOnly: only the page shown is resumed.
 */
class ReadPagerAdapter(fm: FragmentManager, private val titles: Array<String>, resumeCurrentOnly: Boolean) :
    FragmentPagerAdapter(fm, if (resumeCurrentOnly) BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT else BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * The page count follows titles, so with three titles the progress page is never made.
     */
    override fun getCount() = titles.size

    override fun getPageTitle(position: Int) = titles[position]

    /**
     * Positions must match the order of titles. Every position past 2 gives progress monitoring.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> SubjectReadMarkFragment2.createFragment()
        1 -> SubjectReadMarkFragment.newInstance()
        2 -> HiddenCompleteFragment.newFragment()
        else -> ProgressMonitoringFragment.create()
    }
}
