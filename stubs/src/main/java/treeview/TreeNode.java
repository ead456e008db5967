// Stand-in for a tree-view library (not served): a node of a tree, its value, level, children and
// its expanded, selected and leaf flags.
package treeview;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private final Object value;
    private final List<TreeNode> children = new ArrayList<>();
    private int level;
    private boolean expanded;
    private boolean selected;
    private boolean leaf = true;

    public TreeNode(Object value) {
        this.value = value;
    }

    /** The invisible root that holds the first level. */
    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.setLevel(-1);
        return root;
    }

    public Object getValue() {
        return value;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }

    public void deleteChild(TreeNode child) {
        children.remove(child);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }
}
