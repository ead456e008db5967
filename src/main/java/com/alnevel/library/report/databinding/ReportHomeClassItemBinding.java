/*
 * Wraps the views of the report_home_class_item layout so callers reach its six child views
 * through typed fields instead of repeated lookups. Both inflate overloads create the layout and
 * pass the root to bind, which looks up each child by id in a fixed order and builds the instance
 * through the private constructor. getRoot then returns the ConstraintLayout that was bound. bind
 * casts its argument to ConstraintLayout, so the layout's root must be one.
 */
package com.alnevel.library.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.report.R;

public final class ReportHomeClassItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView reportHomeSingleDate;

    public final TextView reportHomeSingleExamType;

    public final TextView reportHomeSingleSubject;

    public final AppCompatTextView reportHomeSingleTitle;

    public final View testView;

    public final View view;

    private ReportHomeClassItemBinding(ConstraintLayout rootView,
                                       TextView reportHomeSingleDate, TextView reportHomeSingleExamType,
                                       TextView reportHomeSingleSubject,
                                       AppCompatTextView reportHomeSingleTitle,
                                       View testView, View view) {
        this.rootView = rootView;
        this.reportHomeSingleDate = reportHomeSingleDate;
        this.reportHomeSingleExamType = reportHomeSingleExamType;
        this.reportHomeSingleSubject = reportHomeSingleSubject;
        this.reportHomeSingleTitle = reportHomeSingleTitle;
        this.testView = testView;
        this.view = view;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a parent
     * view.
     */
    public static ReportHomeClassItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReportHomeClassItemBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent, boolean attachToParent) {
        // Passes false here and attaches by hand afterwards, so parent still supplies layout
        // params even when not attaching; with attachToParent true, a null parent makes addView
        // throw a NullPointerException.
        View root = inflater.inflate(R.layout.report_home_class_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportHomeClassItemBinding bind(View rootView) {
        // Each lookup records its id so the missing one can be named in the exception.
        int id;
        // Any null lookup breaks out of this labelled block with id still holding the failed id,
        // and only a complete set reaches the return inside it; e.g. if report_home_single_subject
        // is absent, the first two lookups succeed, id is set to the subject id and the exception
        // names that resource.
        missingId: {
            id = R.id.report_home_single_date;
            TextView reportHomeSingleDate = ViewBindings.findChildViewById(rootView, id);
            if (reportHomeSingleDate == null) {
                break missingId;
            }

            id = R.id.report_home_single_exam_type;
            TextView reportHomeSingleExamType = ViewBindings.findChildViewById(rootView, id);
            if (reportHomeSingleExamType == null) {
                break missingId;
            }

            id = R.id.report_home_single_subject;
            TextView reportHomeSingleSubject = ViewBindings.findChildViewById(rootView, id);
            if (reportHomeSingleSubject == null) {
                break missingId;
            }

            id = R.id.report_home_single_title;
            AppCompatTextView reportHomeSingleTitle = ViewBindings.findChildViewById(rootView, id);
            if (reportHomeSingleTitle == null) {
                break missingId;
            }

            id = R.id.test_view;
            View testView = ViewBindings.findChildViewById(rootView, id);
            if (testView == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when
            // every child was found.
            return new ReportHomeClassItemBinding((ConstraintLayout) rootView, reportHomeSingleDate,
                    reportHomeSingleExamType, reportHomeSingleSubject, reportHomeSingleTitle, testView,
                    view);
        }
        // getResourceName returns the full package:type/name form, so the message identifies the
        // exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
