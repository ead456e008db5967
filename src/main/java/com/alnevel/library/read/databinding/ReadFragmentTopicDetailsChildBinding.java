/*
 * Wraps an inflated read_fragment_topic_details_child layout whose root is itself the
 * CustomWebView, so rootView and webView hold the same object. inflate inflates the layout
 * detached, may add it to parent, and then hands it to bind, which checks the root's type and ID
 * before building the binding.
 */
package com.alnevel.library.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alnevel.library.read.R;
import com.alnevel.library.widget.custom.CustomWebView;

/**
 * Binding for read_fragment_topic_details_child: a topic's page.
 */
public final class ReadFragmentTopicDetailsChildBinding implements ViewBinding {
    @NonNull
    private final CustomWebView rootView;

    @NonNull
    public final CustomWebView webView;

    private ReadFragmentTopicDetailsChildBinding(@NonNull CustomWebView rootView) {
        this.rootView = rootView;
        this.webView = rootView;
    }

    @Override
    @NonNull
    public CustomWebView getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadFragmentTopicDetailsChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.read_fragment_topic_details_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadFragmentTopicDetailsChildBinding bind(@NonNull View rootView) {
        // A root that is not a CustomWebView, or that carries a different ID, is reported as a
        // missing webView.
        if (!(rootView instanceof CustomWebView) || rootView.getId() != R.id.webView) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.webView)));
        }
        return new ReadFragmentTopicDetailsChildBinding((CustomWebView) rootView);
    }
}
