/*
 * Pages through an exam's topics, one page per topic. Each page is an ExamTopicFragment built from
 * the shared exam group id, the topic at that index, and whether the entity's subject equals 8.
 * Only the visible fragment is resumed.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.read.ExamTopicFragment
import com.alnevel.library.read.subject.entity.SubjectExamDetailsEntity

class ExamTopicPagerAdapter(
    fm: FragmentManager,
    private val examGroupId: String,
    private val entity: SubjectExamDetailsEntity
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return entity.topics.size
    }

    override fun getItem(position: Int): Fragment {
        return ExamTopicFragment.newInstance(
            examGroupId,
            entity.topics[position],
            entity.subject == 8
        )
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged.
        return POSITION_NONE
    }
}
