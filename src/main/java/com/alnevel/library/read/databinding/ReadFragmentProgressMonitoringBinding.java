/*
 * Binds read_fragment_progress_monitoring, whose root is itself the SmartRefreshLayout. For that
 * reason progressMonitoringSmart and the root are the same object, and only the recycler view is
 * looked up. The one-argument inflate delegates with no parent and no attaching. bind casts the
 * root, so a root of another type fails with a ClassCastException instead of the missing-view
 * exception.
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
 * Binding for read_fragment_progress_monitoring: the monitored exam groups under pull-to-refresh and load-more.
 */
public final class ReadFragmentProgressMonitoringBinding implements ViewBinding {
    /**
     * This is the same object as progressMonitoringSmart.
     */
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final RecyclerView progressMonitoringRv;

    /**
     * This refresh layout is the root view, not a child, so it is never looked up.
     */
    @NonNull
    public final SmartRefreshLayout progressMonitoringSmart;

    private ReadFragmentProgressMonitoringBinding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView progressMonitoringRv, @NonNull SmartRefreshLayout progressMonitoringSmart) {
        this.rootView = rootView;
        this.progressMonitoringRv = progressMonitoringRv;
        this.progressMonitoringSmart = progressMonitoringSmart;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadFragmentProgressMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view comes back detached, and the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadFragmentProgressMonitoringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false so that bind gets the layout's own root.
        View root = inflater.inflate(R.layout.read_fragment_progress_monitoring, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadFragmentProgressMonitoringBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // If the recycler view is not found, the labeled block falls through to the throw with its
        // id.
        missingId: {
            id = R.id.progress_monitoring_rv;
            RecyclerView progressMonitoringRv = ViewBindings.findChildViewById(rootView, id);
            if (progressMonitoringRv == null) {
                break missingId;
            }

            // The root is cast twice, once for rootView and once for the refresh field, both from
            // the same view.
            return new ReadFragmentProgressMonitoringBinding((SmartRefreshLayout) rootView, progressMonitoringRv, (SmartRefreshLayout) rootView);
        }
        // The failed id is turned into its package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
