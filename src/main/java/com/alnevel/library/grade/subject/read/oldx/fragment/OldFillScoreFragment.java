/*
 * A scoring fragment whose own code is only a factory that stores the parameter through the
 * inherited args helper, plus the fill-in title it reports.
 */
package com.alnevel.library.grade.subject.read.oldx.fragment;

import com.alnevel.library.grade.R;
import com.alnevel.library.net.entity.ScoreParameterEntity;

/** Legacy scoring of a fill-in topic (score type 5). */
public class OldFillScoreFragment extends OldBaseScoreFragment {
    public static OldFillScoreFragment newInstance(ScoreParameterEntity parameter) {
        OldFillScoreFragment fragment = new OldFillScoreFragment();
        fragment.setArguments(args(parameter));
        return fragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.grade_score_fill_title;
    }
}
