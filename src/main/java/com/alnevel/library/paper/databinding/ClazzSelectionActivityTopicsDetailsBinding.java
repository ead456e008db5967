/*
 * Holds typed references to the views of the clazz_selection_activity_topics_details layout, so
 * callers avoid repeated findViewById calls. Both inflate overloads end in bind. bind looks up
 * nine required children of the root in a fixed order and builds the binding only when all are
 * found. The root must itself be a SwipeRefreshLayout, and it is stored both as the private root
 * and as the public refreshSelectionPaperDetail field. Every field is final and set once by the
 * private constructor, so bind is the only way to create one.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.paper.R;

public final class ClazzSelectionActivityTopicsDetailsBinding implements ViewBinding {
    public final AppCompatButton btnSelectionExamPaperEdit;
    public final AppCompatButton btnSelectionExamPaperUse;
    public final FrameLayout btnSelectionExamTopic;
    public final FrameLayout flSelectBasketFrame;
    /**
     * Same object as refreshSelectionPaperDetail; kept private and exposed through getRoot.
     */
    private final SwipeRefreshLayout rootView;
    public final SwipeRefreshLayout refreshSelectionPaperDetail;
    public final RecyclerView rvSelectionPaperDetail;
    public final FrameLayout selectionRootView;
    public final AppCompatTextView tvSelectBasketText;
    public final AppCompatTextView tvSelectionExamPaperAnalyze;
    public final AppCompatTextView tvSelectionExamPaperCollect;

    /**
     * Private so that bind, which has checked every view for null, is its only caller.
     */
    private ClazzSelectionActivityTopicsDetailsBinding(SwipeRefreshLayout rootView, AppCompatButton btnSelectionExamPaperEdit, AppCompatButton btnSelectionExamPaperUse, FrameLayout btnSelectionExamTopic, FrameLayout flSelectBasketFrame, SwipeRefreshLayout refreshSelectionPaperDetail, RecyclerView rvSelectionPaperDetail, FrameLayout selectionRootView, AppCompatTextView tvSelectBasketText, AppCompatTextView tvSelectionExamPaperAnalyze, AppCompatTextView tvSelectionExamPaperCollect) {
        this.rootView = rootView;
        this.btnSelectionExamPaperEdit = btnSelectionExamPaperEdit;
        this.btnSelectionExamPaperUse = btnSelectionExamPaperUse;
        this.btnSelectionExamTopic = btnSelectionExamTopic;
        this.flSelectBasketFrame = flSelectBasketFrame;
        this.refreshSelectionPaperDetail = refreshSelectionPaperDetail;
        this.rvSelectionPaperDetail = rvSelectionPaperDetail;
        this.selectionRootView = selectionRootView;
        this.tvSelectBasketText = tvSelectBasketText;
        this.tvSelectionExamPaperAnalyze = tvSelectionExamPaperAnalyze;
        this.tvSelectionExamPaperCollect = tvSelectionExamPaperCollect;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return this.rootView;
    }

    public static ClazzSelectionActivityTopicsDetailsBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout root's layout_ attributes are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    public static ClazzSelectionActivityTopicsDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here: the parent only supplies layout params, and addView below
        // does the attaching. Passing attachToParent true with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.clazz_selection_activity_topics_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ClazzSelectionActivityTopicsDetailsBinding bind(View rootView) {
        // i always holds the ID of the lookup about to happen. When a check fails, the code falls
        // out of the nested ifs with i naming the first missing view.
        int i = R.id.btnSelectionExamPaperEdit;
        AppCompatButton btnSelectionExamPaperEdit = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btnSelectionExamPaperEdit);
        if (btnSelectionExamPaperEdit != null) {
            i = R.id.btnSelectionExamPaperUse;
            AppCompatButton btnSelectionExamPaperUse = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btnSelectionExamPaperUse);
            if (btnSelectionExamPaperUse != null) {
                i = R.id.btnSelectionExamTopic;
                FrameLayout btnSelectionExamTopic = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.btnSelectionExamTopic);
                if (btnSelectionExamTopic != null) {
                    i = R.id.flSelectBasketFrame;
                    FrameLayout flSelectBasketFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flSelectBasketFrame);
                    if (flSelectBasketFrame != null) {
                        // The root itself is the refresh layout, so it needs no lookup or null
                        // check; a root of another type throws ClassCastException here.
                        SwipeRefreshLayout refreshSelectionPaperDetail = (SwipeRefreshLayout) rootView;
                        i = R.id.rvSelectionPaperDetail;
                        RecyclerView rvSelectionPaperDetail = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvSelectionPaperDetail);
                        if (rvSelectionPaperDetail != null) {
                            i = R.id.selectionRootView;
                            FrameLayout selectionRootView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.selectionRootView);
                            if (selectionRootView != null) {
                                i = R.id.tvSelectBasketText;
                                AppCompatTextView tvSelectBasketText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvSelectBasketText);
                                if (tvSelectBasketText != null) {
                                    i = R.id.tvSelectionExamPaperAnalyze;
                                    AppCompatTextView tvSelectionExamPaperAnalyze = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvSelectionExamPaperAnalyze);
                                    if (tvSelectionExamPaperAnalyze != null) {
                                        i = R.id.tvSelectionExamPaperCollect;
                                        AppCompatTextView tvSelectionExamPaperCollect = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvSelectionExamPaperCollect);
                                        if (tvSelectionExamPaperCollect != null) {
                                            // The root appears twice: once as the private root and
                                            // once as refreshSelectionPaperDetail.
                                            return new ClazzSelectionActivityTopicsDetailsBinding(refreshSelectionPaperDetail, btnSelectionExamPaperEdit, btnSelectionExamPaperUse, btnSelectionExamTopic, flSelectBasketFrame, refreshSelectionPaperDetail, rvSelectionPaperDetail, selectionRootView, tvSelectBasketText, tvSelectionExamPaperAnalyze, tvSelectionExamPaperCollect);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view up to tvSelectBasketText is found but that one is not, i still
        // equals R.id.tvSelectBasketText, and getResourceName turns it into the full
        // package:id/name string for the message.
        String resourceName = rootView.getResources().getResourceName(i);
        // Failing here means a layout that drops a required ID breaks at bind time, not later at
        // the first use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
