package scoreparam;

import com.alnevel.library.net.entity.ScoreParameterEntity;

/** A screen that hands the legacy score fragments their parameters and score type. */
public interface ScoreParamProvider {
    ScoreParameterEntity getScoreParameter();

    int getScoreType();
}
