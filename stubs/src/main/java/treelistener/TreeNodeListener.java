// Stand-in for a tree-view library (not served): what the tree tells its host.
package treelistener;

import treeview.TreeNode;

public interface TreeNodeListener {
    void onNodeChecked(TreeNode node);

    void onNodeClicked(TreeNode node);
}
