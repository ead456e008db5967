/*
 * Shows one category of the newer paper model as a title and a list of its children, or an empty
 * view when there are none. Besides the category list, index and operation flag, the arguments
 * carry grade and textbook lists that this fragment only passes on. Factory.newInstance writes the
 * argument keys and initView reads the same keys back, so both must change together. Tapping a row
 * opens SelectionNewPaperActivity with the grades, the textbooks, all categories, this category's
 * index and the tapped row's index.
 */
package app.paper.tab

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.paper.PaperGradeEntity
import com.alnevel.library.net.entity.paper.PaperNewCategoryEntity
import com.alnevel.library.net.entity.paper.PaperTextbookEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.DefinitionFragmentPaperTabChildBinding
import com.alnevel.library.paper.selection.activity.SelectionNewPaperActivity
import db.ViewUtils
import com.xadapter.adapter.XRecyclerViewAdapter

@SuppressLint("WrongConstant")
class NewCategoryTabChildFragment : BaseVbFragment<BaseViewModel, DefinitionFragmentPaperTabChildBinding>() {
	private var position = 0
	private var operation = false
	lateinit var mAdapter: XRecyclerViewAdapter<PaperNewCategoryEntity>
	lateinit var grades: ArrayList<PaperGradeEntity>
	lateinit var textbooks: ArrayList<PaperTextbookEntity>
	lateinit var tabEntity: ArrayList<PaperNewCategoryEntity>

	override fun getLayoutId() = R.layout.definition_fragment_paper_tab_child
	override fun initView(savedInstanceState: Bundle?) {
		arguments?.let { b ->
			grades = b.getParcelableArrayList("table_grades") ?: ArrayList()
			textbooks = b.getParcelableArrayList("table_text_books") ?: ArrayList()
			tabEntity = b.getParcelableArrayList("table_data") ?: ArrayList()
			position = b.getInt("table_position")
			operation = b.getBoolean("table_operation")
		}

		// This needs position to be inside tabEntity's bounds. It holds when the fragment comes
		// from newInstance with a matching list.
		mBind.paperTabChildTitle.text = tabEntity[position].itemName

		// Show the empty view instead of the list when the category has no children
		if (tabEntity[position].child.isNullOrEmpty()) {
			ViewUtils.gone(mBind.paperTabChildRecyclerView)
			ViewUtils.visible(mBind.paperTabChildEmptyView)
		} else {
			ViewUtils.gone(mBind.paperTabChildEmptyView)
			ViewUtils.visible(mBind.paperTabChildRecyclerView)
		}

		mAdapter = XRecyclerViewAdapter<PaperNewCategoryEntity>()
			.addRecyclerView(mBind.paperTabChildRecyclerView)
			.initXData(tabEntity[position].child)
			.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.layout_empty, null))
			.setLayoutId(R.layout.definition_item_paper_tab)
			.onXBind { holder, position, entity ->
				holder.setTextView(R.id.paper_item_tab_title, entity.itemName)
				// TextUtils.isEmpty is true for both null and "". So a cou of "" or null shows
				// "0份", while "12" shows "12份".
				holder.setTextView(R.id.paper_item_tab_count, "${
                    if (TextUtils.isEmpty(entity.cou)) 0 else entity.cou
                }份")
			}
		// position is the fragment field, that is, the category index. The tapped row arrives as
		// index.
		mAdapter.setOnItemClickListener { _, index, _ ->
			SelectionNewPaperActivity.start(grades, textbooks, tabEntity, position, index, operation)
		}

		mBind.paperTabChildRecyclerView.run {
			layoutManager = LinearLayoutManager(mActivity)
			setHasFixedSize(true)
			adapter = this@NewCategoryTabChildFragment.mAdapter
		}
	}

	companion object Factory {
		/**
		 * The keys written here must match the ones read in initView. operation defaults to false.
		 */
		fun newInstance(grades: ArrayList<PaperGradeEntity>, textbooks: ArrayList<PaperTextbookEntity>, entity: ArrayList<PaperNewCategoryEntity>, position: Int, operation: Boolean = false): NewCategoryTabChildFragment {
			val tabFragment = NewCategoryTabChildFragment()
			val bundle = Bundle()
			bundle.putParcelableArrayList("table_grades", grades)
			bundle.putParcelableArrayList("table_text_books", textbooks)
			bundle.putParcelableArrayList("table_data", entity)
			bundle.putInt("table_position", position)
			bundle.putBoolean("table_operation", operation)
			tabFragment.arguments = bundle
			return tabFragment
		}
	}
}
