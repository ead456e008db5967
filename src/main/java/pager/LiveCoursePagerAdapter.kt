/*
 * Builds one page per title. Position 0 is the course detail fragment, and every other position is
 * the student list, each built for the same course id. With two titles that gives the chapters,
 * then the students.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alnevel.library.user.fragment.LiveCourseDetailFragment
import com.alnevel.library.user.fragment.LiveStudentListFragment

/** A live course's tabs: its chapters, then its students. */
class LiveCoursePagerAdapter(activity: FragmentActivity, private val titles: Array<String>, private val courseId: String, private val liveType: Int) :
    FragmentStateAdapter(activity) {
    override fun getItemCount() = titles.size

    override fun createFragment(position: Int): Fragment =
        if (position == 0) LiveCourseDetailFragment.newInstance(courseId, liveType) else LiveStudentListFragment.newInstance(courseId)
}
