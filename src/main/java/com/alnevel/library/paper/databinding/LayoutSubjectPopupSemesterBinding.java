/*
 * Gives typed access to the semester popup layout's RecyclerView. bind finds that required child
 * and throws a NullPointerException naming its id when it is absent. There is no inflate here, so
 * callers inflate the popup layout and pass its root to bind.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.paper.R;

/** Binding for layout_subject_popup_semester. */
public final class LayoutSubjectPopupSemesterBinding implements ViewBinding {
    public final RecyclerView subjectSemesterRecyclerview;
    private final LinearLayout rootView;

    private LayoutSubjectPopupSemesterBinding(LinearLayout rootView, RecyclerView subjectSemesterRecyclerview) {
        this.rootView = rootView;
        this.subjectSemesterRecyclerview = subjectSemesterRecyclerview;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutSubjectPopupSemesterBinding bind(View rootView) {
        // This id uses the layout's snake_case name.
        RecyclerView subjectSemesterRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.subject_semester_recyclerview);
        if (subjectSemesterRecyclerview == null) {
            throw missing(rootView, R.id.subject_semester_recyclerview);
        }
        // Built only with a non-null list; the root must be a LinearLayout or the cast throws.
        return new LayoutSubjectPopupSemesterBinding((LinearLayout) rootView, subjectSemesterRecyclerview);
    }

    private static NullPointerException missing(View rootView, int id) {
        // The message gives the full resource name of the id that was not found.
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
