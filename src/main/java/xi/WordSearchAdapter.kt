/*
 * Shows search results as words. Tapping a row highlights it and plays its audio. A join button
 * adds the word to, or removes it from, a selection capped at 50. Selection is matched by
 * singleWordId, so rebinding reads both the highlighted position and the selected list to draw
 * each row. Each row also gets a nested list of word classes with their label and meaning.
 */
package xi

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import audio.AudioPlayer
import com.alnevel.library.paper.R
import com.alnevel.library.paper.word.entity.WordClassEntity
import com.alnevel.library.paper.word.entity.WordInfoEntity
import db.RecyclerViewHelper
import db.ResourceUtils
import db.ViewUtils
import kc.ToastUtils

class WordSearchAdapter : BaseQuickAdapter<WordInfoEntity, BaseViewHolder>(R.layout.word_item_search_word) {


    /**
     * The listeners fire only on clicks after construction, so selectedWords, which is declared
     * further down, is initialized by the time they use it.
     */
    init {
        addChildClickViewIds(R.id.item_word_search_join)
        setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int -> onItemClick(adapter, view, position) }
        setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int -> onJoinClick(adapter, view, position) }
    }

    private val selectedWords = ArrayList<WordInfoEntity>()

    fun getSelectedWords(): ArrayList<WordInfoEntity> {
        // This returns the adapter's own list rather than a copy, so caller edits change what rows
        // show as selected.
        return selectedWords
    }

    fun setSelectedWords(selectData: ArrayList<WordInfoEntity>) {
        // A copy is taken first, since the caller may hand back the live list itself.
        val words = ArrayList(selectData)
        selectedWords.clear()
        selectedWords.addAll(words)
        notifyDataSetChanged()
    }

    /**
     * -1 means no row is highlighted.
     */
    private var selectedPosition = -1
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectedPosition = position
        // Every row is rebound so the old highlight clears and the new one appears.
        notifyDataSetChanged()
        // An empty audio URL shows a toast instead of playing, while the row is still highlighted.
        if (data[position].audioUrl.isNotEmpty()) {
            AudioPlayer.play(data[position].audioUrl)
        } else {
            ToastUtils.show("该单词无音频")
        }
    }

    private fun onJoinClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.item_word_search_join -> {
                var index = -1
                // The loop matches by singleWordId, so a different object for the same word still
                // counts as already selected.
                for (i in selectedWords.indices) {
                    if (selectedWords[i].singleWordId == data[position].singleWordId) {
                        index = i
                        break
                    }
                }
                if (index == -1) {
                    // The cap applies only to adding. With 50 words selected, a 51st is refused
                    // with a toast and the list is left unchanged, but removals always go through.
                    if (selectedWords.size >= 50) {
                        ToastUtils.show("最多选择50个单词")
                        return
                    }
                    //没有选择过，需要选择
                    selectedWords.add(data[position])
                } else {
                    //选择过，之前取消选择
                    selectedWords.removeAt(index)
                }

                // Only this row's join icon depends on the change, so only this row is rebound.
                notifyItemChanged(position)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: WordInfoEntity) {
        holder.getView<AppCompatTextView>(R.id.word_see_detail_content).text = item.content
        holder.getView<View>(R.id.word_see_detail_content).isSelected = holder.absoluteAdapterPosition == selectedPosition
        holder.getView<View>(R.id.word_see_detail_root).isSelected = holder.absoluteAdapterPosition == selectedPosition

        ViewUtils.setVisible(holder.getView(R.id.word_see_detail_content_play), item.audioUrl.isNotEmpty())
        // Each bind does a linear scan of the selection, matched by singleWordId.
        holder.getView<ImageView>(R.id.item_word_search_join).isSelected = selectedWords.find { it.singleWordId == item.singleWordId } != null
        // The highlighted row gets the primary tint with the playing icon, and every other row
        // gets gray with the idle icon.
        if (holder.absoluteAdapterPosition == selectedPosition) {
            val playIcon = holder.getView<ImageView>(R.id.word_see_detail_content_play)
            playIcon.imageTintList = ColorStateList.valueOf(ResourceUtils.getColor(R.color.colorPrimary))
            playIcon.setImageResource(R.drawable.word_qxk_add_wora_item_audio)
        } else {
            val playIcon = holder.getView<ImageView>(R.id.word_see_detail_content_play)
            playIcon.setImageResource(R.drawable.word_qxk_add_wora_item_unaudio)
            playIcon.imageTintList = ColorStateList.valueOf(ResourceUtils.getColor(R.color.colorGray))
        }
        //词性
        RecyclerViewHelper.bindAdapter(
            holder.getView(R.id.word_see_detail_word_class_rv),
            WordClassAdapter(
                R.layout.word_item_see_word_group_mean,
                item.wordClass
            )
        )
    }

    class WordClassAdapter(layoutId: Int, list: java.util.ArrayList<WordClassEntity>) : BaseQuickAdapter<WordClassEntity, BaseViewHolder>(layoutId, list) {
        override fun convert(holder: BaseViewHolder, item: WordClassEntity) {
            holder.setText(R.id.word_see_detail_label, item.label)
            holder.setText(R.id.word_see_detail_mean, item.mean)
        }
    }

}
