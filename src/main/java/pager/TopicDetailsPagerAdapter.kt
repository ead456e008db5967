package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alnevel.library.net.entity.ExamDetailsEntity
import com.alnevel.library.read.fragment.TopicDetailsChildFragment

/** One page per marking topic of an old marking exam; English (subject 8) topics come within the exam group. */
class TopicDetailsPagerAdapter(
    fm: FragmentManager,
    private val examGroupId: String,
    private val entity: ExamDetailsEntity
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * An exam with no marking topics has no pages.
     */
    override fun getCount(): Int = entity.markingTopics.size

    /**
     * The last argument is true only for subject 8.
     */
    override fun getItem(position: Int): Fragment =
        TopicDetailsChildFragment.newInstance(entity.markingTopics[position], examGroupId, entity.subject == 8)
}
