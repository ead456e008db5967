/*
 * Shows a bottom popup listing topics in a five-column grid, where tapping a cell toggles its
 * checked flag and a select-all checkbox checks or clears every item. Callers fill the list with
 * setData and then call showIfHasData, which opens the popup only when the list is non-empty. The
 * start button passes the topicId of each checked item to onSelectAction, and the cancel button
 * dismisses. updateSelectAllState recolours the checkbox text after each change to its checked
 * state.
 */
package com.alnevel.library.read.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.widget.poptab.PopBottomPopupView
import com.alnevel.library.net.entity.ProgressEntity
import com.alnevel.library.read.R
import com.alnevel.library.read.databinding.ReadLayoutPopupBottomCheckBinding
import db.DimensionUtils
import db.RecyclerViewHelper
import db.ResourceUtils
import adapter.ItemAdapter
import kc.ToastUtils

class SubjectCheckPopupWidow(
    context: Context,
    var onSelectAction: (list: ArrayList<String>) -> Unit
) :
    PopBottomPopupView(context) {
    private val binding: ReadLayoutPopupBottomCheckBinding by lazy { ReadLayoutPopupBottomCheckBinding.bind(popupImplView) }
    val mAdapter: SubjectAdapter by lazy { SubjectAdapter(arrayListOf()) }
    /**
     * Caps the popup at 80% of the screen height; a 1600 px screen gives 1280.
     */
    override fun getMaxHeight(): Int {
        return (DimensionUtils.getScreenHeight() * 0.8).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.read_layout_popup_bottom_check
    }

    override fun initView() {
        super.initView()
        binding.popupBottomBatchTvStart.setOnClickListener {
            mAdapter.data.apply {
                // With nothing checked, the start action is refused with a toast, and the callback
                // never runs.
                if (none { it.isChecked }) {
                    ToastUtils.showToast("最少选择1道题")
                    return@setOnClickListener
                }
                (onSelectAction)(ArrayList(filter { it.isChecked }.map { it.topicId }))
            }
        }
        updateSelectAllState()
        // grid layout with 5 columns
        RecyclerViewHelper.grid(binding.popupBottomBatchRv, 5).adapter = mAdapter

        binding.popupBottomBatchTvCancel.setOnClickListener {
            dismiss()
        }
        mAdapter.setOnItemClickListener { _, _, pos ->
            mAdapter.getItem(pos).apply {
                isChecked = !isChecked
            }
            mAdapter.notifyItemChanged(pos)
            // Keeps the select-all checkbox in step: it turns on only when every item is checked,
            // and turns off as soon as one is cleared.
            binding.popupBottomBatchTvCb.isChecked = mAdapter.data.all { it.isChecked }
            updateSelectAllState()
        }
        binding.popupBottomBatchTvCb.setOnClickListener {
            // By the time this listener runs, the click has already flipped the checkbox, so its
            // new state is both recoloured and copied onto every item.
            updateSelectAllState()
            mAdapter.data.forEach {
                it.isChecked = binding.popupBottomBatchTvCb.isChecked
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    fun setData(topicData: ArrayList<ProgressEntity>) {
        mAdapter.setList(topicData)
    }

    /**
     * Shows the popup, and does so only when the adapter holds data; with an empty list it does
     * nothing.
     */
    fun showIfHasData() {
        mAdapter.data.apply {
            if (isEmpty()) {
                return
            }
        }
        super.showPopup(this)
    }

    private fun updateSelectAllState() {
        if (binding.popupBottomBatchTvCb.isChecked) {
            binding.popupBottomBatchTvCb.setTextColor(ResourceUtils.getColor(R.color.colorPrimary))
        } else {
            binding.popupBottomBatchTvCb.setTextColor(ResourceUtils.getColor(R.color.colorBlackGry))
        }
    }

    inner class SubjectAdapter(data: ArrayList<ProgressEntity>) :
        ItemAdapter<ProgressEntity, BaseViewHolder>(R.layout.read_item_layout_popup_bottom_batch, data) {
        override fun convert(holder: BaseViewHolder, item: ProgressEntity) {
            holder.getView<AppCompatTextView>(R.id.item_layout_popup_bottom_batch_tv).apply {
                text = item.topicAlias
                isSelected = item.isChecked
            }
        }
    }
}
