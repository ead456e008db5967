/*
 * Shows one paper category as a title plus a list of its child categories, each row giving the
 * child's name and its paperNumber followed by "份". Factory.newInstance packs the whole category
 * list, the chosen index and an operation flag into the fragment arguments, and initView reads
 * them back before building the adapter. Tapping a row opens SelectionPaperActivity with the full
 * list, this category's index and the tapped row's index.
 */
package app.paper.tab

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.paper.PaperCategoryChildEntity
import com.alnevel.library.net.entity.paper.PaperCategoryEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.DefinitionFragmentPaperTabChildBinding
import com.alnevel.library.paper.selection.activity.SelectionPaperActivity
import com.xadapter.adapter.XRecyclerViewAdapter

@SuppressLint("WrongConstant")
class CategoryTabChildFragment : BaseVbFragment<BaseViewModel, DefinitionFragmentPaperTabChildBinding>() {
	private var position = 0
	private var operation = false
	lateinit var mAdapter: XRecyclerViewAdapter<PaperCategoryChildEntity>
	lateinit var tabEntity: ArrayList<PaperCategoryEntity>

	override fun getLayoutId() = R.layout.definition_fragment_paper_tab_child
	override fun initView(savedInstanceState: Bundle?) {
		arguments?.let { b ->
			tabEntity = b.getParcelableArrayList("table_data")!!
			position = b.getInt("table_position")
			operation = b.getBoolean("table_operation")
		}

		// position must be a valid index into tabEntity, or this throws IndexOutOfBoundsException.
		mBind.paperTabChildTitle.text = tabEntity[position].name

		mAdapter = XRecyclerViewAdapter<PaperCategoryChildEntity>()
			.addRecyclerView(mBind.paperTabChildRecyclerView)
			.initXData(tabEntity[position].childCategories)
			.setLayoutId(R.layout.definition_item_paper_tab)
			.onXBind { holder, position, entity ->
				holder.setTextView(R.id.paper_item_tab_title, entity.name)
				holder.setTextView(R.id.paper_item_tab_count, "${entity.paperNumber}份")
			}
		// Here position is the fragment's category index, not the row index (that is index); the
		// lambda parameter named position in onXBind shadows it only inside that lambda.
		mAdapter.setOnItemClickListener { _, index, _ ->
			SelectionPaperActivity.start(tabEntity, position, index, operation)
		}

		mBind.paperTabChildRecyclerView.run {
			layoutManager = LinearLayoutManager(mActivity)
			setHasFixedSize(true)
			adapter = this@CategoryTabChildFragment.mAdapter
		}
	}

	companion object Factory {
		/**
		 * operation defaults to false, which is how PaperTabFragment creates its pages.
		 */
		fun newInstance(entity: ArrayList<PaperCategoryEntity>, position: Int, operation: Boolean = false): CategoryTabChildFragment {
			val tabFragment = CategoryTabChildFragment()
			val bundle = Bundle()
			bundle.putParcelableArrayList("table_data", entity)
			bundle.putInt("table_position", position)
			bundle.putBoolean("table_operation", operation)
			tabFragment.arguments = bundle
			return tabFragment
		}
	}
}
