/*
 * Loads the paper home data through SelectionPaperTabPresenterImpl and shows one
 * CategoryTabChildFragment per category in a ViewPager. The pager is linked to a MagicIndicator
 * bar whose titles are images from PaperTabEnum. The first load and any retry take the same path:
 * onStatusRetry asks the presenter to load, and the result reaches onViewSuccess. onViewSuccess
 * trims each category's children to those whose pid matches its cid, then setupTabs builds the
 * pager adapter and the navigator and binds them together. The navigator's title count comes from
 * tabs, while the pager's page count comes from the categories. Each title's listener swaps its
 * image between the selected and unselected resources, and scales it between 0.95 and 1.0 as the
 * pager scrolls.
 */
package app.paper.tab

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alnevel.library.bridge.core.kotlin.KtMVPFragment
import com.alnevel.library.net.entity.paper.PaperCategoryChildEntity
import com.alnevel.library.net.entity.paper.PaperCategoryEntity
import com.alnevel.library.net.entity.paper.PaperHomeEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.DefinitionFragmentPaperTabBinding
import com.alnevel.library.paper.definition.entity.enums.PaperTabEnum
import com.alnevel.library.paper.selection.impl.SelectionPaperTabPresenterImpl
import di.SelectionPaperTabView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class PaperTabFragment : KtMVPFragment<SelectionPaperTabPresenterImpl, PaperHomeEntity, DefinitionFragmentPaperTabBinding>(), SelectionPaperTabView {
	/**
	 * This is computed once, on first use. The title views and every PaperTabTitleListener then
	 * read the same list by index.
	 */
	val tabs: List<PaperTabEnum> by lazy { PaperTabEnum.getAll() }
	override fun getLayoutId() = R.layout.definition_fragment_paper_tab
	override fun initPresenter() = SelectionPaperTabPresenterImpl(this)
	override fun initCreate(view: View, savedInstanceState: Bundle?) = onStatusRetry()
	override fun onViewSuccess(data: PaperHomeEntity?) {
		super.onViewSuccess(data)
		// When the activity is finishing, the method returns without touching the views.
		if (mActivity.isFinishing) return
		data?.apply {
			categories.forEach {
				val childCategories = it.childCategories
				// Keep only the children whose parent is this category
				val filter = childCategories.filter { child -> child.pid == it.cid }.iterator()
				// This local data shadows the data parameter of onViewSuccess inside the loop.
				val data: MutableList<PaperCategoryChildEntity> = mutableListOf()
				while (filter.hasNext()) {
					data.add(filter.next())
				}
				// The entity is changed in place before the list reaches the pager. For example, a
				// category with cid 3 and children whose pid values are 3, 3 and 5 keeps two
				// children.
				it.childCategories = ArrayList(data)
			}
			setupTabs(categories)
		}
	}

	private fun setupTabs(list: ArrayList<PaperCategoryEntity>) {
		// requireFragmentManager throws if the fragment is not attached.
		mBind.definitionPaperTabViewPager.adapter = PaperTabPagerAdapter(list, requireFragmentManager())
		mBind.definitionPaperTabMagic.run {
			navigator = CommonNavigator(mActivity).apply {
				// Adjust mode spreads the titles across the full width of the bar.
				isAdjustMode = true
				adapter = object : CommonNavigatorAdapter() {
					override fun getCount(): Int {
						return tabs.size
					}

					override fun getTitleView(mContext: Context, index: Int): IPagerTitleView {
						return CommonPagerTitleView(mContext).also {
							val customLayout = LayoutInflater.from(mContext).inflate(R.layout.definition_layout_paper_tab_title, null)
							val imgTitle = customLayout.findViewById<AppCompatImageView>(R.id.paper_tab_title_img)
							imgTitle.setImageResource(tabs[index].noSelectResId)
							it.setContentView(customLayout)
							it.setOnPagerTitleChangeListener(PaperTabTitleListener(imgTitle, this@PaperTabFragment))
							it.setOnClickListener { mBind.definitionPaperTabViewPager.currentItem = index }
						}
					}

					// Returning null means no indicator is drawn under the titles. Selection is
					// shown only through the image swap and scaling.
					override fun getIndicator(context: Context?): IPagerIndicator? {
						return null
					}
				}
			}
		}
		// This binding makes the pager's scroll and page changes drive the navigator's onEnter,
		// onLeave, onSelected and onDeselected callbacks.
		ViewPagerHelper.bind(mBind.definitionPaperTabMagic, mBind.definitionPaperTabViewPager)
	}

	override fun onStatusRetry() {
		super.onStatusRetry()
		// mPresenter is nullable, so the call is skipped if it is null.
		mPresenter?.loadData()
	}

	/**
	 * With this behaviour only the current page's fragment is resumed and the rest go no further
	 * than STARTED. The state adapter may also destroy off-screen pages and keep only their saved
	 * state.
	 */
	private class PaperTabPagerAdapter(private val categories: ArrayList<PaperCategoryEntity>, fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
		override fun getCount() = categories.size
		/**
		 * Each call builds a new fragment that holds the whole list and its own position, with
		 * operation left at false.
		 */
		override fun getItem(position: Int) = CategoryTabChildFragment.newInstance(categories, position)
	}

	/**
	 * The index that the callbacks receive is used to index paperTabFragment.tabs.
	 */
	private class PaperTabTitleListener(private val imageView: AppCompatImageView, private val paperTabFragment: PaperTabFragment) : CommonPagerTitleView.OnPagerTitleChangeListener {
		override fun onDeselected(index: Int, totalCount: Int) {
			imageView.setImageResource(paperTabFragment.tabs[index].noSelectResId)
		}

		override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
			// When leavePercent is 0 the scale is 1.0, and when it is 1 the scale is 0.95. It is
			// linear in between, so 0.5 gives 0.975: the tab left shrinks.
			val scale = 1.0f + (0.95f - 1.0f) * leavePercent
			imageView.scaleX = scale
			imageView.scaleY = scale
		}

		override fun onSelected(index: Int, totalCount: Int) {
			imageView.setImageResource(paperTabFragment.tabs[index].selectResId)
		}

		override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
			// When enterPercent is 0 the scale is 0.95, and when it is 1 the scale is 1.0. So 0.5
			// gives 0.975, the mirror of the leave curve: the selected tab ends full size.
			val scale = 0.95f + (1.0f - 0.95f) * enterPercent
			imageView.scaleX = scale
			imageView.scaleY = scale
		}
	}

	companion object Factory {
		/**
		 * This takes no arguments. The data is loaded by the presenter after the view is created.
		 */
		fun newInstance() = PaperTabFragment()
	}
}
