/*
 * A view binding for the single report layout. It holds typed references to three child views and
 * to the LinearLayout root. inflate inflates the layout without attaching it, adds it to the
 * parent only when asked, then calls bind. bind looks up each required id in turn. It throws a
 * NullPointerException naming the first id it cannot find, and otherwise casts the root to
 * LinearLayout.
 */
package com.alnevel.library.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alnevel.libary.jetpack.widget.PopWindowTabView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.report.R;

/** Binding for report_activity_single_report. */
public final class ReportActivitySingleReportBinding implements ViewBinding {
    public final PopWindowTabView reportSinglePopWindowTabView;
    public final RecyclerView reportSingleRecycler;
    public final SwipeRefreshLayout reportSingleSmartRefresh;
    /**
     * Returned by getRoot; bind casts it, so a layout whose root is not a LinearLayout fails there
     * with a ClassCastException.
     */
    private final LinearLayout rootView;

    private ReportActivitySingleReportBinding(LinearLayout rootView, PopWindowTabView reportSinglePopWindowTabView, RecyclerView reportSingleRecycler, SwipeRefreshLayout reportSingleSmartRefresh) {
        this.rootView = rootView;
        this.reportSinglePopWindowTabView = reportSinglePopWindowTabView;
        this.reportSingleRecycler = reportSingleRecycler;
        this.reportSingleSmartRefresh = reportSingleSmartRefresh;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ReportActivitySingleReportBinding inflate(LayoutInflater inflater) {
        // With no parent, inflation cannot apply the XML root's layout params, and the view is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static ReportActivitySingleReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to resolve layout params; attaching happens below, and
        // attachToParent true needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.report_activity_single_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportActivitySingleReportBinding bind(View rootView) {
        // Lookups run one view at a time, and the first missing one throws, so any views after it
        // are not checked.
        PopWindowTabView reportSinglePopWindowTabView = (PopWindowTabView) ViewBindings.findChildViewById(rootView, R.id.reportSinglePopWindowTabView);
        if (reportSinglePopWindowTabView == null) {
            throw missing(rootView, R.id.reportSinglePopWindowTabView);
        }
        RecyclerView reportSingleRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.reportSingleRecycler);
        if (reportSingleRecycler == null) {
            throw missing(rootView, R.id.reportSingleRecycler);
        }
        SwipeRefreshLayout reportSingleSmartRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.reportSingleSmartRefresh);
        if (reportSingleSmartRefresh == null) {
            throw missing(rootView, R.id.reportSingleSmartRefresh);
        }
        // Reached only when all three views were found.
        return new ReportActivitySingleReportBinding((LinearLayout) rootView, reportSinglePopWindowTabView, reportSingleRecycler, reportSingleSmartRefresh);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the full "package:id/name" form, so the message names the absent
        // view.
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
