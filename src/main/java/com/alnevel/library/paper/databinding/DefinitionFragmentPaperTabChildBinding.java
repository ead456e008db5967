/*
 * Gives typed access to one paper-tab page's title, its list, and the view shown when the list is
 * empty. bind requires all three children and throws a NullPointerException naming the first one
 * it cannot find, so a built instance never holds a null view. The inflate overloads create the
 * view tree and pass its root to bind. The one-argument form uses no parent and never attaches.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.paper.R;

/** Binding for definition_fragment_paper_tab_child. */
public final class DefinitionFragmentPaperTabChildBinding implements ViewBinding {
    public final TextView paperTabChildTitle;
    public final RecyclerView paperTabChildRecyclerView;
    public final View paperTabChildEmptyView;
    private final LinearLayout rootView;

    private DefinitionFragmentPaperTabChildBinding(LinearLayout rootView, TextView paperTabChildTitle, RecyclerView paperTabChildRecyclerView, View paperTabChildEmptyView) {
        this.rootView = rootView;
        this.paperTabChildTitle = paperTabChildTitle;
        this.paperTabChildRecyclerView = paperTabChildRecyclerView;
        this.paperTabChildEmptyView = paperTabChildEmptyView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DefinitionFragmentPaperTabChildBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static DefinitionFragmentPaperTabChildBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so layout params still come from parent. It is added only
        // when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.definition_fragment_paper_tab_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DefinitionFragmentPaperTabChildBinding bind(View rootView) {
        // Lookups run title, list, empty view; the first one missing stops binding.
        TextView paperTabChildTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paperTabChildTitle);
        if (paperTabChildTitle == null) {
            throw missing(rootView, R.id.paperTabChildTitle);
        }
        RecyclerView paperTabChildRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.paperTabChildRecyclerView);
        if (paperTabChildRecyclerView == null) {
            throw missing(rootView, R.id.paperTabChildRecyclerView);
        }
        // The empty view is typed only as View, so any widget with that id satisfies it.
        View paperTabChildEmptyView = (View) ViewBindings.findChildViewById(rootView, R.id.paperTabChildEmptyView);
        if (paperTabChildEmptyView == null) {
            throw missing(rootView, R.id.paperTabChildEmptyView);
        }
        // The root cast needs a LinearLayout at the top of the layout.
        return new DefinitionFragmentPaperTabChildBinding((LinearLayout) rootView, paperTabChildTitle, paperTabChildRecyclerView, paperTabChildEmptyView);
    }

    private static NullPointerException missing(View rootView, int id) {
        // The message carries the full resource name of the missing id.
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
