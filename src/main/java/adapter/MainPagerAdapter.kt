package adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import db.MmkvStore

/**
 * The main screen's pages in tab order: workbench, home, personal, booking, settings; only
 * personal and settings when the school has no teaching permission. The main screen's extras go
 * to the pages that read them.
 */
class MainPagerAdapter(activity: FragmentActivity, private val bundle: Bundle?) : FragmentStateAdapter(activity) {
    /**
     * The pages are fixed at construction; an unset permission counts as granted. A later change
     * needs a new adapter.
     */
    private val pages: List<Int> =
        if (MmkvStore.getInstance().getBoolean("schoolPermission", true)) listOf(WORKBENCH, HOME, PERSONAL, BOOKING, SETTINGS)
        else listOf(PERSONAL, SETTINGS)

    override fun getItemCount(): Int = pages.size

    /**
     * A position indexes pages, not the constants. Without permission, position 0 is PERSONAL.
     */
    override fun createFragment(position: Int): Fragment = when (pages[position]) {
        WORKBENCH -> app.intellect.home.IntellectHomeFragment.newInstance(bundle)
        BOOKING -> app.intellect.home.ReportTeacherWebFragment.create()
        PERSONAL -> user.UserFragment.newInstance()
        HOME -> app.read.ReadFragment.create()
        else -> com.alnevel.library.paper.definition.fragment.DefinitionTestPaperFragment().apply { arguments = bundle }
    }

    companion object {
        const val WORKBENCH = 0
        const val HOME = 1
        const val PERSONAL = 2
        const val BOOKING = 3
        const val SETTINGS = 4
    }
}
