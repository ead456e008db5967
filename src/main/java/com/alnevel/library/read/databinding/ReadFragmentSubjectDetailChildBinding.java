/*
 * The layout's root is the recycler view itself, so rootView and subjectSubmitDetailChildRV hold
 * the same object and no child is looked up. bind checks the root's type and id instead, and
 * throws the same missing-view message when either does not match.
 */
package com.alnevel.library.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alnevel.library.read.R;

/**
 * Binding for read_fragment_subject_detail_child: one list of students.
 */
public final class ReadFragmentSubjectDetailChildBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView subjectSubmitDetailChildRV;

    private ReadFragmentSubjectDetailChildBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
        // This is the root view itself, and not a child found by id.
        this.subjectSubmitDetailChildRV = rootView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadFragmentSubjectDetailChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false so that bind gets the recycler view itself, not
        // the parent.
        View root = inflater.inflate(R.layout.read_fragment_subject_detail_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadFragmentSubjectDetailChildBinding bind(@NonNull View rootView) {
        // Both the type and the id must match: a RecyclerView root with another id is rejected,
        // and so is a root of another type that has this id.
        if (!(rootView instanceof RecyclerView) || rootView.getId() != R.id.subjectSubmitDetailChildRV) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subjectSubmitDetailChildRV)));
        }
        return new ReadFragmentSubjectDetailChildBinding((RecyclerView) rootView);
    }
}
