/*
 * Typed holder for the read_tab_view layout, pairing its LinearLayoutCompat root with one image
 * child and one text child. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up the two children and either builds the holder or throws, naming the id it could
 * not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.read.R;

public final class ReadTabViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView readTabViewIv;

    @NonNull
    public final AppCompatTextView readTabViewTv;

    private ReadTabViewBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView readTabViewIv,
            @NonNull AppCompatTextView readTabViewTv) {
        this.rootView = rootView;
        this.readTabViewIv = readTabViewIv;
        this.readTabViewTv = readTabViewTv;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadTabViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is applied by addView rather than by the inflater, so a true value needs a
     * non-null parent; parent alone only supplies layout params.
     */
    @NonNull
    public static ReadTabViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.read_tab_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadTabViewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The image is looked up first, so if both children are absent the error names
            // read_tab_view_iv.
            id = R.id.read_tab_view_iv;
            AppCompatImageView readTabViewIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (readTabViewIv == null) {
                break missingId;
            }

            id = R.id.read_tab_view_tv;
            AppCompatTextView readTabViewTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (readTabViewTv == null) {
                break missingId;
            }

            // Reached only when both lookups returned views; the layout root must be a
            // LinearLayoutCompat for this cast to succeed.
            return new ReadTabViewBinding((LinearLayoutCompat) rootView, readTabViewIv, readTabViewTv);
        }
        // id holds whichever lookup broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
