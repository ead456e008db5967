// Stand-in for a tree-view library (not served): hands the tree's checks to the listener.
package treeevent;

import treelistener.TreeNodeListener;
import treeview.TreeNode;

public class TreeEventDispatcher {
    private final TreeNodeListener listener;

    public TreeEventDispatcher(TreeNodeListener listener) {
        this.listener = listener;
    }

    public void checked(TreeNode node) {
        listener.onNodeChecked(node);
    }
}
