/*
 * Holds the views of subject_fragment_record_me_paper: a SmartRefreshLayout root with the
 * record_me_recycler list inside it. inflate inflates without attaching, adds the view to parent
 * only when asked, then bind casts the root and looks up the list by id.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alnevel.library.paper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding for subject_fragment_record_me_paper: a refresh layout around the list of my papers. */
public final class SubjectFragmentRecordMePaperBinding implements ViewBinding {
    private final SmartRefreshLayout rootView;
    /**
     * Alias of rootView, exposed under the layout's own id name.
     */
    public final SmartRefreshLayout recordMeSmart;
    /**
     * Looked up with findViewById and not checked, so a layout without record_me_recycler leaves
     * this null instead of failing in bind.
     */
    public final RecyclerView recordMeRecycler;

    private SubjectFragmentRecordMePaperBinding(SmartRefreshLayout rootView, RecyclerView recordMeRecycler) {
        this.rootView = rootView;
        this.recordMeSmart = rootView;
        this.recordMeRecycler = recordMeRecycler;
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static SubjectFragmentRecordMePaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, so the same root reaches bind either way.
        View root = inflater.inflate(R.layout.subject_fragment_record_me_paper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubjectFragmentRecordMePaperBinding bind(View root) {
        // The cast throws ClassCastException if the root is not a SmartRefreshLayout.
        return new SubjectFragmentRecordMePaperBinding((SmartRefreshLayout) root, root.findViewById(R.id.record_me_recycler));
    }
}
