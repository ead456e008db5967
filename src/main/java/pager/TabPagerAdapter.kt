package pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.paper.tab.PaperTabFragment
import com.alnevel.library.paper.definition.fragment.DefinitionTestPaperRecordFragment

/** The paper building tabs, one page a title: the paper library to build from, then the paper records. */
class TabPagerAdapter(fragment: Fragment, private val titles: Array<String>, private val bundle: Bundle?) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = titles.size

    /**
     * Only position 0 is the library. Every later position gets a record page built from the same
     * bundle.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) PaperTabFragment.newInstance() else DefinitionTestPaperRecordFragment.newInstance(bundle)
}
