/*
 * Shows three student lists (on time, timeout and unsubmitted) as tabs, and each tab title carries
 * its list's count. getItem makes a SubmitListFragment for a page on first request and caches it
 * by position. getPageTitle records the last index asked for and appends the matching list size.
 */
package pager

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.read.SubmitListFragment
import com.alnevel.library.read.entity.SubjectStudentEntity

class SubmitStatusPagerAdapter(
    fm: FragmentManager,
    private val titles: ArrayList<String>,
    private val onTimeSubmitList: ArrayList<SubjectStudentEntity>,
    private val timeoutSubmitList: ArrayList<SubjectStudentEntity>,
    private val unSubmitList: ArrayList<SubjectStudentEntity>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Holds the first fragment made for each position, so repeat getItem calls for that page
     * return the same instance instead of a new one.
     */
    private val fragments = SparseArray<SubmitListFragment>()
    /**
     * The index of the last title asked for; each new fragment gets its own page's index.
     */
    private var position = 0

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        var fragment: SubmitListFragment? = fragments[position]
        if (fragment == null) {
            fragment = when (position) {
                0 -> {
                    SubmitListFragment.newInstance(onTimeSubmitList, position)
                }
                1 -> {
                    SubmitListFragment.newInstance(timeoutSubmitList, position)
                }
                2 -> {
                    SubmitListFragment.newInstance(unSubmitList, position)
                }
                else -> {
                    null
                }
            }
            fragments.append(position, fragment)
        }
        return fragment!!
    }

    override fun getPageTitle(position: Int): CharSequence? {
        this.position = position
        // Position 2 and any higher index fall through to the unsubmitted list.
        val size = when (position) {
            0 -> onTimeSubmitList.size
            1 -> timeoutSubmitList.size
            else -> unSubmitList.size
        }
        // For example, the title "Late" with 3 students in its list gives "Late(3)".
        return "${titles[position]}($size)"
    }
}
