/*
 * Holds the custom-folder layout's empty-state image and the FrameLayout where the folder tree
 * goes, under a ScrollView root. The constructor looks both up with plain findViewById and does no
 * null check, so an id the layout lacks leaves that field null.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.alnevel.library.paper.R;

/** Binding for school_fragment_custom_folder: the folder tree's place and its empty image. */
public final class SchoolFragmentCustomFolderBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ImageView selectCustomFolderTreeImage;
    public final FrameLayout selectCustomFolderTreeView;

    private SchoolFragmentCustomFolderBinding(ScrollView rootView) {
        this.rootView = rootView;
        selectCustomFolderTreeImage = rootView.findViewById(R.id.select_custom_folder_tree_image);
        selectCustomFolderTreeView = rootView.findViewById(R.id.select_custom_folder_tree_view);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static SchoolFragmentCustomFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attached to parent only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.school_fragment_custom_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SchoolFragmentCustomFolderBinding bind(View root) {
        // The root must be a ScrollView or this cast throws.
        return new SchoolFragmentCustomFolderBinding((ScrollView) root);
    }
}
