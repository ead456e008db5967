// Stand-in for a tree-view library (not served): shows a tree as rows, one check box a node,
// indented by level, named by its value; an expanded node shows its children below it. Checking
// a box marks the node selected and tells the dispatcher.
package treeview;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import treeevent.TreeEventDispatcher;

public class TreeViewAdapter {
    private final TreeNode root;
    private final Context context;
    private final TreeEventDispatcher dispatcher;
    private final LinearLayout view;

    public TreeViewAdapter(TreeNode root, Context context, TreeEventDispatcher dispatcher) {
        this.root = root;
        this.context = context;
        this.dispatcher = dispatcher;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        refresh();
    }

    public View getView() {
        return view;
    }

    private void refresh() {
        for (TreeNode child : root.getChildren()) {
            add(child);
        }
    }

    private void add(TreeNode node) {
        CheckBox row = new CheckBox(context);
        row.setText(String.valueOf(node.getValue()));
        row.setPadding((int) (24 * context.getResources().getDisplayMetrics().density) * node.getLevel(), 0, 0, 0);
        row.setChecked(node.isSelected());
        row.setOnCheckedChangeListener((box, checked) -> {
            node.setSelected(checked);
            if (checked) {
                dispatcher.checked(node);
            }
        });
        view.addView(row);
        if (node.isExpanded()) {
            for (TreeNode child : node.getChildren()) {
                add(child);
            }
        }
    }
}
