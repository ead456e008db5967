/*
 * Shows a bottom dialog listing SelectTagDialogEntity rows as a single choice and reports each new
 * pick through a lambda. Before showing, the caller passes rows with setEntities and a callback
 * with setSelectListener. Once the activity is created, the list is built from those rows, or the
 * dialog dismisses itself if there are none. A tap moves the checked flag to the tapped row and
 * redraws the list. The dialog stays open for further picks.
 */
package paper.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xadapter.adapter.XRecyclerViewAdapter
import com.alnevel.library.bridge.core.BaseDialogFragment
import com.alnevel.library.paper.R
import com.alnevel.library.paper.definition.entity.dialog.SelectTagDialogEntity
import com.xadapter.holder.XViewHolder
import util.ResUtils

class SelectTagDialog : BaseDialogFragment() {

    lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: XRecyclerViewAdapter<SelectTagDialogEntity>
    /**
     * The rows live only in this field, not in the arguments, so setEntities must be called on
     * this instance before onActivityCreated.
     */
    private var entities: List<SelectTagDialogEntity> = emptyList()
    /**
     * Defaults to a no-op, so picks made before setSelectListener is called go nowhere.
     */
    private var selectListener: (SelectTagDialogEntity, Int) -> Unit = { _, _ -> }

    fun setSelectListener(listener: (SelectTagDialogEntity, Int) -> Unit) {
        this.selectListener = listener
    }

    private fun setupRecyclerView() {
        mRecyclerView = mRootView.findViewById(R.id.recycler_view_single)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(ResUtils.getContext())
        mAdapter = XRecyclerViewAdapter<SelectTagDialogEntity>()
                .initXData(entities)
                .addRecyclerView( mRecyclerView)
                .setLayoutId(R.layout.intellect_item_filter_template)
                .onXBind { holder, i, entity -> bindItem(this, holder, i, entity) }
        mRecyclerView.adapter = mAdapter
    }

    private fun bindItem(dialog: SelectTagDialog, holder: XViewHolder, i: Int, entity: SelectTagDialogEntity) {
        val tvContent = holder.getView(R.id.item_tv_paper_dialog_template) as AppCompatTextView
        tvContent.text = entity.selectName
        // The checked state of the view mirrors entity.isChecked, and onItemClick reads it back to
        // ignore repeat taps.
        tvContent.isSelected = entity.isChecked
        holder.itemView.setOnClickListener { onItemClick(tvContent, dialog, i, entity, it) }
    }

    private fun onItemClick(tvContent: AppCompatTextView, dialog: SelectTagDialog, i: Int, entity: SelectTagDialogEntity, view: View) {
        // Tapping the row that is already checked does nothing.
        if (tvContent.isSelected) {
            return
        }
        // Only the tapped index stays checked. With four rows and a tap on index 2, the flags
        // become false, false, true, false.
        for (position in 0 until dialog.mAdapter.data.size) {
            dialog.mAdapter.data[position].isChecked = position == i
        }
        dialog.mAdapter.notifyDataSetChanged()
        // Nothing here dismisses the dialog after the callback.
        dialog.selectListener.invoke(entity, i)
    }

    override fun getLayoutId() = R.layout.definition_dialog_single

    override fun getDialogStyle() = R.style.BottomDialog

    fun setEntities(data: List<SelectTagDialogEntity> ) {
        this.entities = data
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // With no rows the dialog closes at once instead of showing an empty list.
        if (ResUtils.isEmpty(entities)) {
            dismiss()
            return
        }
        setupRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val attributes = window.attributes ?: return
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is fixed at the dp_200 dimension whatever the row count, at full width and
        // anchored to the bottom.
        attributes.height = ResUtils.getDimension(R.dimen.dp_200).toInt()
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
    }

    override fun isCancelableOnTouchOutside() = true
}
