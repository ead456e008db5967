/*
 * Binds the layout_main_home_paper layout, a LinearLayout root with a RecyclerView and a
 * LinearLayoutCompat, to typed fields. Each path through inflate ends in bind, which requires both
 * children and throws a NullPointerException naming the first absent ID.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.paper.R;

public final class LayoutMainHomePaperBinding implements ViewBinding {
    public final RecyclerView mainHomePaperRecyclerView;
    public final LinearLayoutCompat mainHomePaperTitle;
    private final LinearLayout rootView;

    private LayoutMainHomePaperBinding(LinearLayout rootView, RecyclerView mainHomePaperRecyclerView, LinearLayoutCompat mainHomePaperTitle) {
        this.rootView = rootView;
        this.mainHomePaperRecyclerView = mainHomePaperRecyclerView;
        this.mainHomePaperTitle = mainHomePaperTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutMainHomePaperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutMainHomePaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches: the parent, when given, only shapes layout params, and
        // addView attaches afterwards. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.layout_main_home_paper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutMainHomePaperBinding bind(View rootView) {
        // Lookups run in a fixed order, with i always naming the view being sought.
        int i = R.id.mainHomePaperRecyclerView;
        RecyclerView mainHomePaperRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.mainHomePaperRecyclerView);
        if (mainHomePaperRecyclerView != null) {
            i = R.id.mainHomePaperTitle;
            LinearLayoutCompat mainHomePaperTitle = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.mainHomePaperTitle);
            if (mainHomePaperTitle != null) {
                // The root is cast rather than found, so a root that is not a LinearLayout throws
                // ClassCastException.
                return new LayoutMainHomePaperBinding((LinearLayout) rootView, mainHomePaperRecyclerView, mainHomePaperTitle);
            }
        }
        // Example: with mainHomePaperTitle missing, i equals R.id.mainHomePaperTitle here.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
