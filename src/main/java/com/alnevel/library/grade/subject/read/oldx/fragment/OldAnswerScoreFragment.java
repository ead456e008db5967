/*
 * Scores answers with the legacy flow of OldBaseScoreFragment and changes only the title.
 * newInstance packs the score parameter into the arguments that the base class reads in
 * onViewCreated.
 */
package com.alnevel.library.grade.subject.read.oldx.fragment;

import com.alnevel.library.grade.R;
import com.alnevel.library.net.entity.ScoreParameterEntity;

/** Legacy scoring of an answer (score type 7). */
public class OldAnswerScoreFragment extends OldBaseScoreFragment {
    public static OldAnswerScoreFragment newInstance(ScoreParameterEntity parameter) {
        OldAnswerScoreFragment fragment = new OldAnswerScoreFragment();
        fragment.setArguments(args(parameter));
        return fragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.grade_score_answer_title;
    }
}
