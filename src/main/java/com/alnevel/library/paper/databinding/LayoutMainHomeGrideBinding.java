/*
 * Binds the layout_main_home_gride layout, a LinearLayout root holding a RecyclerView and a
 * LinearLayoutCompat, to typed fields. Both inflate overloads end in bind, which finds the two
 * children in order and throws a NullPointerException naming the first ID it cannot find.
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

public final class LayoutMainHomeGrideBinding implements ViewBinding {
    public final RecyclerView mainHomeGridRecyclerView;
    public final LinearLayoutCompat mainHomePaperTitle;
    private final LinearLayout rootView;

    private LayoutMainHomeGrideBinding(LinearLayout rootView, RecyclerView mainHomeGridRecyclerView, LinearLayoutCompat mainHomePaperTitle) {
        this.rootView = rootView;
        this.mainHomeGridRecyclerView = mainHomeGridRecyclerView;
        this.mainHomePaperTitle = mainHomePaperTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutMainHomeGrideBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root gets no layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    public static LayoutMainHomeGrideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_main_home_gride, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutMainHomeGrideBinding bind(View rootView) {
        // i is updated before each lookup so a failure reports the right ID. If
        // mainHomeGridRecyclerView is missing, the message names it and mainHomePaperTitle is
        // never searched.
        int i = R.id.mainHomeGridRecyclerView;
        RecyclerView mainHomeGridRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.mainHomeGridRecyclerView);
        if (mainHomeGridRecyclerView != null) {
            i = R.id.mainHomePaperTitle;
            LinearLayoutCompat mainHomePaperTitle = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.mainHomePaperTitle);
            if (mainHomePaperTitle != null) {
                // The root is cast, not looked up; it must be a LinearLayout or this throws
                // ClassCastException.
                return new LayoutMainHomeGrideBinding((LinearLayout) rootView, mainHomeGridRecyclerView, mainHomePaperTitle);
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
