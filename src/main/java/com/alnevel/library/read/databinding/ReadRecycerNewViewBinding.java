/*
 * Binds the read_recycer_new_view layout, whose root is a SmartRefreshLayout around a
 * RecyclerView. Both inflate overloads end in bind. bind finds the RecyclerView by ID and passes
 * the root twice, once as the root and once as readSmartRefresh, so both fields refer to the same
 * object.
 */
package com.alnevel.library.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.read.R;

/**
 * Binding for read_recycer_new_view: a task list under pull-to-refresh and load-more.
 */
public final class ReadRecycerNewViewBinding implements ViewBinding {
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final RecyclerView readRecyclerView;

    @NonNull
    public final SmartRefreshLayout readSmartRefresh;

    private ReadRecycerNewViewBinding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView readRecyclerView, @NonNull SmartRefreshLayout readSmartRefresh) {
        this.rootView = rootView;
        this.readRecyclerView = readRecyclerView;
        this.readSmartRefresh = readSmartRefresh;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadRecycerNewViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached view with no parent, for callers that add the root to a container
        // themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadRecycerNewViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent.
        // parent must be non-null when attachToParent is true, or addView fails.
        View root = inflater.inflate(R.layout.read_recycer_new_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadRecycerNewViewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.read_recycler_view;
            RecyclerView readRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (readRecyclerView == null) {
                break missingId;
            }

            // Only the RecyclerView is looked up. Both casts assume the root is a
            // SmartRefreshLayout and throw ClassCastException for any other root.
            return new ReadRecycerNewViewBinding((SmartRefreshLayout) rootView, readRecyclerView, (SmartRefreshLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
