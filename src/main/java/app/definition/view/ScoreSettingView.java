/*
 * Contract for score settings: a PaperScoreSettingEntity comes through BaseView, and a presenter
 * also pushes single scores, a multi-score list and a finish signal.
 */
package app.definition.view;

import com.alnevel.library.net.entity.PaperScoreSettingEntity;
import com.alnevel.library.paper.definition.entity.MultiScoreSetting;

import java.util.List;

import mvp.BaseView;

public interface ScoreSettingView extends BaseView<PaperScoreSettingEntity> {
    /**
     * All five scores arrive as doubles, so fractional values can be shown.
     */
    void showScoreSetting(double standardScore, double gradeScore, double topScore, double easyScore, double difficultScore);

    void showMultiScores(List<MultiScoreSetting> scoreSettings);

    void onFinish();
}
