package ae;

import com.alnevel.library.net.entity.ScoreMarkingCurveEntity;

import mvp.BaseView;

/** Shows how the scores of one topic spread over its sections (onViewSuccess). */
public interface ScoreMarkingCurveView extends BaseView<ScoreMarkingCurveEntity> {
}
