/*
 * Typed view holder for the read_item_pairs_wait_complete layout, exposing its twelve required
 * child views as public final fields. Both inflate overloads inflate the layout and pass the root
 * to bind. bind either finds every child and calls the private constructor, or throws and names
 * the first absent id. Once an instance exists, callers read the fields instead of looking the
 * views up again.
 */
package com.alnevel.library.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.read.R;

public final class ReadItemPairsWaitCompleteBinding implements ViewBinding {
    /**
     * The layout root is kept private and is handed out only through getRoot. bind casts the given
     * view to this type, so the layout's root must be a LinearLayoutCompat.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Every child field is non-null once an instance exists, because bind calls the constructor
     * only after all lookups returned a view. The layout must declare each id on a view of the
     * field's class or a subclass, or the cast in bind fails.
     */
    @NonNull
    public final AppCompatButton itemWaitAllotTaskBtn;

    @NonNull
    public final AppCompatTextView itemWaitCompleteTv;

    @NonNull
    public final AppCompatTextView itemWaitContentExam;

    @NonNull
    public final AppCompatTextView itemWaitContentTv;

    @NonNull
    public final AppCompatTextView itemWaitContentWay;

    @NonNull
    public final AppCompatTextView itemWaitDateTv;

    /**
     * This is the only image child; apart from the two buttons, every other child is a text view.
     */
    @NonNull
    public final AppCompatImageView itemWaitHideTaskIv;

    @NonNull
    public final AppCompatTextView itemWaitHideTaskTv;

    @NonNull
    public final AppCompatTextView itemWaitProgressNumTv;

    @NonNull
    public final AppCompatTextView itemWaitProgressTotalTv;

    @NonNull
    public final AppCompatButton itemWaitStartCorrectBtn;

    @NonNull
    public final AppCompatTextView itemWaitSubjectTv;

    /**
     * The constructor is private so that instances come only from bind, which has already checked
     * every argument for null.
     */
    private ReadItemPairsWaitCompleteBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton itemWaitAllotTaskBtn, @NonNull AppCompatTextView itemWaitCompleteTv,
            @NonNull AppCompatTextView itemWaitContentExam, @NonNull AppCompatTextView itemWaitContentTv,
            @NonNull AppCompatTextView itemWaitContentWay, @NonNull AppCompatTextView itemWaitDateTv,
            @NonNull AppCompatImageView itemWaitHideTaskIv, @NonNull AppCompatTextView itemWaitHideTaskTv,
            @NonNull AppCompatTextView itemWaitProgressNumTv, @NonNull AppCompatTextView itemWaitProgressTotalTv,
            @NonNull AppCompatButton itemWaitStartCorrectBtn, @NonNull AppCompatTextView itemWaitSubjectTv) {
        this.rootView = rootView;
        this.itemWaitAllotTaskBtn = itemWaitAllotTaskBtn;
        this.itemWaitCompleteTv = itemWaitCompleteTv;
        this.itemWaitContentExam = itemWaitContentExam;
        this.itemWaitContentTv = itemWaitContentTv;
        this.itemWaitContentWay = itemWaitContentWay;
        this.itemWaitDateTv = itemWaitDateTv;
        this.itemWaitHideTaskIv = itemWaitHideTaskIv;
        this.itemWaitHideTaskTv = itemWaitHideTaskTv;
        this.itemWaitProgressNumTv = itemWaitProgressNumTv;
        this.itemWaitProgressTotalTv = itemWaitProgressTotalTv;
        this.itemWaitStartCorrectBtn = itemWaitStartCorrectBtn;
        this.itemWaitSubjectTv = itemWaitSubjectTv;
    }

    /**
     * Returns the same view that bind received, so it is the view to attach when inflate was
     * called without attaching.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached anywhere.
     */
    @NonNull
    public static ReadItemPairsWaitCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only so that layout params are built for it. Attachment is
     * done here by addView when attachToParent is true, and in that case parent must be non-null.
     */
    @NonNull
    public static ReadItemPairsWaitCompleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so it returns the layout root itself
        // rather than parent.
        View root = inflater.inflate(R.layout.read_item_pairs_wait_complete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadItemPairsWaitCompleteBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // This is a labelled block: break missingId skips the return and falls through to the
        // error path without needing a flag variable.
        missingId: {
            id = R.id.item_wait_allot_task_btn;
            // findChildViewById searches only the views under rootView, not rootView itself. The
            // cast requires the found view to be an AppCompatButton.
            AppCompatButton itemWaitAllotTaskBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (itemWaitAllotTaskBtn == null) {
                break missingId;
            }

            id = R.id.item_wait_complete_tv;
            AppCompatTextView itemWaitCompleteTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemWaitCompleteTv == null) {
                break missingId;
            }

            id = R.id.item_wait_content_exam;
            AppCompatTextView itemWaitContentExam = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemWaitContentExam == null) {
                break missingId;
            }

            id = R.id.item_wait_content_tv;
            AppCompatTextView itemWaitContentTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemWaitContentTv == null) {
                break missingId;
            }

            id = R.id.item_wait_content_way;
            AppCompatTextView itemWaitContentWay = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemWaitContentWay == null) {
                break missingId;
            }

            id = R.id.item_wait_date_tv;
            AppCompatTextView itemWaitDateTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemWaitDateTv == null) {
                break missingId;
            }

            id = R.id.item_wait_hide_task_iv;
            AppCompatImageView itemWaitHideTaskIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemWaitHideTaskIv == null) {
                break missingId;
            }

            id = R.id.item_wait_hide_task_tv;
            AppCompatTextView itemWaitHideTaskTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemWaitHideTaskTv == null) {
                break missingId;
            }

            id = R.id.item_wait_progress_num_tv;
            AppCompatTextView itemWaitProgressNumTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemWaitProgressNumTv == null) {
                break missingId;
            }

            id = R.id.item_wait_progress_total_tv;
            AppCompatTextView itemWaitProgressTotalTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemWaitProgressTotalTv == null) {
                break missingId;
            }

            id = R.id.item_wait_start_correct_btn;
            AppCompatButton itemWaitStartCorrectBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (itemWaitStartCorrectBtn == null) {
                break missingId;
            }

            id = R.id.item_wait_subject_tv;
            AppCompatTextView itemWaitSubjectTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemWaitSubjectTv == null) {
                break missingId;
            }

            // All twelve lookups succeeded. The root cast throws ClassCastException if the layout
            // root is not a LinearLayoutCompat.
            return new ReadItemPairsWaitCompleteBinding((LinearLayoutCompat) rootView, itemWaitAllotTaskBtn,
                    itemWaitCompleteTv, itemWaitContentExam, itemWaitContentTv, itemWaitContentWay, itemWaitDateTv,
                    itemWaitHideTaskIv, itemWaitHideTaskTv, itemWaitProgressNumTv, itemWaitProgressTotalTv,
                    itemWaitStartCorrectBtn, itemWaitSubjectTv);
        }
        // This is reached only through a break, while id still holds the lookup that failed. For
        // example, if item_wait_date_tv is absent, the first five lookups succeed and id is left
        // at R.id.item_wait_date_tv. The message then names that entry in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
