/*
 * Binds the clazz_selection_item_selection_paper_head layout, whose root is a CardView, to typed
 * fields. inflate always ends in bind. bind checks three children in order and builds the binding
 * only when all exist; otherwise it throws, naming the first missing ID. The root CardView is
 * stored twice, as the private root and as gardViewTestPaperInfo.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.paper.R;

public final class ClazzSelectionItemSelectionPaperHeadBinding implements ViewBinding {
    public final CardView gardViewTestPaperInfo;
    private final CardView rootView;
    public final AppCompatTextView tvSelectionPaperHeaderInfo;
    public final AppCompatTextView tvSelectionPaperHeaderTitle;
    public final View viewSelectionPaperHeaderInfoLine;

    private ClazzSelectionItemSelectionPaperHeadBinding(CardView rootView, CardView gardViewTestPaperInfo, AppCompatTextView tvSelectionPaperHeaderInfo, AppCompatTextView tvSelectionPaperHeaderTitle, View viewSelectionPaperHeaderInfoLine) {
        this.rootView = rootView;
        this.gardViewTestPaperInfo = gardViewTestPaperInfo;
        this.tvSelectionPaperHeaderInfo = tvSelectionPaperHeaderInfo;
        this.tvSelectionPaperHeaderTitle = tvSelectionPaperHeaderTitle;
        this.viewSelectionPaperHeaderInfoLine = viewSelectionPaperHeaderInfoLine;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    public static ClazzSelectionItemSelectionPaperHeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ClazzSelectionItemSelectionPaperHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.clazz_selection_item_selection_paper_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ClazzSelectionItemSelectionPaperHeadBinding bind(View rootView) {
        // The root is the card itself, so it is cast without a lookup; a different root type fails
        // here with ClassCastException.
        CardView gardViewTestPaperInfo = (CardView) rootView;
        // Layout IDs in this file use snake_case while the fields use camelCase, so the lookups
        // must use the R.id names exactly as written.
        int i = R.id.tv_selection_paper_header_info;
        AppCompatTextView tvSelectionPaperHeaderInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_selection_paper_header_info);
        if (tvSelectionPaperHeaderInfo != null) {
            i = R.id.tv_selection_paper_header_title;
            AppCompatTextView tvSelectionPaperHeaderTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_selection_paper_header_title);
            if (tvSelectionPaperHeaderTitle != null) {
                i = R.id.view_selection_paper_header_info_line;
                // Kept as a plain View, so no cast can fail; only its presence is checked.
                View viewSelectionPaperHeaderInfoLine = ViewBindings.findChildViewById(rootView, R.id.view_selection_paper_header_info_line);
                if (viewSelectionPaperHeaderInfoLine != null) {
                    // rootView and gardViewTestPaperInfo receive the same CardView.
                    return new ClazzSelectionItemSelectionPaperHeadBinding(gardViewTestPaperInfo, gardViewTestPaperInfo, tvSelectionPaperHeaderInfo, tvSelectionPaperHeaderTitle, viewSelectionPaperHeaderInfoLine);
                }
            }
        }
        // Example: if tv_selection_paper_header_title is absent, i holds that ID and the message
        // names it.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
