/*
 * Gives typed access to the paper list screen's TabLayout and RecyclerView. Both inflate overloads
 * create the view tree and delegate to bind. bind requires both children and throws a
 * NullPointerException naming the first id it cannot find, so every instance holds both.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.paper.R;

/** Binding for paper_activity_paper_list. */
public final class PaperActivityPaperListBinding implements ViewBinding {
    public final TabLayout paperListTabs;
    public final RecyclerView paperListRecycler;
    private final LinearLayout rootView;

    private PaperActivityPaperListBinding(LinearLayout rootView, TabLayout paperListTabs, RecyclerView paperListRecycler) {
        this.rootView = rootView;
        this.paperListTabs = paperListTabs;
        this.paperListRecycler = paperListRecycler;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PaperActivityPaperListBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static PaperActivityPaperListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.paper_activity_paper_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PaperActivityPaperListBinding bind(View rootView) {
        // Tabs are looked up before the list, so the tabs' id is reported when both are missing.
        TabLayout paperListTabs = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.paperListTabs);
        if (paperListTabs == null) {
            throw missing(rootView, R.id.paperListTabs);
        }
        RecyclerView paperListRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.paperListRecycler);
        if (paperListRecycler == null) {
            throw missing(rootView, R.id.paperListRecycler);
        }
        // The root must be a LinearLayout for this cast to succeed.
        return new PaperActivityPaperListBinding((LinearLayout) rootView, paperListTabs, paperListRecycler);
    }

    private static NullPointerException missing(View rootView, int id) {
        // Reports the full package:type/entry name of the missing id.
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
