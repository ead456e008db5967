/*
 * Binds read_fragment_read: its LinearLayoutCompat root and seven children, namely the container,
 * the subject bar with its text and icon, the screen icon, the tab strip and the pager. bind looks
 * the children up in a fixed order and throws an exception naming the first id it cannot find. The
 * root is cast only once all seven are found. inflate follows the same path as the other bindings:
 * it inflates detached, attaches when asked, then calls bind. Linking the tab strip to the pager
 * is left to whoever uses the binding.
 */
package com.alnevel.library.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.read.R;

/**
 * Binding for read_fragment_read: the subject bar, the tab strip and the pages of the read tab.
 */
public final class ReadFragmentReadBinding implements ViewBinding {
    /**
     * The root is typed as LinearLayoutCompat, and bind's cast relies on the layout's root being
     * one.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ConstraintLayout readFragmentCl;

    /**
     * This is the subject bar, which holds the subject text and its icon.
     */
    @NonNull
    public final LinearLayoutCompat readFragmentSubjectLl;

    @NonNull
    public final AppCompatTextView readFragmentSubjectTv;

    @NonNull
    public final AppCompatImageView readFragmentSubjectIv;

    @NonNull
    public final AppCompatImageView readFragmentScreenIv;

    /**
     * The tab strip and the pager are separate fields; nothing here connects them.
     */
    @NonNull
    public final TabLayout readTabLayout;

    @NonNull
    public final ViewPager readViewPager;

    private ReadFragmentReadBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout readFragmentCl, @NonNull LinearLayoutCompat readFragmentSubjectLl, @NonNull AppCompatTextView readFragmentSubjectTv, @NonNull AppCompatImageView readFragmentSubjectIv, @NonNull AppCompatImageView readFragmentScreenIv, @NonNull TabLayout readTabLayout, @NonNull ViewPager readViewPager) {
        this.rootView = rootView;
        this.readFragmentCl = readFragmentCl;
        this.readFragmentSubjectLl = readFragmentSubjectLl;
        this.readFragmentSubjectTv = readFragmentSubjectTv;
        this.readFragmentSubjectIv = readFragmentSubjectIv;
        this.readFragmentScreenIv = readFragmentScreenIv;
        this.readTabLayout = readTabLayout;
        this.readViewPager = readViewPager;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadFragmentReadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view comes back detached, and the caller adds it where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadFragmentReadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false so the root is returned whole and added
        // separately if asked.
        View root = inflater.inflate(R.layout.read_fragment_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadFragmentReadBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Any failed lookup breaks out to the throw, with id set to the view that was not found.
        missingId: {
            // This view is looked up first, so a layout with none of these children reports this
            // id.
            id = R.id.read_fragment_cl;
            ConstraintLayout readFragmentCl = ViewBindings.findChildViewById(rootView, id);
            if (readFragmentCl == null) {
                break missingId;
            }

            id = R.id.read_fragment_subject_ll;
            LinearLayoutCompat readFragmentSubjectLl = ViewBindings.findChildViewById(rootView, id);
            if (readFragmentSubjectLl == null) {
                break missingId;
            }

            id = R.id.read_fragment_subject_tv;
            AppCompatTextView readFragmentSubjectTv = ViewBindings.findChildViewById(rootView, id);
            if (readFragmentSubjectTv == null) {
                break missingId;
            }

            id = R.id.read_fragment_subject_iv;
            AppCompatImageView readFragmentSubjectIv = ViewBindings.findChildViewById(rootView, id);
            if (readFragmentSubjectIv == null) {
                break missingId;
            }

            id = R.id.read_fragment_screen_iv;
            AppCompatImageView readFragmentScreenIv = ViewBindings.findChildViewById(rootView, id);
            if (readFragmentScreenIv == null) {
                break missingId;
            }

            id = R.id.read_tab_layout;
            TabLayout readTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (readTabLayout == null) {
                break missingId;
            }

            // The pager is checked last, so it is reported only when every earlier view was found.
            id = R.id.read_view_pager;
            ViewPager readViewPager = ViewBindings.findChildViewById(rootView, id);
            if (readViewPager == null) {
                break missingId;
            }

            // The cast happens only after all seven lookups, so a root of the wrong type fails
            // here with a ClassCastException.
            return new ReadFragmentReadBinding((LinearLayoutCompat) rootView, readFragmentCl, readFragmentSubjectLl, readFragmentSubjectTv, readFragmentSubjectIv, readFragmentScreenIv, readTabLayout, readViewPager);
        }
        // The message names the id as package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
