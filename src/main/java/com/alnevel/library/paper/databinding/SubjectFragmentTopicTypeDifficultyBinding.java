/*
 * Binds subject_fragment_topic_type_difficulty: a NestedScrollView holding a difficulty-rate text,
 * two PieCharts and a RecyclerView of types. bind only casts the root. The constructor does the
 * four findViewById lookups, so the fields are filled as the binding is made, and none of them is
 * checked for null.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alnevel.library.paper.R;
import com.github.mikephil.charting.charts.PieChart;

/** Binding for subject_fragment_topic_type_difficulty: the difficulty, two pies and the types. */
public final class SubjectFragmentTopicTypeDifficultyBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final TextView tvPaperDifficultyRate;
    public final PieChart pieChartTopicTypeDifficulty;
    public final PieChart pieChartTopicTypeDifficultyScore;
    public final RecyclerView recyclerViewTopicTypeDifficultyType;

    private SubjectFragmentTopicTypeDifficultyBinding(NestedScrollView rootView) {
        this.rootView = rootView;
        // findViewById searches the whole subtree, so these views may sit at any depth under the
        // scroll view; a missing id gives null here rather than an exception.
        tvPaperDifficultyRate = rootView.findViewById(R.id.tv_paper_difficulty_rate);
        pieChartTopicTypeDifficulty = rootView.findViewById(R.id.pie_chart_topic_type_difficulty);
        pieChartTopicTypeDifficultyScore = rootView.findViewById(R.id.pie_chart_topic_type_difficulty_score);
        recyclerViewTopicTypeDifficultyType = rootView.findViewById(R.id.recycler_view_topic_type_difficulty_type);
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static SubjectFragmentTopicTypeDifficultyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that attaching happens only through the addView below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.subject_fragment_topic_type_difficulty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubjectFragmentTopicTypeDifficultyBinding bind(View root) {
        // A root of another type throws ClassCastException before any child lookup runs.
        return new SubjectFragmentTopicTypeDifficultyBinding((NestedScrollView) root);
    }
}
