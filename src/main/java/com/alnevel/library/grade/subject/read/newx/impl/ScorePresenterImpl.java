/*
 * Declares the scoring loads as abstract methods left to subclasses, and implements one shared
 * step, submitScore. The screen calls the loads with its exam group, topic, page and request tag,
 * and takes their replies through ScoreView callbacks such as onScoreResult and onTopicInfo.
 * submitScore builds one request from a task and a score, and reports success through
 * onScoreSubmitted. Apart from the view it was built with, the class keeps no state.
 */
package com.alnevel.library.grade.subject.read.newx.impl;

import ac.ApiClient;

import ae.ScoreView;

import bc.RequestTags;

import com.alnevel.library.bridge.MVPresenterImpl;
import com.alnevel.library.net.body.grade.ArbitrationTaskSubjectSubmitBody;
import com.alnevel.library.net.body.grade.ArbitrationTaskSubmitBody;
import com.alnevel.library.net.body.grade.ProblemTaskSubjectSubmitBody;
import com.alnevel.library.net.body.grade.ProblemTaskSubmitBody;
import com.alnevel.library.net.body.grade.TaskSubmitBody;
import com.alnevel.library.net.entity.ScoreTaskEntity;
import com.alnevel.library.net.entity.SubjectTaskSubmitBody;

import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import sd.ListCallback;
import zb.NetworkResultCallback;

/**
 * The scoring screen's presenter: the loads ScoreImpl makes, and the submit of one score, which
 * goes to the subject (qxk) or the paired (teacher/marking/v2) server, as a plain, arbitration or
 * problem-paper score.
 */
public abstract class ScorePresenterImpl extends MVPresenterImpl<ScoreView> {
    public ScorePresenterImpl(ScoreView view) {
        super(view);
    }

    public abstract void loadDynamicTaskPage(String examGroupId, String score_task_type, String topicIdSimple, int mTopicType, String allIds, int withGroup,
            int pageNum, boolean isFinished, int requestTag, int pageSize, int markingWay, String btId, Boolean isShowAllClass, boolean isNext);

    public abstract void loadArbitrationPageDetail(String examGroupId, String score_task_type, String topicIdSimple, int mTopicType, int pageNum, boolean isFinished, int requestTag, int pageSize);

    public abstract void loadTaskPageByGroup(String examGroupId, String score_task_type, String topicIdSimple, int mTopicType, int pageNum, boolean isFinished, int pageSize, int requestTag);

    public abstract void loadTaskPageByStudent(String examGroupId, String score_task_type, String topicIdSimple, int mTopicType, int pageNum, boolean isFinished, int requestTag, int pageSize);

    public abstract void loadTaskPageSummary(String examGroupId, String score_task_type, int mTopicType, int withGroup, int pageNum, boolean isFinished, int requestTag, int pageSize, String btId);

    public abstract void loadMarkingPage(String examGroupId, String score_task_type, String topicIdSimple, int mTopicType, int pageNum, boolean isFinished, int requestTag, int pageSize, int markingWay, Boolean isShowAllClass);

    public abstract void loadTopicPage(String examGroupId, String score_task_type, String topicIdSimple, int mTopicType, String allIds, int withGroup,
            int pageNum, boolean isFinished, int requestTag, int pageSize, int markingWay, String largeTopicId, Boolean allClass);

    public abstract void loadSubjectPage(String examGroupId, String score_task_type, String topicIdSimple, int mTopicType, String allIds, int withGroup,
            int pageNum, boolean isFinished, int requestTag, int pageSize, int markingWay, String largeTopicId, Boolean allClass);

    public abstract void loadSubjectTaskPage(String examGroupId, String score_task_type, String topicIdSimple, int mTopicType, String allIds, int withGroup,
            int pageNum, boolean isFinished, int requestTag, int pageSize, int markingWay, Boolean showAllClass);

    public abstract void loadTaskPageByIndex(String examGroupId, String score_task_type, String topicIdSimple, int mTopicType, int pageNum, boolean isFinished, int requestTag, int pageSize, int markingWay, Boolean showAllClass);

    /**
     * ScoreActivity calls this to cancel a special answer and submitSpecialAnswer to mark one. It
     * expects onStudentSpecialAnswerResult and onSpecialAnswerSubmitted in reply.
     */
    public abstract void requestStudentSpecialAnswer(String examGroupId, String topicIdSimple, String clazzId);

    public abstract void submitSpecialAnswer(String examGroupId, String btId, int bts, String problem, String answer, String realProblem);

    public abstract void loadArbitrationPage(String examGroupId, String score_task_type, String topicIdSimple, int mTopicType, int pageNum, boolean isFinished, int requestTag, int pageSize);

    public abstract void loadArbitrationList(String examGroupId, String score_task_type, String topicIdSimple, int mTopicType, int withGroup, int pageNum, boolean isFinished, int requestTag, int pageSize, String btId);

    public abstract void loadStudentProblem(String examGroupId, String studentId, String topicIdSimple, int mTopicType, int pageNum, boolean isFinished, int requestTag, String allIds);

    /**
     * The screen passes the student on screen to step forward, or "0" to get the first problem
     * paper; loadPrevStudentProblem steps back from the given student.
     */
    public abstract void loadNextStudentProblem(String examGroupId, String topicId, String studentId, int mTopicType, boolean isFinished, int requestTag);

    public abstract void loadPrevStudentProblem(String examGroupId, String topicId, String studentId, int mTopicType, boolean isFinished, int requestTag);

    /**
     * The one load with its own callback; the screen passes one that lays the returned page files
     * out.
     */
    public abstract void loadPaperImages(String examGroupId, String studentId, ListCallback callback);

    public abstract void loadTopicInfo(String topicId, int mTopicType, String examGroupId, String largeTopicId);

    /** Stores one score of a task: subject picks the qxk server, else teacher/marking/v2. */
    public void submitScore(ScoreTaskEntity task, double score, boolean subject, boolean arbitration, boolean problem) {
        String url;
        Observable<?> call;
        String eg = task.getExamGroupId(), clazzId = task.getClazzId();
        // A single-element list, so each call stores exactly one student's score for one topic,
        // with the task's exam group and class on the body.
        List<ProblemTaskSubmitBody.StudentsBean> students = Collections.singletonList(
                new ProblemTaskSubmitBody.StudentsBean(0, score, "", task.getStudentId(), task.getTopicId()));
        if (subject) {
            // arbitration is tested before problem, so a task with both flags goes to the
            // arbitration endpoint, and one with neither flag is a plain submit.
            url = arbitration ? "qxk/marking/arbitration/submit" : problem ? "qxk/marking/problem/submit" : "qxk/marking/submit";
            call = arbitration ? ApiClient.getInstance().getApi().subjectArbitrationTask(new ArbitrationTaskSubjectSubmitBody(eg, clazzId, students))
                    : problem ? ApiClient.getInstance().getApi().submitProblem(new ProblemTaskSubjectSubmitBody(eg, clazzId, students))
                    : ApiClient.getInstance().getApi().subjectSubmitTask(new SubjectTaskSubmitBody(eg, clazzId, students));
        } else {
            // Example: subject false, arbitration false and problem true send a
            // ProblemTaskSubmitBody through problemSubmitV2, named
            // teacher/marking/v2/problem/submit.
            url = arbitration ? "teacher/marking/v2/arbitration/submit" : problem ? "teacher/marking/v2/problem/submit" : "teacher/marking/v2/submit";
            call = arbitration ? ApiClient.getInstance().getApi().arbitrationSubmitTwo(new ArbitrationTaskSubmitBody(eg, clazzId, students))
                    : problem ? ApiClient.getInstance().getApi().problemSubmitV2(new ProblemTaskSubmitBody(eg, clazzId, students))
                    : ApiClient.getInstance().getApi().submitTask(new TaskSubmitBody(eg, clazzId, students));
        }
        // The same url string names the request and is given to RequestTags.create for the
        // callback, so each endpoint carries its own name.
        request(url, call, new NetworkResultCallback<Object>(getMvpView(), RequestTags.create(url, null)) {
            @Override
            protected void onSuccess(Object data) {
                // When getMvpView() returns null by the time the reply arrives, the success is
                // dropped without a call.
                if (getMvpView() != null) {
                    getMvpView().onScoreSubmitted(data);
                }
            }
        });
    }
}
