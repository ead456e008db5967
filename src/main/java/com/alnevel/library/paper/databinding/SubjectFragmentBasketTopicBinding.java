/*
 * Wraps an inflated subject_fragment_basket_topic layout whose root is itself a RecyclerView, so
 * the root and the one list field are the same view. inflate inflates without attaching, adds the
 * view to the parent itself when asked, and hands it to bind, which only casts it.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alnevel.library.paper.R;

/** Binding for subject_fragment_basket_topic: the list of one basket section's topics. */
public final class SubjectFragmentBasketTopicBinding implements ViewBinding {
    private final RecyclerView rootView;
    /**
     * Same object as rootView, since the layout has no child views to look up.
     */
    public final RecyclerView itemSubjectBasketRv;

    private SubjectFragmentBasketTopicBinding(RecyclerView rootView) {
        this.rootView = rootView;
        this.itemSubjectBasketRv = rootView;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static SubjectFragmentBasketTopicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the addView below is the only place
        // the view joins parent; with attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.subject_fragment_basket_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubjectFragmentBasketTopicBinding bind(View root) {
        // No lookup happens here, so a root that is not a RecyclerView fails with a
        // ClassCastException.
        return new SubjectFragmentBasketTopicBinding((RecyclerView) root);
    }
}
