/*
 * Shows a bottom dialog listing IntellectBottomDialogEntity rows and reports the tapped row to a
 * Listener. A caller calls show() on an instance that holds the listener. show() builds a second
 * instance with that same listener, stores the rows and an item layout id in its arguments, and
 * shows it. Once the activity is created, the layout id picks one of two binders. Difficulty rows
 * keep a single selected row and close on a new choice. Topic rows get a fixed icon by position
 * and can refuse some taps with a toast.
 */
package paper.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.xadapter.adapter.XRecyclerViewAdapter
import com.alnevel.library.bridge.core.BaseDialogFragment
import com.alnevel.library.paper.R
import com.xadapter.holder.XViewHolder
import util.ResUtils

/*选择难度或题目功能的dialog*/
@SuppressLint("ValidFragment")
class IntellectBottomDialog(private val listener: Listener?) : BaseDialogFragment() {
    /**
     * Built in setupRecyclerView, and the click handlers read and change its data list. It only
     * exists after onActivityCreated has found both rows and a layout id.
     */
    private lateinit var mAdapter: XRecyclerViewAdapter<IntellectBottomDialogEntity>

    interface Listener {
        // Receives the tapped row and its index in the list.
        fun onItemSelected(entity: IntellectBottomDialogEntity, index: Int)
        // Called from onDismiss on every dismissal, including ones not caused by a pick.
        fun onDismissed()
    }

    public override fun getLayoutId() = R.layout.intellect_dialog_bottom_layout

    override fun getDialogStyle() = R.style.BottomDialog

    /**
     * The id passed here is both the row layout and the key that bindItem uses to choose a binder.
     */
    private fun setupRecyclerView(id: Int, data: ArrayList<IntellectBottomDialogEntity>) {
        val view: RecyclerView = mRootView.findViewById(R.id.rvBottom)
        mAdapter = XRecyclerViewAdapter<IntellectBottomDialogEntity>()
                .initXData(data)
                .addRecyclerView(view)
                .setLayoutId(id)
                .onXBind { holder, i, e -> bindItem(id, this, holder, i, e) }
        view.setHasFixedSize(true)
        view.adapter = mAdapter
    }

    /**
     * A layout id other than these two leaves the row unbound, with no text and no click handling.
     */
    private fun bindItem(id: Int, dialog: IntellectBottomDialog, holder: XViewHolder, position: Int, entity: IntellectBottomDialogEntity) {
        when (id) {
            R.layout.intellect_dialog_item_difficulty -> dialog.bindDifficultyItem(holder, position, entity)
            R.layout.intellect_dialog_item_topic_config -> dialog.bindTopicConfigItem(holder, position, entity)
        }
    }

    private fun bindDifficultyItem(holder: XViewHolder, position: Int, entity: IntellectBottomDialogEntity) {
        val tvContent: TextView = holder.getView(R.id.tv_intellect_difficulty)
        tvContent.text = entity.content
        // The selected flag of the view mirrors entity.select, and onDifficultyClick reads it back
        // to detect a repeat tap.
        tvContent.isSelected = entity.select
        holder.itemView.setOnClickListener { it -> onDifficultyClick(tvContent, this, position, entity, it) }
    }

    private fun onDifficultyClick(view: TextView, dialog: IntellectBottomDialog, position: Int, entity: IntellectBottomDialogEntity, v: View) {
        // A tap on the row that is already selected does nothing: no callback, and the dialog
        // stays open.
        if (view.isSelected) return
        // Only the tapped index stays selected. With three rows and a tap on index 1, the flags
        // become false, true, false.
        for (i in 0 until dialog.mAdapter.data.size) {
            dialog.mAdapter.data[i].select = position == i
        }
        dialog.mAdapter.notifyDataSetChanged()
        // This path calls the listener before requesting dismiss, while onTopicClick dismisses
        // first.
        dialog.listener?.onItemSelected(entity, position)
        dialog.dismiss()
    }

    /*智能组卷  题目功能*/
    private fun bindTopicConfigItem(holder: XViewHolder, position: Int, entity: IntellectBottomDialogEntity) {
        val tvContent: TextView = holder.getView(R.id.tv_intellect_paper_topic_config_type)
        val tvCollect: TextView = holder.getView(R.id.tv_intellect_paper_topic_config_collect)
        // The collect label is visible only for type 1 rows.
        tvCollect.visibility = if (entity.type == 1) View.VISIBLE else View.GONE
        tvContent.text = entity.content
        tvContent.isSelected = entity.select
        // Icons follow the row position, not the entity, so rows must come in this fixed order.
        // Positions above 5 get no icon set here.
        when (position) {
            0 -> tvContent.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(R.drawable.intellect_ic_paper_topic_replace), null, null, null)
            1 -> tvContent.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(R.drawable.intellect_ic_paper_topic_basket), null, null, null)
            2 -> tvContent.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(R.drawable.intellect_ic_paper_collect), null, null, null)
            3 -> tvContent.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(R.drawable.intellect_ic_paper_up), null, null, null)
            4 -> tvContent.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(R.drawable.intellect_ic_paper_next), null, null, null)
            5 -> tvContent.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(R.drawable.definition_ic_deleted), null, null, null)
        }
        holder.itemView.setOnClickListener { it -> onTopicClick(position, entity, this, it) }
    }

    private fun onTopicClick(position: Int, entity: IntellectBottomDialogEntity, dialog: IntellectBottomDialog, view: View) {
        // Position 3 with type 2, or position 4 with type 3, shows a toast and returns, leaving
        // the dialog open and the listener uncalled.
        if (position == 3 && entity.type == 2) {//前一题
            ResUtils.showToast(R.string.intellect_paper_last_topic_toast)
            return
        } else if (position == 4 && entity.type == 3) {//后一题
            ResUtils.showToast(R.string.intellect_paper_first_topic_toast)
            return
        }
        dialog.dismiss()
        dialog.listener?.onItemSelected(entity, position)
    }

    /**
     * Shows a new instance, not this one, and only the listener is shared. The rows and layout id
     * travel in the arguments under the keys that onActivityCreated and onStart read back.
     */
    fun show(fragmentManager: FragmentManager, layoutId: Int, data: ArrayList<IntellectBottomDialogEntity>) {
        val dialog = IntellectBottomDialog(listener)
        val mBundle = Bundle()
        mBundle.putParcelableArrayList("DIALOG_ARRAY_DATA", data)
        mBundle.putInt("DIALOG_LAYOUT_ID", layoutId)
        dialog.arguments = mBundle
        dialog.show(fragmentManager, IntellectBottomDialog::class.java.simpleName)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // -1 is the fallback when no layout id was stored. With it, or with an empty list, no
        // adapter is built and the dialog shows no rows.
        val layoutId = mBundle.getInt("DIALOG_LAYOUT_ID", -1)
        val data = mBundle.getParcelableArrayList<IntellectBottomDialogEntity>("DIALOG_ARRAY_DATA")
                ?: arrayListOf()
        if (data.isEmpty() || layoutId == -1) {
            return
        }
        setupRecyclerView(layoutId, data)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    override fun onStart() {
        super.onStart()
        // If the dialog, its window or the window attributes are missing, sizing is skipped.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val attributes = window.attributes ?: return
        val data = mBundle.getParcelableArrayList<IntellectBottomDialogEntity>("DIALOG_ARRAY_DATA")
                ?: arrayListOf()
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height grows with the row count: six rows give six times the dp_50 dimension, and an
        // empty list gives zero. The window is full width and pinned to the bottom.
        attributes.height = data.size * ResUtils.getDimension(R.dimen.dp_50).toInt()
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
    }

    override fun isCancelableOnTouchOutside() = true

    companion object
}
