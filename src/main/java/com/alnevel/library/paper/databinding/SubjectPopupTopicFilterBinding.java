/*
 * Binds subject_popup_topic_filter, a LinearLayout with four filter rows (All, Me, Gradle,
 * School), each made of a LinearLayout, an ImageView and a TextView. bind looks up all twelve
 * children by id in row order and stops at the first missing one with a NullPointerException that
 * names its resource. Only when all are found does it build the binding through the private
 * constructor. It has no inflate method, so callers inflate the layout themselves and pass the
 * root to bind.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.paper.R;

/** Binding for subject_popup_topic_filter. */
public final class SubjectPopupTopicFilterBinding implements ViewBinding {
    /**
     * The twelve fields come in groups of three per row, layout then image then text; the
     * constructor only stores what bind found.
     */
    public final LinearLayout topicFilterAllLayout;
    public final ImageView topicFilterAllImg;
    public final TextView topicFilterAllTxt;
    public final LinearLayout topicFilterMeLayout;
    public final ImageView topicFilterMeImg;
    public final TextView topicFilterMeTxt;
    public final LinearLayout topicFilterGradleLayout;
    public final ImageView topicFilterGradleImg;
    public final TextView topicFilterGradleTxt;
    public final LinearLayout topicFilterSchoolLayout;
    public final ImageView topicFilterSchoolImg;
    public final TextView topicFilterSchoolTxt;
    /**
     * Declared after the children but assigned first; field order has no effect on behaviour.
     */
    private final LinearLayout rootView;

    private SubjectPopupTopicFilterBinding(LinearLayout rootView, LinearLayout topicFilterAllLayout, ImageView topicFilterAllImg, TextView topicFilterAllTxt, LinearLayout topicFilterMeLayout, ImageView topicFilterMeImg, TextView topicFilterMeTxt, LinearLayout topicFilterGradleLayout, ImageView topicFilterGradleImg, TextView topicFilterGradleTxt, LinearLayout topicFilterSchoolLayout, ImageView topicFilterSchoolImg, TextView topicFilterSchoolTxt) {
        this.rootView = rootView;
        this.topicFilterAllLayout = topicFilterAllLayout;
        this.topicFilterAllImg = topicFilterAllImg;
        this.topicFilterAllTxt = topicFilterAllTxt;
        this.topicFilterMeLayout = topicFilterMeLayout;
        this.topicFilterMeImg = topicFilterMeImg;
        this.topicFilterMeTxt = topicFilterMeTxt;
        this.topicFilterGradleLayout = topicFilterGradleLayout;
        this.topicFilterGradleImg = topicFilterGradleImg;
        this.topicFilterGradleTxt = topicFilterGradleTxt;
        this.topicFilterSchoolLayout = topicFilterSchoolLayout;
        this.topicFilterSchoolImg = topicFilterSchoolImg;
        this.topicFilterSchoolTxt = topicFilterSchoolTxt;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * rootView must contain all twelve ids. The cast of the root to LinearLayout happens only at
     * the end, so a missing child is reported before a wrong root type would be.
     */
    public static SubjectPopupTopicFilterBinding bind(View rootView) {
        // ViewBindings.findChildViewById searches the root's descendants by id. Casting a null is
        // allowed in Java, so the check after each cast still sees a missing view, and the first
        // one missing decides the message, e.g. a layout lacking both Me views reports
        // topicFilterMeLayout.
        LinearLayout topicFilterAllLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.topicFilterAllLayout);
        if (topicFilterAllLayout == null) {
            throw missing(rootView, R.id.topicFilterAllLayout);
        }
        ImageView topicFilterAllImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.topicFilterAllImg);
        if (topicFilterAllImg == null) {
            throw missing(rootView, R.id.topicFilterAllImg);
        }
        TextView topicFilterAllTxt = (TextView) ViewBindings.findChildViewById(rootView, R.id.topicFilterAllTxt);
        if (topicFilterAllTxt == null) {
            throw missing(rootView, R.id.topicFilterAllTxt);
        }
        LinearLayout topicFilterMeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.topicFilterMeLayout);
        if (topicFilterMeLayout == null) {
            throw missing(rootView, R.id.topicFilterMeLayout);
        }
        ImageView topicFilterMeImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.topicFilterMeImg);
        if (topicFilterMeImg == null) {
            throw missing(rootView, R.id.topicFilterMeImg);
        }
        TextView topicFilterMeTxt = (TextView) ViewBindings.findChildViewById(rootView, R.id.topicFilterMeTxt);
        if (topicFilterMeTxt == null) {
            throw missing(rootView, R.id.topicFilterMeTxt);
        }
        LinearLayout topicFilterGradleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.topicFilterGradleLayout);
        if (topicFilterGradleLayout == null) {
            throw missing(rootView, R.id.topicFilterGradleLayout);
        }
        ImageView topicFilterGradleImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.topicFilterGradleImg);
        if (topicFilterGradleImg == null) {
            throw missing(rootView, R.id.topicFilterGradleImg);
        }
        TextView topicFilterGradleTxt = (TextView) ViewBindings.findChildViewById(rootView, R.id.topicFilterGradleTxt);
        if (topicFilterGradleTxt == null) {
            throw missing(rootView, R.id.topicFilterGradleTxt);
        }
        LinearLayout topicFilterSchoolLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.topicFilterSchoolLayout);
        if (topicFilterSchoolLayout == null) {
            throw missing(rootView, R.id.topicFilterSchoolLayout);
        }
        ImageView topicFilterSchoolImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.topicFilterSchoolImg);
        if (topicFilterSchoolImg == null) {
            throw missing(rootView, R.id.topicFilterSchoolImg);
        }
        TextView topicFilterSchoolTxt = (TextView) ViewBindings.findChildViewById(rootView, R.id.topicFilterSchoolTxt);
        if (topicFilterSchoolTxt == null) {
            throw missing(rootView, R.id.topicFilterSchoolTxt);
        }
        // Reached only with all twelve views non-null; a root that is not a LinearLayout throws
        // ClassCastException here, after every lookup has succeeded.
        return new SubjectPopupTopicFilterBinding((LinearLayout) rootView, topicFilterAllLayout, topicFilterAllImg, topicFilterAllTxt, topicFilterMeLayout, topicFilterMeImg, topicFilterMeTxt, topicFilterGradleLayout, topicFilterGradleImg, topicFilterGradleTxt, topicFilterSchoolLayout, topicFilterSchoolImg, topicFilterSchoolTxt);
    }

    /**
     * Returns rather than throws, so each call site writes throw missing(...) and the compiler
     * sees bind end there. getResourceName turns the int id into its package:type/name form for
     * the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
