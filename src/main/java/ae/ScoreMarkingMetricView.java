package ae;

import com.alnevel.library.net.body.grade.ScoreMarkingMetricsEntity;

import mvp.BaseView;

/** Shows the marking metrics of an exam group: each topic's progress and average. */
public interface ScoreMarkingMetricView extends BaseView<ScoreMarkingMetricsEntity> {
    /**
     * Gets the group's metrics, the same type as BaseView's data.
     */
    void showMetrics(ScoreMarkingMetricsEntity metrics);
}
