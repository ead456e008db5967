/*
 * Runs the legacy scoring loop for one marking group. onViewCreated reads the score parameter and
 * loads an answer, showAnswer keeps it in answer and fills the views, and submit sends the typed
 * score for it. The parameter's problem flag picks the endpoints of both calls, and what follows a
 * saved score: a problem paper finishes the host activity, while any other answer loads the next
 * one. Subclasses supply just the title, through getTitleRes.
 */
package com.alnevel.library.grade.subject.read.oldx.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ac.ApiClient;
import bc.RequestTags;

import com.alnevel.library.bridge.core.BaseFragment;
import com.alnevel.library.grade.R;
import com.alnevel.library.grade.subject.read.newx.activity.ScoreActivity;
import com.alnevel.library.net.body.grade.SubmitScoreBody;
import com.alnevel.library.net.entity.ScoreParameterEntity;
import com.alnevel.library.net.entity.ScoreSubmitEntity;
import com.alnevel.library.net.entity.TopicAnswerEntity;

import java.util.Collections;

import util.ImageUtils;
import util.ResUtils;
import zb.NetworkResultCallback;

/**
 * Legacy scoring of one marking group: the next answer to score (or the problem paper's student),
 * with the topic's reference answer; a score is sent to teacher/marking/submit (problem papers to
 * problem/submit) and the next answer follows.
 */
public abstract class OldBaseScoreFragment extends BaseFragment<mvp.BasePresenter, Object> {
    /**
     * Protected so subclasses can read it; it is set in onViewCreated before any load runs.
     */
    protected ScoreParameterEntity parameter;
    private TopicAnswerEntity answer;
    private TextView topicView, studentView;
    private ImageView imageView;
    private EditText scoreInput;

    /**
     * Puts the parameter under the key that onViewCreated reads back; subclasses' newInstance
     * methods use it.
     */
    protected static Bundle args(ScoreParameterEntity parameter) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("GRADE_SCORE_ENTITY", parameter);
        return bundle;
    }

    /** The title of this kind of answer. */
    protected abstract int getTitleRes();

    @Override
    protected int getLayoutId() {
        return R.layout.subject_grade_fragment_old_score;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parameter must be in the arguments, since loadAnswer and submit read it without a
        // null check.
        parameter = mBundle.getParcelable("GRADE_SCORE_ENTITY");
        ((TextView) view.findViewById(R.id.grade_old_score_title)).setText(getTitleRes());
        topicView = view.findViewById(R.id.grade_old_score_topic);
        studentView = view.findViewById(R.id.grade_old_score_student);
        imageView = view.findViewById(R.id.grade_old_score_image);
        scoreInput = view.findViewById(R.id.grade_old_score_input);
        view.findViewById(R.id.grade_old_score_submit).setOnClickListener(v -> submit());
        loadAnswer();
    }

    private void loadAnswer() {
        // A problem paper is its own student's answer; otherwise the group's next one.
        String url = parameter.isProblem() ? "teacher/marking/problem/student/{examGroupId}/{markingGroupId}/{studentId}" : "teacher/marking/topic/answer/{examGroupId}/{markingGroupId}";
        ApiClient.getInstance().request(url, parameter.isProblem() ? ApiClient.getInstance().getApi().getProblemStudent(parameter.getExamGroupId(), parameter.getMarkingGroupId(), parameter.getStudentId())
                        : ApiClient.getInstance().getApi().getAnswer(parameter.getExamGroupId(), parameter.getMarkingGroupId()),
                new NetworkResultCallback<TopicAnswerEntity>(this, RequestTags.create(url, null)) {
                    @Override
                    protected void onSuccess(TopicAnswerEntity data) {
                        showAnswer(data);
                    }
                });
    }

    private void showAnswer(TopicAnswerEntity data) {
        answer = data;
        // && binds before ||, so all-marked shows when data is null, or when the answer has no
        // student id and this is not a problem paper. A problem paper with an empty student id
        // still shows, since submit takes its student from the parameter.
        if (data == null || ResUtils.isEmpty(data.getStudentId()) && !parameter.isProblem()) {
            studentView.setText(R.string.grade_score_all_marked);
            scoreInput.setEnabled(false);
            return;
        }
        topicView.setText(getString(R.string.grade_score_topic_format, data.getTopicAlias(), android.text.Html.fromHtml(data.getAnswer()).toString(), data.getFullScore()));
        studentView.setText(data.getStudentName());
        ImageUtils.load(imageView, data.getAnswerImg());
        // Cleared so the previous score does not carry over to the new answer.
        scoreInput.setText("");
    }

    private void submit() {
        // The bounds come from the shown answer's full score; before any answer has loaded, every
        // input counts as invalid.
        Double score = answer == null ? null : ScoreActivity.parseScore(scoreInput.getText().toString(), answer.getFullScore());
        if (score == null) {
            ResUtils.showToast(getString(R.string.grade_score_invalid));
            return;
        }
        String student = parameter.isProblem() ? parameter.getStudentId() : answer.getStudentId();
        SubmitScoreBody body = new SubmitScoreBody(parameter.getExamGroupId(), parameter.getMarkingGroupId(), student, score);
        // Both endpoints take a list, and a single body is sent per score.
        String url = parameter.isProblem() ? "teacher/marking/problem/submit" : "teacher/marking/submit";
        ApiClient.getInstance().request(url, parameter.isProblem() ? ApiClient.getInstance().getApi().problemSubmit(Collections.singletonList(body))
                        : ApiClient.getInstance().getApi().markingSubmit(Collections.singletonList(body)),
                new NetworkResultCallback<ScoreSubmitEntity>(this, RequestTags.create(url, null)) {
                    @Override
                    protected void onSuccess(ScoreSubmitEntity data) {
                        ResUtils.showToast(getString(R.string.grade_score_saved));
                        // The screen that opened this one reloads its counts.
                        requireActivity().setResult(android.app.Activity.RESULT_OK);
                        // A problem paper covers one student, so the host closes. Otherwise the
                        // group's next answer loads and replaces this one.
                        if (parameter.isProblem()) {
                            requireActivity().finish();
                        } else {
                            loadAnswer();
                        }
                    }
                });
    }
}
