/*
 * Gives typed access to the subject paper detail screen: its header texts and counts, the
 * refreshable list, the analyze and download links, the edit and use buttons, and the basket frame
 * with its badge. The constructor fills all sixteen fields through the generic find helper. find
 * throws a NullPointerException naming the first absent id, so construction either yields every
 * view or fails. The inflate overloads and bind lead to that constructor.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.paper.R;

/** Binding for selection_activity_subject_topics_details (the subject paper's detail). */
public final class SelectionActivitySubjectTopicsDetailsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AppCompatTextView tvSelectionPaperHeaderTitle;
    public final AppCompatTextView tvSelectionPaperHeaderInfo;
    public final LinearLayout llLayoutSelectionPaperBottom;
    public final AppCompatTextView tvSelectionPaperHeaderReadCount;
    public final View viewSelectionPaperHeaderBottomLineFirst;
    public final AppCompatTextView tvSelectionPaperHeaderEditCount;
    public final AppCompatTextView tvSelectionPaperHeaderApplyCount;
    public final AppCompatTextView tvSelectionPaperHeaderDownloadCount;
    public final SwipeRefreshLayout refreshSelectionPaperDetail;
    public final RecyclerView rvSelectionPaperDetail;
    public final AppCompatTextView tvSelectionExamPaperAnalyze;
    public final AppCompatTextView tvSelectionExamPaperDownload;
    public final AppCompatButton btnSelectionExamPaperEdit;
    public final AppCompatButton btnSelectionExamPaperUse;
    public final FrameLayout flSelectBasketFrame;
    public final AppCompatTextView tvSelectBasketText;

    /**
     * Lookups run in field order, so when several views are missing, the first one listed decides
     * the error.
     */
    private SelectionActivitySubjectTopicsDetailsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        tvSelectionPaperHeaderTitle = find(rootView, R.id.tvSelectionPaperHeaderTitle);
        tvSelectionPaperHeaderInfo = find(rootView, R.id.tvSelectionPaperHeaderInfo);
        llLayoutSelectionPaperBottom = find(rootView, R.id.llLayoutSelectionPaperBottom);
        tvSelectionPaperHeaderReadCount = find(rootView, R.id.tvSelectionPaperHeaderReadCount);
        viewSelectionPaperHeaderBottomLineFirst = find(rootView, R.id.viewSelectionPaperHeaderBottomLineFirst);
        tvSelectionPaperHeaderEditCount = find(rootView, R.id.tvSelectionPaperHeaderEditCount);
        tvSelectionPaperHeaderApplyCount = find(rootView, R.id.tvSelectionPaperHeaderApplyCount);
        tvSelectionPaperHeaderDownloadCount = find(rootView, R.id.tvSelectionPaperHeaderDownloadCount);
        refreshSelectionPaperDetail = find(rootView, R.id.refreshSelectionPaperDetail);
        rvSelectionPaperDetail = find(rootView, R.id.rvSelectionPaperDetail);
        tvSelectionExamPaperAnalyze = find(rootView, R.id.tvSelectionExamPaperAnalyze);
        tvSelectionExamPaperDownload = find(rootView, R.id.tvSelectionExamPaperDownload);
        btnSelectionExamPaperEdit = find(rootView, R.id.btnSelectionExamPaperEdit);
        btnSelectionExamPaperUse = find(rootView, R.id.btnSelectionExamPaperUse);
        flSelectBasketFrame = find(rootView, R.id.flSelectBasketFrame);
        tvSelectBasketText = find(rootView, R.id.tvSelectBasketText);
    }

    /**
     * The unchecked cast trusts the field's declared type. A view whose class does not match
     * throws ClassCastException at the assignment, not here.
     */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, int id) {
        // Searches only direct children of root.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // V is inferred from the assigned field, for example AppCompatButton for
        // btnSelectionExamPaperEdit.
        return (V) view;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SelectionActivitySubjectTopicsDetailsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static SelectionActivitySubjectTopicsDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so layout params still come from parent; adding happens only on
        // request and needs a non-null parent.
        View root = inflater.inflate(R.layout.selection_activity_subject_topics_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelectionActivitySubjectTopicsDetailsBinding bind(View rootView) {
        // The root must be a FrameLayout; every child lookup then happens in the constructor.
        return new SelectionActivitySubjectTopicsDetailsBinding((FrameLayout) rootView);
    }
}
