/*
 * Drives the scoring of one exam group, or hands a legacy score parameter to a bridge fragment. On
 * the exam-group path the metrics reply comes first: MetricPanel fixes topicId, then loadTasks
 * asks ScoreImpl for the next answer and the curve presenter for the topic's sections. Replies
 * arrive in onScoreResult, and showTask keeps the shown answer in task for submit.
 * onScoreSubmitted reloads the metrics, which may move topicId and load the next answer. Every
 * handler reads topicId and task, so no scoring works until both have arrived.
 */
package com.alnevel.library.grade.subject.read.newx.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ae.ScoreMarkingCurveView;
import ae.ScoreMarkingMetricView;
import ae.ScoreView;
import app.bridge.ScoreStore;
import app.grade.score.ScoreBridgeFragment;

import com.alnevel.library.bridge.core.BaseMvpActivity;
import com.alnevel.library.grade.R;
import com.alnevel.library.grade.subject.read.newx.impl.ScoreImpl;
import com.alnevel.library.grade.subject.read.newx.impl.ScoreMarkingCurvePresenterImpl;
import com.alnevel.library.grade.subject.read.newx.impl.ScoreMarkingMetricPresenterImpl;
import com.alnevel.library.net.body.grade.ScoreMarkingMetricsEntity;
import com.alnevel.library.net.entity.FileEntity;
import com.alnevel.library.net.entity.ScoreMarkingCurveEntity;
import com.alnevel.library.net.entity.ScoreParameterEntity;
import com.alnevel.library.net.entity.ScoreTaskEntity;
import com.alnevel.library.net.entity.SubjectAnswerEntity;
import com.alnevel.library.read.activity.ClassBlendReadActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import pd.ScoreResult;
import scoreparam.ScoreParamProvider;
import util.ImageUtils;
import util.ResUtils;

/**
 * The scoring screen (route /grade/v1/score). Opened with a legacy score parameter
 * (GRADE_SCORE_ENTITY) it hosts ScoreBridgeFragment; opened on an exam group it scores that
 * group's answers through ScoreImpl: the marking metrics pick the first topic still to mark, its
 * next answer shows with the topic info and its section curve, and a stored score brings the next
 * one. Arbitration scores the answers whose markers disagree; problem papers go student by
 * student (next and previous).
 */
public class ScoreActivity extends BaseMvpActivity<ScoreImpl, Object> implements ScoreView, ScoreParamProvider {
    /**
     * Every load passes TAG as its request tag, and onScoreResult does not read it. PAGE_SIZE rows
     * are asked for per page, but only one row of a page is shown.
     */
    private static final int TAG = 1, PAGE_SIZE = 20;
    private ScoreParameterEntity parameter;
    private ScoreMarkingMetricPresenterImpl metricPresenter;
    private ScoreMarkingCurvePresenterImpl curvePresenter;
    /**
     * topicId stays null until the first metrics reply sets it in MetricPanel.showMetrics, and
     * every later load uses it.
     */
    private String examGroupId, topicId;
    private boolean arbitration, problem;
    private int markingType;
    /**
     * Null while no answer is shown. In that state submit shows the invalid-score toast, and the
     * paper, special and prev/next buttons do nothing.
     */
    private ScoreTaskEntity task;
    private TextView progressView, curveView, topicView, studentView;
    private ImageView answerView;
    private LinearLayout paperView;
    private EditText scoreInput;

    /** A score typed in, if it is a number from 0 to the full score. */
    public static Double parseScore(String text, double fullScore) {
        try {
            double score = Double.parseDouble(text.trim());
            return score >= 0 && score <= fullScore ? score : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Subject (qxk) marking; the paired marking of teacher/marking/v2 otherwise. */
    protected boolean isSubject() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.subject_grade_activity_score;
    }

    @Override
    protected ScoreImpl initPresenter() {
        return new ScoreImpl(this);
    }

    @Override
    protected void initCreate(@Nullable Bundle savedInstanceState) {
        mToolbar.setCenterTvText(ResUtils.getString(R.string.grade_score_title));
        // GRADE_SCORE_ENTITY picks the mode. When it is present, the bridge fragment does the
        // scoring and the return below skips every view and presenter set up after it.
        parameter = mBundle == null ? null : mBundle.getParcelable("GRADE_SCORE_ENTITY");
        if (parameter != null) {
            // Stored first because getScoreParameter reads it back from ScoreStore, and commitNow
            // below adds the fragment synchronously.
            ScoreStore.INSTANCE.saveGradeScore(parameter);
            findViewById(R.id.grade_score_panel).setVisibility(View.GONE);
            // After a recreation the fragment manager restores the fragment it already holds, so
            // adding one here would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.grade_score_bridge, new ScoreBridgeFragment()).commitNow();
            }
            return;
        }
        examGroupId = mBundle.getString("examGroupId");
        if (mBundle.getBoolean("allot")) {
            // 分配任务: the task's allotment, whose result goes to the list that opened this screen.
            startActivity(new Intent(this, ClassBlendReadActivity.class).putExtras(mBundle).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            finish();
            return;
        }
        arbitration = mBundle.getBoolean("isArbitration");
        problem = mBundle.getBoolean("problem");
        markingType = mBundle.getInt("markingType");
        progressView = findViewById(R.id.grade_score_progress);
        curveView = findViewById(R.id.grade_score_curve);
        topicView = findViewById(R.id.grade_score_topic);
        studentView = findViewById(R.id.grade_score_student);
        answerView = findViewById(R.id.grade_score_answer);
        paperView = findViewById(R.id.grade_score_paper);
        scoreInput = findViewById(R.id.grade_score_input);
        findViewById(R.id.grade_score_submit).setOnClickListener(v -> submit());
        findViewById(R.id.grade_score_paper_btn).setOnClickListener(v -> {
            if (task != null) mPresenter.loadPaperImages(examGroupId, task.getStudentId(), this::showPaper);
        });
        findViewById(R.id.grade_score_special_btn).setOnClickListener(v -> toggleSpecial());
        View prev = findViewById(R.id.grade_score_prev), next = findViewById(R.id.grade_score_next);
        // The previous and next buttons exist only for problem papers, and both step from the
        // student on screen.
        prev.setVisibility(problem ? View.VISIBLE : View.GONE);
        next.setVisibility(problem ? View.VISIBLE : View.GONE);
        prev.setOnClickListener(v -> {
            if (task != null) mPresenter.loadPrevStudentProblem(examGroupId, topicId, task.getStudentId(), 0, false, TAG);
        });
        next.setOnClickListener(v -> {
            if (task != null) mPresenter.loadNextStudentProblem(examGroupId, topicId, task.getStudentId(), 0, false, TAG);
        });
        metricPresenter = new ScoreMarkingMetricPresenterImpl(new MetricPanel());
        curvePresenter = new ScoreMarkingCurvePresenterImpl(new CurvePanel());
        getLifecycle().addObserver(metricPresenter);
        getLifecycle().addObserver(curvePresenter);
        // This first metrics load starts the chain: its reply sets topicId and calls loadTasks.
        metricPresenter.loadTaskMetrics(examGroupId, TAG);
    }

    /** The next answer of the current topic, as the way of marking asks for it. */
    private void loadTasks() {
        // Arbitration is tested before problem, and problem before subject, so a screen opened
        // with both flags loads arbitration pages. The problem and plain branches also ask for the
        // topic info that onTopicInfo shows.
        if (arbitration) {
            mPresenter.loadArbitrationList(examGroupId, "", topicId, 0, 0, 1, false, TAG, PAGE_SIZE, topicId);
        } else if (problem) {
            mPresenter.loadTopicInfo(topicId, 0, examGroupId, topicId);
            // "0" sorts before every student id: the first problem paper.
            mPresenter.loadNextStudentProblem(examGroupId, topicId, "0", 0, false, TAG);
        } else if (isSubject()) {
            mPresenter.loadTopicPage(examGroupId, "", topicId, 0, "", 0, 1, false, TAG, PAGE_SIZE, markingType, topicId, true);
        } else {
            mPresenter.loadTopicInfo(topicId, 0, examGroupId, topicId);
            mPresenter.loadTaskPageByStudent(examGroupId, "", topicId, 0, 1, false, TAG, PAGE_SIZE);
        }
        // Reloaded on every call, so the curve follows any change of topicId.
        curvePresenter.loadSectionMetrics(examGroupId, topicId);
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public void onScoreResult(ScoreResult result, int requestTag, boolean finished) {
        // A page beats the single task: its first row without a score is shown. result.getTask()
        // is kept only when there is no page or every row is scored; rows [scored, unscored A,
        // unscored B] show A.
        ScoreTaskEntity next = result.getTask();
        if (result.getPage() != null) {
            for (Object row : result.getPage().getList()) {
                if (((ScoreTaskEntity) row).getScore() == null) {
                    next = (ScoreTaskEntity) row;
                    break;
                }
            }
        }
        showTask(next);
    }

    private void showTask(ScoreTaskEntity next) {
        paperView.removeAllViews();
        scoreInput.setText("");
        // Outside problem mode, or before any task has been shown, a null reply shows the
        // all-marked text and drops task. In problem mode with a task already shown, a null reply
        // (as from prev or next) keeps that student as task.
        if (next == null) {
            if (task == null || !problem) {
                task = null;
                studentView.setText(R.string.grade_score_all_marked);
                answerView.setImageDrawable(null);
            }
            return;
        }
        task = next;
        // The markers' scores appear only when the list has entries, written in the list's
        // toString form. The given score is appended only when the task already has one.
        String scores = next.getScores().isEmpty() ? "" : getString(R.string.grade_score_markers_format, next.getScores().toString());
        studentView.setText(next.getStudentName() + scores + (next.getScore() == null ? "" : getString(R.string.grade_score_given_format, next.getScore())));
        ImageUtils.load(answerView, next.getAnswerImg());
    }

    private void submit() {
        Double score = task == null ? null : parseScore(scoreInput.getText().toString(), task.getFullScore());
        if (score == null) {
            ResUtils.showToast(getString(R.string.grade_score_invalid));
            return;
        }
        mPresenter.submitScore(task, score, isSubject(), arbitration, problem);
    }

    @Override
    public void onScoreSubmitted(Object data) {
        ResUtils.showToast(getString(R.string.grade_score_saved));
        setResult(RESULT_OK);
        // The metrics reply refreshes the progress. Outside problem mode it also moves off a
        // finished topic and loads the next answer through showMetrics.
        metricPresenter.loadTaskMetrics(examGroupId, TAG);
        if (problem) {
            // Problem papers advance here, since showMetrics does not reload tasks for them after
            // the first reply.
            mPresenter.loadNextStudentProblem(examGroupId, topicId, task.getStudentId(), 0, false, TAG);
        }
    }

    private void toggleSpecial() {
        if (task == null) return;
        // The task's flag picks the call: a special answer is cancelled, and a normal one is
        // marked special with bts 1. The flag itself flips only in onSpecialAnswerSubmitted or
        // onStudentSpecialAnswerResult, once the reply comes.
        if (task.getSpecial()) {
            mPresenter.requestStudentSpecialAnswer(examGroupId, topicId, task.getStudentId());
        } else {
            mPresenter.submitSpecialAnswer(examGroupId, topicId, 1, "", task.getStudentId(), "");
        }
    }

    @Override
    public void onSpecialAnswerSubmitted(int bts) {
        task.setSpecial(true);
        ResUtils.showToast(getString(R.string.grade_score_special_marked));
    }

    @Override
    public void onStudentSpecialAnswerResult() {
        task.setSpecial(false);
        ResUtils.showToast(getString(R.string.grade_score_special_cancelled));
    }

    @Override
    public void onTopicInfo(List<SubjectAnswerEntity> list) {
        // An empty list keeps the previous topic text and click action, and only the first entry
        // is ever used.
        if (!list.isEmpty()) {
            SubjectAnswerEntity info = list.get(0);
            topicView.setText(getString(R.string.grade_score_topic_format, info.getTopicAlias(), Html.fromHtml(info.getAnswer()).toString(), info.getFullScore()));
            // A tap shows the reference answer as it is written (HTML).
            topicView.setOnClickListener(v -> LookAnswerActivity.startLookAnswer(info.getAnswer()));
        }
    }

    private void showPaper(List<FileEntity> files) {
        paperView.removeAllViews();
        for (FileEntity file : files) {
            ImageView page = new ImageView(this);
            page.setAdjustViewBounds(true);
            // try-with-resources closes each stream. A file that BitmapFactory cannot decode gives
            // null and also leaves its page blank, and each page is still added in list order.
            try (FileInputStream in = new FileInputStream(file.getFile())) {
                page.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                // A page that failed to load stays blank.
            }
            paperView.addView(page);
        }
    }

    @Override
    public ScoreParameterEntity getScoreParameter() {
        return ScoreStore.INSTANCE.getGradeScore();
    }

    @Override
    public int getScoreType() {
        return parameter == null ? 0 : parameter.getScoreType();
    }

    /** The exam group's progress per topic; the first topic still to mark becomes the current one. */
    private class MetricPanel implements ScoreMarkingMetricView {
        @Override
        public void showMetrics(ScoreMarkingMetricsEntity metrics) {
            StringBuilder text = new StringBuilder();
            String open = null;
            boolean currentOpen = false;
            for (ScoreMarkingMetricsEntity.Metric m : metrics.getMetricList()) {
                text.append(getString(R.string.grade_score_metric_format, m.getTopicAlias(), m.getMarkedNum(), m.getTotalNum())).append('\n');
                boolean left = m.getMarkedNum() < m.getTotalNum();
                if (open == null && left) open = m.getTopicId();
                if (m.getTopicId().equals(topicId)) currentOpen = left;
            }
            progressView.setText(text.toString().trim());
            boolean first = topicId == null;
            // A finished topic gives way to the next one still to mark (problem papers stay on theirs).
            if (first || !problem && !currentOpen && open != null) {
                topicId = open != null ? open : metrics.getMetricList().get(0).getTopicId();
            }
            // Outside problem mode every metrics reply reloads the tasks, even on the same topic;
            // problem mode loads them only the first time.
            if (first || !problem) {
                loadTasks();
            }
        }

        @Override
        public void showStateView(int state) {
            progressView.setText(state == 0 ? R.string.grade_score_no_metrics : R.string.grade_score_load_failed);
        }
    }

    /** How the current topic's scores spread. */
    private class CurvePanel implements ScoreMarkingCurveView {
        @Override
        public void onViewSuccess(ScoreMarkingCurveEntity data) {
            StringBuilder text = new StringBuilder();
            for (ScoreMarkingCurveEntity.Section s : data.getSectionList()) {
                text.append(getString(R.string.grade_score_section_format, s.getSection(), s.getCount())).append("  ");
            }
            curveView.setText(text.toString().trim());
        }

        @Override
        public void onChangeRootUI(String status) {
            curveView.setText(R.string.grade_score_no_curve);
        }
    }
}
