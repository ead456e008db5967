/*
 * Loads the user's folder list, shows it as an expandable tree, and reports the folder IDs under
 * whichever node the user checks. Loading starts from lazyLoadData or from tapping the empty-state
 * image, and both call onStatusRetry. When mViewModel.data changes, the observer either shows the
 * empty image or rebuilds the tree with buildTree. buildTree drops the old root, builds a new
 * TreeNode hierarchy and then calls setupTreeView, which puts a new adapter's view into the
 * container. Checking a node refills selectedEntities and passes their folderIds to
 * AiJobSchoolSelectionTopicActivity.
 */
package school.customfolder

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.library.net.entity.definition.SchoolTopicFolderEntity
import com.alnevel.library.paper.aijob.activity.replace.AiJobSchoolSelectionTopicActivity
import com.alnevel.library.paper.databinding.SchoolFragmentCustomFolderBinding
import db.ViewUtils
import topicfolder.SchoolTopicFolderViewModel
import foldertree.FolderTreeViewModel
import treeview.TreeNode
import treeview.TreeViewAdapter
import state.AppState
import util.ResUtils
import treelistener.TreeNodeListener
import treeevent.TreeEventDispatcher
import viewclick.setClickListeners

/**
 * 我的定义目录
 */
class CustomFolderFragment : BaseVbFragment<SchoolTopicFolderViewModel, SchoolFragmentCustomFolderBinding>() {
    private val viewModel: FolderTreeViewModel by activityViewModels()
    private var treeView: TreeViewAdapter? = null
    /**
     * Root of the displayed tree. It is null until buildTree runs, and clearTree sets it back to
     * null.
     */
    private var currentRoot: TreeNode? = null
    /**
     * Holds the entities under the most recently checked node; it is refilled on every check.
     */
    private var selectedEntities = ArrayList<SchoolTopicFolderEntity>()

    companion object {
        fun newInstance() = CustomFolderFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * 递归构建目录树
     */
    private fun buildChildNodes(parentEntity: SchoolTopicFolderEntity, parentNode: TreeNode) {
        // Builds the tree depth first, and every child starts expanded and selected. A child of a
        // level-n node gets level n+1. A child is marked non-leaf and recursed into only when its
        // own list is non-empty, so recursion stops at empty lists.
        parentEntity.schoolTopicFolderResDTOList.forEach { child ->

            val childNode = TreeNode(child)

            childNode.setLevel(parentNode.getLevel() + 1)
            childNode.setExpanded(true)
            childNode.setSelected(true)
            if (child.schoolTopicFolderResDTOList.isNotEmpty()) {
                childNode.setLeaf(false)
                buildChildNodes(child, childNode)
            } else {
                childNode.setLeaf(true)
            }

            parentNode.addChild(childNode)
        }
    }

    /**
     * If the node has no children, its own entity is added. Otherwise each child is added and
     * non-leaf children are descended into, so a parent's own entity is left out. Example:
     * checking A with children B (a leaf) and C (which holds D) yields B, C, D. A null node adds
     * nothing.
     */
    private fun collectEntities(node: TreeNode?) {
        if (null == node) return
        if (node.children.isEmpty()) {
            val entity = node.value as SchoolTopicFolderEntity
            selectedEntities.add(entity)
        } else {
            node.children.forEach {
                val entity = it.value as SchoolTopicFolderEntity
                selectedEntities.add(entity)
                if (!it.isLeaf()) {
                    collectEntities(it)
                }
            }
        }
    }

    private fun setupTreeView() {
        val listener = object : TreeNodeListener {
            override fun onNodeChecked(node: TreeNode?) {
                // Clearing first means the IDs reflect only the newly checked node's subtree, not
                // earlier checks.
                selectedEntities.clear()
                collectEntities(node)
                AiJobSchoolSelectionTopicActivity.setSelectedFolderIds(selectedEntities.map { it.folderId })
            }

            override fun onNodeClicked(node: TreeNode?) {
            }
        }
        // Nothing is attached while there is no root. Any view at index 0 is removed first so the
        // container shows one tree.
        currentRoot?.let {
            treeView = TreeViewAdapter(it, mActivity, TreeEventDispatcher(listener))
            if (mBind.selectCustomFolderTreeView.childCount != 0) {
                mBind.selectCustomFolderTreeView.removeViewAt(0)
            }
            mBind.selectCustomFolderTreeView.addView(treeView?.view)
        }
    }

    private fun clearTree() {
        // Deletes the child at index 0 once for each child counted at the start. A root that has
        // no children is left as it is, but buildTree replaces it anyway.
        currentRoot?.takeIf { it.children.isNotEmpty() }?.let {
            val size = it.children.size
            for (i in 0 until size) {
                currentRoot?.deleteChild(it.children[0])
            }
            currentRoot = null
        }
    }

    /**
     * 构建目录树
     */
    private fun buildTree(rootList: ArrayList<SchoolTopicFolderEntity>) {
        // An empty list returns early and keeps the tree already shown.
        if (ResUtils.isEmpty(rootList)) return
        clearTree()
        currentRoot = TreeNode.root()

        // Each top-level entity becomes a direct child of the new root, with its whole subtree
        // built before it is attached.
        rootList.forEach { root ->
            // 构建一级目录节点
            val rootNode = TreeNode(root)
            rootNode.setExpanded(true)
            rootNode.setSelected(true)

            // 递归构建二级目录节点
            buildChildNodes(root, rootNode)
            currentRoot?.addChild(rootNode)
        }

        // 创建并添加TreeView到容器
        setupTreeView()
    }

    override fun lazyLoadData() {
        onStatusRetry()
    }

    override fun onRequestSuccess() {
        // 监听返回值
        mViewModel.data.observe(this) { list ->
            list.let {
                // A null or empty list shows the empty image instead of the tree.
                if (!it.isNullOrEmpty()) {
                    setEmptyVisible(false)
                    showSuccessUi()
                    buildTree(it)
                } else {
                    setEmptyVisible(true)
                }
            }
        }
    }

    override fun onBindViewClick() {
        // The empty-state image also works as a retry button.
        setClickListeners(mBind.selectCustomFolderTreeImage) {
            if (it.id == mBind.selectCustomFolderTreeImage.id) {
                onStatusRetry()
            }
        }
    }

    /**
     * 设置布局显示（是否）
     */
    private fun setEmptyVisible(isEmpty: Boolean) {
        // Exactly one of the image and the tree container is visible at any time.
        if (isEmpty) {
            ViewUtils.show(mBind.selectCustomFolderTreeImage)
            ViewUtils.gone(mBind.selectCustomFolderTreeView)
        } else {
            ViewUtils.gone(mBind.selectCustomFolderTreeImage)
            ViewUtils.show(mBind.selectCustomFolderTreeView)
        }
    }

    override fun onStatusRetry() {
        // The result comes back through the mViewModel.data observer registered in
        // onRequestSuccess.
        mViewModel.loadFolders(AppState.current())
    }
}
