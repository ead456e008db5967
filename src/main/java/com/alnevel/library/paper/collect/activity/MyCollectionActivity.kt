/*
 * Lists the topics the teacher collected in one subject. onRequestSuccess registers observers on
 * mViewModel.sections and mViewModel.topics, then asks for the sections. The first sections answer
 * picks a starting section and subject; later picks come from two dialogs, section first and then
 * subject. rvIndex and position hold the picked indexes, and requestParams turns them and the
 * search text into the CollectTopicBody used to refresh. Each topics emission refills the two-line
 * adapter and shows or hides the empty view, and reaching the list's end asks for the next page.
 */
package com.alnevel.library.paper.collect.activity

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.library.net.body.definition.CollectTopicBody
import com.alnevel.library.net.entity.CollectionSelectTopicEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.SubjectActivityCollectionBinding
import com.alnevel.library.paper.subject.entity.SubjectPopupEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import db.ViewUtils
import db.divider
import kotlinx.coroutines.launch
import state.AppState
import viewmodel.SubjectViewModel

/**
 * 我的收藏: the topics the teacher collected in one subject, picked by section then subject, and
 * narrowed by a keyword; more pages load at the end of the list.
 */
class MyCollectionActivity : BaseVbActivity<SubjectViewModel, SubjectActivityCollectionBinding>() {
    /**
     * Index of the picked section in mViewModel.sections; position is the subject's index in that
     * section's children, and requestParams reads both.
     */
    private var rvIndex = 0
    private var position = 0
    /**
     * While true, every sections emission picks a starting subject; in the code shown, only
     * updateFirstLoad can clear it.
     */
    private var firstLoad = true
    private val dataList = ArrayList<CollectionSelectTopicEntity>()
    /**
     * Rows use the platform's two-line list item: the topic's content on top and its type name
     * below.
     */
    private val adapter = object : BaseQuickAdapter<CollectionSelectTopicEntity, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        override fun convert(holder: BaseViewHolder, item: CollectionSelectTopicEntity) {
            holder.setText(android.R.id.text1, item.content).setText(android.R.id.text2, item.typeName)
        }
    }

    fun updateRvIndex(rvIndex: Int) { this.rvIndex = rvIndex }
    fun updatePosition(position: Int) { this.position = position }
    fun updateFirstLoad(firstLoad: Boolean) { this.firstLoad = firstLoad }
    fun dataList(): ArrayList<CollectionSelectTopicEntity> = dataList

    /** The picked subject (else the home screen's) and the keyword in the search box. */
    fun requestParams(): CollectTopicBody {
        // getOrNull at both levels turns an unset or out-of-range index into null, so the body
        // falls back to the home screen's subject.
        val subject = mViewModel.sections.value?.getOrNull(rvIndex)?.children?.getOrNull(position)
        return CollectTopicBody(subject?.id ?: AppState.subjectId(), mBind.collectionSearchEt.text.toString().trim())
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.setCenterTvText(getString(R.string.collection_title))
        mBind.collectionRv.layoutManager = LinearLayoutManager(this)
        mBind.collectionRv.divider(ItemDividerStyle.instance)
        mBind.collectionRv.adapter = adapter
        lifecycleScope.launch { DelayedShadowHide(this@MyCollectionActivity)() }
    }

    override fun onBindViewClick() {
        mBind.collectionSubjectTv.setOnClickListener { pickSection() }
        val search = SubjectSearchListener(this)
        mBind.collectionSearchEt.setOnEditorActionListener { view, _, _ ->
            search(view.text.toString().trim())
            true
        }
        mBind.collectionRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads more only when scrolling has stopped and the list cannot move any further
                // down, that is, at its last row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) mViewModel.loadMore()
            }
        })
    }

    override fun onRequestSuccess() {
        mViewModel.sections.observe(this) { sections ->
            if (!firstLoad) return@observe
            // First the subject chosen on the home screen, where the teacher's sections hold it.
            var section = sections.indexOfFirst { s -> s.children.any { it.id == AppState.subjectId() } }
            if (section < 0) section = sections.indexOfFirst { it.children.isNotEmpty() }
            // No section has any subject, so the list is refreshed with whatever requestParams
            // gives, which falls back to the home subject.
            if (section < 0) {
                mViewModel.refresh(requestParams())
                return@observe
            }
            val subject = sections[section].children.indexOfFirst { it.id == AppState.subjectId() }.coerceAtLeast(0)
            SubjectSelectionHandler(this)(sections[section], sections[section].children[subject], section, subject)
        }
        mViewModel.topics.observe(this) {
            // The adapter gets a new ArrayList holding the emitted topics, not the emitted list
            // itself.
            adapter.setList(ArrayList(it))
            ViewUtils.setVisible(mBind.collectionEmpty, it.isEmpty())
        }
        // Requested only after both observers are registered.
        mViewModel.loadSections()
    }

    private fun pickSection() {
        // The picker does nothing until sections have loaded.
        val sections = mViewModel.sections.value ?: return
        AlertDialog.Builder(this).setItems(sections.map { it.content }.toTypedArray()) { _, section -> pickSubject(sections[section], section) }.show()
    }

    private fun pickSubject(section: SubjectPopupEntity, rvIndex: Int) {
        AlertDialog.Builder(this).setTitle(section.content)
            .setItems(section.children.map { it.content }.toTypedArray()) { _, subject ->
                SubjectSelectionHandler(this)(section, section.children[subject], rvIndex, subject)
            }.show()
    }
}
