package ae;

import android.app.Activity;

import com.alnevel.library.net.entity.SubjectAnswerEntity;

import java.util.List;

import mvp.BaseView;
import pd.ScoreResult;

/** The scoring screen as ScoreImpl drives it: task pages, topic info, special answers and submits. */
public interface ScoreView extends BaseView<Object> {
    Activity getCurrentActivity();

    /** A page, task or problem paper arrived; result.getResultCode() tells which load it answers. */
    void onScoreResult(ScoreResult result, int requestTag, boolean finished);

    void onTopicInfo(List<SubjectAnswerEntity> list);

    void onStudentSpecialAnswerResult();

    void onSpecialAnswerSubmitted(int bts);

    /** A score was stored; data is the server's answer to the submit. */
    void onScoreSubmitted(Object data);
}
