package widget

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/** Shows the fragments as the pages, children of the host fragment; swiping only when isUserInputEnabled. */
fun ViewPager2.initViewPager(host: Fragment, fragments: List<Fragment>, isUserInputEnabled: Boolean): ViewPager2 {
    this.isUserInputEnabled = isUserInputEnabled
    // The fragments are children of host and go with its lifecycle and child fragment manager.
    adapter = object : FragmentStateAdapter(host) {
        override fun getItemCount() = fragments.size
        // Hands out the list's own instances rather than new ones.
        override fun createFragment(position: Int) = fragments[position]
    }
    return this
}
