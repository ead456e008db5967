/*
 * Hosts a single legacy score fragment in a child container. While the fragment is visible, it
 * asks the host activity, as a ScoreParamProvider, for the score parameters and type, then builds
 * an answer or fill score fragment and adds it. scoreFragment holds that child between calls, and
 * removeScoreFragment drops it so a later visible pass builds a new one. setUserVisibleHint reruns
 * the setup, so it works whichever of the two callbacks comes first.
 */
package app.grade.score;

import android.os.Bundle;

import scoreparam.ScoreParamProvider;

import com.alnevel.library.bridge.core.BaseFragment;
import com.alnevel.library.grade.R;
import com.alnevel.library.grade.subject.read.oldx.fragment.OldAnswerScoreFragment;
import com.alnevel.library.grade.subject.read.oldx.fragment.OldBaseScoreFragment;
import com.alnevel.library.grade.subject.read.oldx.fragment.OldFillScoreFragment;
import com.alnevel.library.net.entity.ScoreParameterEntity;

import util.ResUtils;

@Deprecated
public class ScoreBridgeFragment extends BaseFragment {

    /**
     * Null until a visible setup adds a child, and null again after removeScoreFragment; while it
     * is non-null, setup adds nothing more.
     */
    private OldBaseScoreFragment scoreFragment;

    public OldBaseScoreFragment getScoreFragment() {
        return scoreFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.subject_grade_layout_score_bridge;
    }

    public void removeScoreFragment() {
        if (scoreFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state, though that change is then not kept across a restore.
            getChildFragmentManager().beginTransaction().remove(scoreFragment).commitAllowingStateLoss();
            // Clearing the field lets the next visible setup add a fresh child.
            scoreFragment = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs only while the fragment is visible; a hidden pass returns here and waits for
        // setUserVisibleHint to call back in.
        if (getUserVisibleHint()) {
            if (ResUtils.isNull(mActivity)) {
                return;
            }
            // Only add the score fragment once
            if (!ResUtils.isNotNull(scoreFragment)) {
                // The cast requires the host activity to implement ScoreParamProvider; any other
                // activity throws ClassCastException here.
                ScoreParamProvider provider = (ScoreParamProvider) mActivity;
                ScoreParameterEntity scoreParameter = provider.getScoreParameter();
                if (ResUtils.isNull(scoreParameter)) {
                    return;
                }
                // Type 7 gets the answer fragment and type 5 the fill fragment; any other type,
                // for example 3, leaves scoreFragment null, so the method returns below.
                if (provider.getScoreType() == 7) {
                    scoreFragment = OldAnswerScoreFragment.newInstance(scoreParameter);
                } else if (provider.getScoreType() == 5) {
                    scoreFragment = OldFillScoreFragment.newInstance(scoreParameter);
                }
                // Other score types have no legacy fragment: nothing is added.
                if (scoreFragment == null) {
                    return;
                }
                // The child is tagged with its class's simple name, for example
                // OldFillScoreFragment for type 5, and is committed with state loss allowed.
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.score_bridge_root_view, scoreFragment, scoreFragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change reruns the setup, including super.onActivityCreated with a null
        // bundle; if no activity is attached yet, the mActivity check returns early.
        onActivityCreated(null);
    }
}
