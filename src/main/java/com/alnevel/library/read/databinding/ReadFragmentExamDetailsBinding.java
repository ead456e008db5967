/*
 * Holds typed references to the root of read_fragment_exam_details and its five children: three
 * text views and two recycler views. inflate always inflates the layout detached, adds it to the
 * parent when asked, then hands the root to bind. bind looks each child up by id and either builds
 * the binding or throws an exception naming the first id it could not find. The fields are final
 * and set once by the private constructor, which only bind calls.
 */
package com.alnevel.library.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.read.R;

/**
 * Binding for read_fragment_exam_details: an exam's title, topic and score totals, topic types and classes.
 */
public final class ReadFragmentExamDetailsBinding implements ViewBinding {
    /**
     * This is the inflated layout root; no type beyond View is required of it.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final AppCompatTextView examDetailsTvExamTitle;
    @NonNull
    public final AppCompatTextView examDetailsTvTotalTopicNum;
    @NonNull
    public final AppCompatTextView examDetailsTvScoreNum;
    @NonNull
    public final RecyclerView examDetailsTopicRecycleView;
    @NonNull
    public final RecyclerView examDetailsClassRecyclerView;

    /**
     * The constructor is private, so every instance comes from bind after all five lookups have
     * succeeded.
     */
    private ReadFragmentExamDetailsBinding(@NonNull View rootView, @NonNull AppCompatTextView examDetailsTvExamTitle, @NonNull AppCompatTextView examDetailsTvTotalTopicNum,
                                           @NonNull AppCompatTextView examDetailsTvScoreNum, @NonNull RecyclerView examDetailsTopicRecycleView, @NonNull RecyclerView examDetailsClassRecyclerView) {
        this.rootView = rootView;
        this.examDetailsTvExamTitle = examDetailsTvExamTitle;
        this.examDetailsTvTotalTopicNum = examDetailsTvTotalTopicNum;
        this.examDetailsTvScoreNum = examDetailsTvScoreNum;
        this.examDetailsTopicRecycleView = examDetailsTopicRecycleView;
        this.examDetailsClassRecyclerView = examDetailsClassRecyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadFragmentExamDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false so the root is returned itself; attaching is
        // done separately below.
        View root = inflater.inflate(R.layout.read_fragment_exam_details, parent, false);
        if (attachToParent) {
            // When asked, the root is appended as the parent's last child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadFragmentExamDetailsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // The labeled block lets each failed lookup jump past the return to the throw, with id
        // still holding the id that failed.
        missingId: {
            // The lookup order decides which id gets reported: if both recycler views are absent,
            // the topic list's id is named.
            id = R.id.exam_details_tv_exam_title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.exam_details_tv_total_topic_num;
            AppCompatTextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }
            id = R.id.exam_details_tv_score_num;
            AppCompatTextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }
            id = R.id.exam_details_topic_recycle_view;
            RecyclerView topics = ViewBindings.findChildViewById(rootView, id);
            if (topics == null) {
                break missingId;
            }
            id = R.id.exam_details_class_recycler_view;
            RecyclerView clazzes = ViewBindings.findChildViewById(rootView, id);
            if (clazzes == null) {
                break missingId;
            }
            // This line is reached only when all five views were found.
            return new ReadFragmentExamDetailsBinding(rootView, title, total, score, topics, clazzes);
        }
        // getResourceName gives the full package:id/name form for the failed id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
