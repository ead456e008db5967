/*
 * Holds typed references to the four required children of the batch-pick popup: a check box, two
 * text views and a RecyclerView. Callers pass an already inflated root to bind. bind searches that
 * root for each ID in turn and builds the binding only when all four are found.
 */
package com.alnevel.library.read.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.read.R;

/**
 * Binding for read_layout_popup_bottom_check: the batch topic picker (select all, cancel, start, grid).
 */
public final class ReadLayoutPopupBottomCheckBinding implements ViewBinding {
    /**
     * The root is kept as a plain View, so bind accepts whatever container type the layout uses.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final CheckBox popupBottomBatchTvCb;
    @NonNull
    public final AppCompatTextView popupBottomBatchTvCancel;
    @NonNull
    public final AppCompatTextView popupBottomBatchTvStart;
    @NonNull
    public final RecyclerView popupBottomBatchRv;

    private ReadLayoutPopupBottomCheckBinding(@NonNull View rootView, @NonNull CheckBox cb, @NonNull AppCompatTextView cancel,
                                              @NonNull AppCompatTextView start, @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.popupBottomBatchTvCb = cb;
        this.popupBottomBatchTvCancel = cancel;
        this.popupBottomBatchTvStart = start;
        this.popupBottomBatchRv = rv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadLayoutPopupBottomCheckBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // The labeled block lets any failed lookup jump past the constructor to the shared error
        // path, with id still holding the ID that failed. For example, if the cancel view is
        // absent, id equals R.id.popup_bottom_batch_tv_cancel when the message is built, and the
        // later lookups never run.
        missingId: {
            id = R.id.popup_bottom_batch_tv_cb;
            CheckBox cb = ViewBindings.findChildViewById(rootView, id);
            if (cb == null) {
                break missingId;
            }
            id = R.id.popup_bottom_batch_tv_cancel;
            AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.popup_bottom_batch_tv_start;
            AppCompatTextView start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }
            id = R.id.popup_bottom_batch_rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }
            return new ReadLayoutPopupBottomCheckBinding(rootView, cb, cancel, start, rv);
        }
        // The message is built from the failed ID's resource name, so it names the view as the
        // layout declares it. A NullPointerException is thrown instead of a partial binding being
        // returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
