/*
 * Holds the knowledge-points layout's count text, its score and topic-count tabs, and its list of
 * points. The constructor finds each view with plain findViewById. If an id is absent from the
 * layout, its field is left null instead of failing at bind time. inflate builds the view tree and
 * hands its root to bind.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alnevel.library.paper.R;

/** Binding for definition_fragment_knowledge_points: the count, the score/number tabs and the points. */
public final class DefinitionFragmentKnowledgePointsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvKnowledgePointsNum;
    public final TextView tvKnowledgePointsTabScore;
    public final TextView tvKnowledgePointsTabTopic;
    public final RecyclerView recyclerViewKnowledgePointsContent;

    private DefinitionFragmentKnowledgePointsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvKnowledgePointsNum = rootView.findViewById(R.id.tv_knowledge_points_num);
        tvKnowledgePointsTabScore = rootView.findViewById(R.id.tv_knowledge_points_tab_score);
        tvKnowledgePointsTabTopic = rootView.findViewById(R.id.tv_knowledge_points_tab_topic);
        recyclerViewKnowledgePointsContent = rootView.findViewById(R.id.recycler_view_knowledge_points_content);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DefinitionFragmentKnowledgePointsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but not attached, so the root gets the parent's layout params.
        // It is added only when attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.definition_fragment_knowledge_points, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DefinitionFragmentKnowledgePointsBinding bind(View root) {
        // The layout's root must be a LinearLayout; any other root type makes this cast throw
        // ClassCastException.
        return new DefinitionFragmentKnowledgePointsBinding((LinearLayout) root);
    }
}
