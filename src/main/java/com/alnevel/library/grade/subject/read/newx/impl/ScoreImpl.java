/*
 * Presenter for the score-marking screens: each load method sends one request to the marking API
 * and turns the reply into a ScoreResult for the view. A load method first replaces the inherited
 * paramMap, then builds an Rx chain from ApiClient. Most chains unwrap the reply with ResultMapper
 * and convert it with one of the static helpers below. Every chain then moves to
 * RxSchedulers.observeScheduler() and passes through a ResponseFlatMapper. The chain is registered
 * with addRequest under a key and a TaskResultCallback; the flat-mapper and the callback get the
 * same numeric code. Several page loads also call loadTopicInfo so the view gets the topic answer
 * for the same topic.
 */
package com.alnevel.library.grade.subject.read.newx.impl;

import ac.ApiClient;

import ae.ScoreView;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

import app.api.ResultMapper;

import com.alnevel.library.grade.R;
import com.alnevel.library.net.body.SpecialAnswerBody;
import com.alnevel.library.net.body.grade.SubjectTaskPageBody;
import com.alnevel.library.net.body.grade.TaskPageBody;
import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.FileEntity;
import com.alnevel.library.net.entity.NewListEntity;
import com.alnevel.library.net.entity.SubjectAnswerEntity;
import com.alnevel.library.net.entity.ScoreTaskEntity;

import bc.RequestTags;

import kc.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ml.RxSchedulers;

import oc.ImageTarget;

import pd.ScoreResult;

import pl.MapFunction;

import rk.ActivityUtils;
import rk.SpUtils;

import util.ResUtils;

import sd.ListCallback;

import zb.NetworkResultCallback;

import zd.ResponseFlatMapper;

/**
 * paramMap, addRequest, sendRequest and getMvpView are not declared here, so they come from
 * ScorePresenterImpl or one of its ancestors.
 */
public class ScoreImpl extends ScorePresenterImpl {
    public ScoreImpl(ScoreView mvpView) {
        super(mvpView);
    }

    /**
     * The three arbitration converters read getData() and cast it to NewListEntity with no null
     * branch, so null data reaches the ScoreResult factory as null.
     */
    private static ScoreResult toArbitrationPage(NewListEntity result) throws Throwable {
        return ScoreResult.ofArbitrationPage((NewListEntity) result.getData());
    }

    private static ScoreResult toArbitrationPageDetail(NewListEntity result) throws Throwable {
        return ScoreResult.ofArbitrationPageDetail((NewListEntity) result.getData());
    }

    private static ScoreResult toArbitrationList(NewListEntity result) throws Throwable {
        return ScoreResult.ofArbitrationList((NewListEntity) result.getData());
    }

    /**
     * markingType is passed through unchanged. When ResUtils.isNull reports the data as missing,
     * ofTaskPage gets null with the same markingType, so the view still gets a result.
     */
    private static ScoreResult toDynamicTaskPage(int markingType, NewListEntity result) throws Throwable {
        return (ResUtils.isNull(result.getData())) ? ScoreResult.ofTaskPage(null, markingType) : ScoreResult.ofTaskPage((NewListEntity) result.getData(), markingType);
    }

    private static ScoreResult toTaskPageByStudent(NewListEntity result) throws Throwable {
        return (ResUtils.isNull(result.getData())) ? ScoreResult.ofTaskList(null) : ScoreResult.ofTaskList((NewListEntity) result.getData());
    }

    private static ScoreResult toTaskPageByGroup(NewListEntity result) throws Throwable {
        return (ResUtils.isNull(result.getData())) ? ScoreResult.ofTaskPageByGroup(null) : ScoreResult.ofTaskPageByGroup((NewListEntity) result.getData());
    }

    private static ScoreResult toTaskPageSummary(NewListEntity result) throws Throwable {
        return (ResUtils.isNull(result.getData())) ? ScoreResult.ofTaskList(null) : ScoreResult.ofTaskList((NewListEntity) result.getData());
    }

    private static ScoreResult toTaskPageByIndex(int markingType, NewListEntity result) throws Throwable {
        return (ResUtils.isNull(result.getData())) ? ScoreResult.ofTaskPage(null, markingType) : ScoreResult.ofTaskPage((NewListEntity) result.getData(), markingType);
    }

    private static ScoreResult toMarkingPage(int markingType, NewListEntity result) throws Throwable {
        return (ResUtils.isNull(result.getData())) ? ScoreResult.ofMarkingPage(null, markingType) : ScoreResult.ofMarkingPage((NewListEntity) result.getData(), markingType);
    }

    /**
     * Casts the payload to ScoreTaskEntity. The callers feed this the value produced by
     * ResultMapper, so result is that mapped entity and not the raw HTTP body.
     */
    private static ScoreResult toStudentProblem(BaseEntity result) throws Throwable {
        return ScoreResult.ofStudentProblem((ScoreTaskEntity) result.getData());
    }

    private static ScoreResult toPrevStudentProblem(BaseEntity result) throws Throwable {
        return ScoreResult.ofPrevStudentProblem((ScoreTaskEntity) result.getData());
    }

    /**
     * Unlike toStudentProblem, this passes an explicit null as the second factory argument.
     */
    private static ScoreResult toStudentProblemDetail(BaseEntity result) throws Throwable {
        return ScoreResult.ofStudentProblemDetail((ScoreTaskEntity) result.getData(), null);
    }

    private static ScoreResult toTopicPage(int markingType, NewListEntity result) throws Throwable {
        return (ResUtils.isNull(result.getData())) ? ScoreResult.ofTaskPage(null, markingType) : ScoreResult.ofTaskPage((NewListEntity) result.getData(), markingType);
    }

    private static ScoreResult toSubjectTaskPage(int markingType, NewListEntity result) throws Throwable {
        return (ResUtils.isNull(result.getData())) ? ScoreResult.ofTaskPage(null, markingType) : ScoreResult.ofTaskPage((NewListEntity) result.getData(), markingType);
    }

    private static ScoreResult toSubjectPage(int markingType, NewListEntity result) throws Throwable {
        return (ResUtils.isNull(result.getData())) ? ScoreResult.ofTaskPage(null, markingType) : ScoreResult.ofTaskPage((NewListEntity) result.getData(), markingType);
    }

    /**
     * Loads a dynamic task page, then the topic info for the same topic and btId. isShowAllClass
     * is unboxed, so a null Boolean throws before any request is sent.
     */
    @Override
    public void loadDynamicTaskPage(String examGroupId, String
            score_task_type,
                  String topicIdSimple, int mTopicType, String allIds, int withGroup,
                  int pageNum, boolean isFinished, int requestTag, int pageSize, int
                          markingWay, String btId, Boolean isShowAllClass, boolean isNext) {
        // The field gets a new map instead of being cleared, so a map already given to
        // RequestTags.create for an earlier request is not changed by this call or by the
        // loadTopicInfo call at the end.
        paramMap = null;
        paramMap = new HashMap<>();
        // isFinished is sent as 1 or 0. The class filter is empty when all classes are shown, and
        // otherwise it is the "clazzId" stored in SpUtils. With isNext true, code 14 goes to both
        // the flat-mapper and the callback; with isNext false, 15 goes to both.
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi()
                .queryDynamicTaskPage(examGroupId,
                        isFinished ? 1 : 0,
                        pageNum,
                        pageSize, allIds,
                        topicIdSimple,
                        markingWay,
                        0, isShowAllClass ? "" : SpUtils.getString("clazzId"))
                .map(new ResultMapper<>())
                .map(scoreTaskEntityBaseEntity -> toDynamicTaskPage(markingWay, scoreTaskEntityBaseEntity))
                .observeOn(RxSchedulers.observeScheduler())
                .flatMap(new ResponseFlatMapper(getMvpView().getCurrentActivity(), isNext ? 14 : 15));
        // This key has no requestTag prefix, unlike the keys used by the task-page methods below.
        String url = "qxk/marking/dynamic-task-page";
        addRequest(url, observable, new TaskResultCallback(getMvpView(), isNext ? 14 : 15, requestTag, RequestTags.create(
                url, paramMap)).setFinished(isFinished));
        // Registered right after the page request, so both requests are in flight at once and
        // their results reach the view separately.
        loadTopicInfo(topicIdSimple, mTopicType, examGroupId, btId);
    }

    /**
     * The TaskPageBody here is used only as the "body" entry of the tag map. The request itself
     * takes its values as separate arguments.
     */
    @Override
    public void loadArbitrationPageDetail(String examGroupId,
                  String score_task_type, String
                          topicIdSimple, int mTopicType, int pageNum, boolean isFinished, int
                          requestTag, int pageSize) {
        TaskPageBody body = new TaskPageBody(examGroupId, score_task_type, isFinished, pageNum,
                pageSize, topicIdSimple);
        paramMap = null;
        paramMap = new HashMap<>();
        paramMap.put("body", body);
        // There is no ResultMapper step here, so toArbitrationPageDetail receives the value
        // returned by queryArbitrationTaskPage directly. Code 10 goes to both the flat-mapper and
        // the callback.
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi().queryArbitrationTaskPage(examGroupId,
                isFinished ? 1 : 0,
                pageNum, pageSize, topicIdSimple)
                .map(newListEntityBaseEntity -> toArbitrationPageDetail(newListEntityBaseEntity))
                .observeOn(RxSchedulers.observeScheduler())
                .flatMap(new ResponseFlatMapper(getMvpView().getCurrentActivity(), 10));
        // The key is prefixed with requestTag, so the same endpoint can be registered once for
        // each tag value. For example, tag 3 gives "3teacher/marking/v2/arbitration-task-page".
        // The tag given to RequestTags.create has no prefix.
        String url = requestTag + "teacher/marking/v2/arbitration-task-page";
        addRequest(url, observable, new TaskResultCallback(getMvpView(),
                10, requestTag, RequestTags.create(
                "teacher/marking/v2/arbitration-task-page", paramMap)));
    }


    /**
     * Sends the TaskPageBody itself through getSingleTask and reports the result with code 17.
     */
    @Override
    public void loadTaskPageByGroup(String examGroupId, String
            score_task_type, String topicIdSimple, int mTopicType, int
                          pageNum, boolean isFinished, int pageSize, int requestTag) {
        TaskPageBody body = new TaskPageBody(examGroupId,
                score_task_type,
                isFinished,
                pageNum,
                pageSize,
                topicIdSimple);
        paramMap = null;
        paramMap = new HashMap<>();
        paramMap.put("body", body);
        // The same body object is both sent and stored in paramMap, so the tag describes exactly
        // what was posted.
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi().getSingleTask(body)
                .map(new ResultMapper<>())
                .map(scoreSummaryEntityBaseEntity -> toTaskPageByGroup(scoreSummaryEntityBaseEntity))
                .observeOn(RxSchedulers.observeScheduler())
                .flatMap(new ResponseFlatMapper(getMvpView().getCurrentActivity(), 17));

        String url = requestTag + "teacher/marking/v2/task-page";
        addRequest(url,
                observable,
                new TaskResultCallback(getMvpView(), 17, requestTag, RequestTags.create("teacher/marking/v2/task-page", paramMap)));
    }

    /**
     * Same request as loadTaskPageByGroup, but converted with toTaskPageByStudent (a task list)
     * and reported with code 18.
     */
    @Override
    public void loadTaskPageByStudent(String examGroupId, String
            score_task_type, String topicIdSimple, int mTopicType, int
                          pageNum, boolean isFinished, int requestTag, int pageSize) {
        TaskPageBody body = new TaskPageBody(examGroupId,
                score_task_type,
                isFinished,
                pageNum,
                pageSize,
                topicIdSimple);
        paramMap = null;
        paramMap = new HashMap<>();
        paramMap.put("body", body);
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi().getSingleTask(body)
                .map(new ResultMapper<>())
                .map(scoreTaskEntityBaseEntity -> toTaskPageByStudent(scoreTaskEntityBaseEntity))
                .observeOn(RxSchedulers.observeScheduler())
                .flatMap(new ResponseFlatMapper(getMvpView().getCurrentActivity(), 18));

        String url = requestTag + "teacher/marking/v2/task-page";
        addRequest(url,
                observable,
                new TaskResultCallback(getMvpView(), 18, requestTag, RequestTags.create("teacher/marking/v2/task-page", paramMap)));
    }

    /**
     * Loads a summary across all topics: both topic fields in the body are empty strings, and
     * score_task_type goes in the seventh constructor slot.
     */
    @Override
    public void loadTaskPageSummary(String examGroupId, String
            score_task_type, int mTopicType, int withGroup,
                  int pageNum, boolean isFinished, int requestTag, int pageSize, String btId) {
        // This body uses the seven-argument constructor. The other TaskPageBody calls in this
        // class pass score_task_type second and use six arguments.
        TaskPageBody body = new TaskPageBody(examGroupId, "", isFinished, pageNum, pageSize, "", score_task_type);
        paramMap = null;
        paramMap = new HashMap<>();
        paramMap.put("body", body);
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi().getSingleTask(body)
                .map(new ResultMapper<>())
                .map(scoreSummaryEntityBaseEntity -> toTaskPageSummary(scoreSummaryEntityBaseEntity))
                .observeOn(RxSchedulers.observeScheduler())
                .flatMap(new ResponseFlatMapper(getMvpView().getCurrentActivity(), 16));
        String url = requestTag + "teacher/marking/v2/task-page";
        // setFinished(isFinished) gives the callback the same finished flag that was put in the
        // body. Code 16 goes to both the flat-mapper and the callback.
        addRequest(url, observable, new TaskResultCallback(getMvpView(), 16, requestTag, RequestTags.create("teacher/marking/v2/task-page", paramMap)).setFinished(isFinished));
    }

    /**
     * Loads the marking page with code 1. isShowAllClass must be non-null because it is unboxed.
     */
    @Override
    public void loadMarkingPage(String examGroupId,
                  String score_task_type, String
                          topicIdSimple, int mTopicType,
                  int pageNum, boolean isFinished, int
                          requestTag, int pageSize, int markingWay, Boolean isShowAllClass) {
        // The SubjectTaskPageBody only feeds the tag map. queryTaskPage gets the same values as
        // separate arguments, plus markingWay, 0 and the class filter.
        SubjectTaskPageBody body = new SubjectTaskPageBody(examGroupId, isFinished, pageNum, pageSize, "", topicIdSimple);
        paramMap = null;
        paramMap = new HashMap<>();
        paramMap.put("body", body);
        // An empty string is sent for the id list, and the eighth argument is 0. loadSubjectPage
        // and loadSubjectTaskPage send 1 in that position.
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi().queryTaskPage(examGroupId,
                isFinished ? 1 : 0,
                pageNum, pageSize, "", topicIdSimple, markingWay,
                0, isShowAllClass ? "" : SpUtils.getString
                        ("clazzId"))
                .map(new ResultMapper<>())
                .map(scoreTaskEntityBaseEntity -> toMarkingPage(markingWay, scoreTaskEntityBaseEntity))
                .observeOn(RxSchedulers.observeScheduler())
                .flatMap(new ResponseFlatMapper(getMvpView().getCurrentActivity(),
                        1));

        String url = requestTag + "teacher/marking/v2/task-page";
        addRequest(url, observable, new TaskResultCallback(getMvpView(),
                1,
                requestTag, RequestTags.create("teacher/marking/v2/task-page", paramMap)));
    }

    /**
     * Same query as loadMarkingPage, except it sends allIds and is reported with code 0. It also
     * loads the topic info for largeTopicId.
     */
    @Override
    public void loadTopicPage(String examGroupId,
                  String score_task_type, String
                          topicIdSimple, int mTopicType, String allIds, int withGroup,
                  int pageNum, boolean isFinished, int
                          requestTag, int pageSize, int markingWay, String largeTopicId, Boolean allClass) {
        paramMap = null;
        paramMap = new HashMap<>();
        // paramMap stays empty for this request, so its tag is only the endpoint path.
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi()
                .queryTaskPage(examGroupId,
                        isFinished ? 1 : 0,
                        pageNum,
                        pageSize, allIds, topicIdSimple, markingWay,
                        0,
                        allClass ? "" : SpUtils.getString
                                ("clazzId"))
                .map(new ResultMapper<>())
                .map(scoreTaskEntityBaseEntity -> toTopicPage(markingWay, scoreTaskEntityBaseEntity))
                .observeOn(RxSchedulers.observeScheduler())
                .flatMap(new ResponseFlatMapper(getMvpView().getCurrentActivity(), 0));
        String url = requestTag + "teacher/marking/v2/task-page";
        addRequest(url,
                observable, new TaskResultCallback(getMvpView(),
                        0, requestTag, RequestTags.create("teacher/marking/v2/task-page", paramMap)).setFinished(isFinished)
        );
        // loadTopicInfo replaces paramMap again. The empty map captured above for the page tag is
        // a different object and is not affected.
        loadTopicInfo(topicIdSimple, mTopicType, examGroupId, largeTopicId);
    }

    /**
     * Differs from loadTopicPage only in the eighth query argument (1 instead of 0) and in using
     * toSubjectPage. It still reports with code 0.
     */
    @Override
    public void loadSubjectPage(String examGroupId,
                  String score_task_type, String
                          topicIdSimple, int mTopicType, String allIds, int withGroup,
                  int pageNum, boolean isFinished, int
                          requestTag, int pageSize, int markingWay, String largeTopicId, Boolean allClass) {
        paramMap = null;
        paramMap = new HashMap<>();
        // allClass must be non-null because it is unboxed when the class filter is chosen.
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi()
                .queryTaskPage(examGroupId,
                        isFinished ? 1 : 0,
                        pageNum,
                        pageSize, allIds, topicIdSimple, markingWay,
                        1,
                        allClass ? "" : SpUtils.getString
                                ("clazzId"))
                .map(new ResultMapper<>())
                .map(scoreTaskEntityBaseEntity -> toSubjectPage(markingWay, scoreTaskEntityBaseEntity))
                .observeOn(RxSchedulers.observeScheduler())
                .flatMap(new ResponseFlatMapper(getMvpView().getCurrentActivity(), 0));
        String url = requestTag + "teacher/marking/v2/task-page";
        addRequest(url,
                observable, new TaskResultCallback(getMvpView(),
                        0, requestTag, RequestTags.create("teacher/marking/v2/task-page", paramMap)).setFinished(isFinished)
        );
        loadTopicInfo(topicIdSimple, mTopicType, examGroupId, largeTopicId);
    }


    /**
     * Uses the same query shape as loadSubjectPage, with an empty id list and 1 as the eighth
     * argument. It does not call loadTopicInfo and reports with code 2.
     */
    @Override
    public void loadSubjectTaskPage(String examGroupId,
                  String
                          score_task_type, String topicIdSimple, int
                          mTopicType, String allIds, int withGroup,
                  int pageNum, boolean isFinished, int requestTag, int pageSize, int markingWay, Boolean showAllClass) {
        SubjectTaskPageBody body = new SubjectTaskPageBody(examGroupId,
                isFinished, pageNum, pageSize, "", topicIdSimple);
        paramMap = null;
        paramMap = new HashMap<>();
        paramMap.put("body", body);
        // Two ResultMapper steps run before the converter.
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi()
                .queryTaskPage(examGroupId, isFinished ? 1 : 0, pageNum, pageSize, "", topicIdSimple, markingWay, 1,
                        showAllClass ? "" : SpUtils.getString("clazzId")).map(new ResultMapper<>())
                .map(new ResultMapper<>()).map(scoreTaskEntityBaseEntity -> toSubjectTaskPage(markingWay, scoreTaskEntityBaseEntity))
                .observeOn(RxSchedulers.observeScheduler())
                .flatMap(new ResponseFlatMapper(getMvpView().getCurrentActivity(), 2));
        String url = requestTag + "teacher/marking/v2/task-page";
        addRequest(url, observable, new TaskResultCallback(getMvpView(),
                2, requestTag, RequestTags.create("teacher/marking/v2/task-page", paramMap)));
    }


    /**
     * Same chain as loadSubjectTaskPage with 0 as the eighth query argument. It also reports with
     * code 2, so the code alone does not separate the two.
     */
    @Override
    public void loadTaskPageByIndex(String examGroupId, String
            score_task_type, String topicIdSimple, int mTopicType, int pageNum, boolean isFinished, int
                          requestTag, int pageSize, int markingWay, Boolean
                          showAllClass) {
        SubjectTaskPageBody body = new SubjectTaskPageBody(examGroupId,
                isFinished, pageNum, pageSize, "", topicIdSimple);
        paramMap = null;
        paramMap = new HashMap<>();
        paramMap.put("body", body);
        // Like loadSubjectTaskPage, this chain applies ResultMapper twice before converting.
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi()
                .queryTaskPage
                        (examGroupId,
                                isFinished ? 1 : 0,
                                pageNum,
                                pageSize, "", topicIdSimple, markingWay,
                                0,
                                showAllClass ? "" : SpUtils.getString("clazzId")).map(new ResultMapper<>())
                .map(new ResultMapper<>()).map(scoreTaskEntityBaseEntity -> toTaskPageByIndex(markingWay, scoreTaskEntityBaseEntity))
                .observeOn(RxSchedulers.observeScheduler())
                .flatMap(new ResponseFlatMapper(getMvpView().getCurrentActivity(), 2));
        String url = requestTag + "teacher/marking/v2/task-page";
        addRequest(url, observable, new TaskResultCallback(getMvpView(),
                2, requestTag, RequestTags.create("teacher/marking/v2/task-page", paramMap)));
    }

    /**
     * Sends the delete-special-answer call. On success it only notifies the view, and the response
     * body is ignored.
     */
    @Override
    public void requestStudentSpecialAnswer(String examGroupId, String topicIdSimple, String clazzId) {
        paramMap = null;
        paramMap = new HashMap<>();
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi().deleteSpecialAnswer(
                examGroupId,
                topicIdSimple,
                clazzId);
        String url = "qxk/marking/special-answer/{examGroupId}/topic/{topicId}/student/{studentId}";
        // Uses sendRequest with a plain NetworkResultCallback instead of addRequest and
        // TaskResultCallback, and the request has no ScoreResult conversion step.
        sendRequest(url,
                observable,
                new NetworkResultCallback<Object>(getMvpView(), RequestTags.create(url, paramMap)) {
                    @Override
                    protected void onSuccess(Object response) {
                        getMvpView().onStudentSpecialAnswerResult();
                    }
                });

    }

    /**
     * Posts a SpecialAnswerBody and, on success, passes bts back to the view unchanged so the view
     * knows which value was submitted.
     */
    @Override
    public void submitSpecialAnswer(String examGroupId, String
            btId, int bts, String problem, String answer, String realProblem) {
        SpecialAnswerBody body = new SpecialAnswerBody(examGroupId, btId, bts, problem, answer, realProblem);
        paramMap = null;
        paramMap = new HashMap<>();
        paramMap.put("body", body);
        String url = "qxk/marking/special-answer";
        sendRequest(url,
                ApiClient.getInstance().getApi().addSpecialAnswer(body),
                new NetworkResultCallback<Object>(getMvpView(), RequestTags.create(url, paramMap)) {
                    @Override
                    protected void onSuccess(Object response) {
                        getMvpView().onSpecialAnswerSubmitted(bts);
                    }
                });
    }

    /**
     * 获取任务详情
     */
    @Override
    public void loadArbitrationPage(String examGroupId, String
            score_task_type, String topicIdSimple, int mTopicType,
                  int pageNum, boolean isFinished, int requestTag, int pageSize) {
        // Same arbitration query and body as loadArbitrationPageDetail, but converted by
        // toArbitrationPage and reported with code 9.
        TaskPageBody body = new TaskPageBody(examGroupId,
                score_task_type, isFinished,
                pageNum, pageSize, topicIdSimple);
        paramMap = null;
        paramMap = new HashMap<>();
        paramMap.put("body", body);
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi().queryArbitrationTaskPage(examGroupId,
                isFinished ? 1 : 0, pageNum, pageSize, topicIdSimple)
                .map(newListEntityBaseEntity -> toArbitrationPage(newListEntityBaseEntity))
                .observeOn(RxSchedulers.observeScheduler())
                .flatMap(new ResponseFlatMapper(getMvpView().getCurrentActivity(), 9));
        String url = requestTag + "teacher/marking/v2/arbitration-task-page";
        addRequest(url, observable, new TaskResultCallback(getMvpView(),
                9, requestTag, RequestTags.create("teacher/marking/v2/arbitration-task-page", paramMap)));
    }

    /**
     * 矫正仲裁模块
     * 学生列表
     */
    @Override
    public void loadArbitrationList(String examGroupId, String
            score_task_type, String topicIdSimple, int mTopicType,
                  int withGroup, int pageNum, boolean isFinished, int requestTag, int pageSize, String btId) {
        // Arbitration student list: converted by toArbitrationList with code 8, and followed by
        // loadTopicInfo for btId.
        TaskPageBody body = new TaskPageBody(examGroupId,
                score_task_type, isFinished,
                pageNum, pageSize, topicIdSimple);
        paramMap = null;
        paramMap = new HashMap<>();
        paramMap.put("body", body);
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi().queryArbitrationTaskPage(examGroupId,
                isFinished ? 1 : 0, pageNum, pageSize, topicIdSimple)
                .map(newListEntityBaseEntity -> toArbitrationList(newListEntityBaseEntity))
                .observeOn(RxSchedulers.observeScheduler())
                .flatMap(new ResponseFlatMapper(getMvpView().getCurrentActivity(), 8));
        // The requestTag-prefixed key here uses the "qxk/marking/arbitration/task-page" path,
        // while RequestTags.create gets the "teacher/marking/v2" path.
        String url = requestTag + "qxk/marking/arbitration/task-page";
        addRequest(url, observable, new TaskResultCallback(getMvpView(),
                8, requestTag, RequestTags.create("teacher/marking/v2/arbitration-task-page", paramMap)).setFinished(isFinished)

        );
        // Runs after addRequest, so this call's paramMap replacement does not touch the map
        // captured for the list tag.
        loadTopicInfo(topicIdSimple, mTopicType, examGroupId, btId);
    }


    /**
     * 查看详情
     */
    @Override
    public void loadStudentProblem(String examGroupId, String studentId,
                  String topicIdSimple, int mTopicType, int pageNum, boolean isFinished, int requestTag, String allIds) {
        // The third API argument is studentId; it fills the studentId slot of the URL
        // template.
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi().getStudentProblem
                (examGroupId, topicIdSimple, studentId);
        // paramMap stays empty, so the tag is just the URL template and the ids appear only in the
        // API call.
        paramMap = null;
        paramMap = new HashMap<>();
        String url = "teacher/marking/v2/student-problem/{examGroupId}/{topicId}/{studentId}";
        // The reply goes straight to toStudentProblemDetail with no ResultMapper step and is
        // reported with code 5. setFinished carries isFinished to the callback.
        addRequest(requestTag + url,
                observable.map((MapFunction<BaseEntity, ScoreResult>) subjectScoreTaskEntityBaseEntity -> toStudentProblemDetail(subjectScoreTaskEntityBaseEntity))
                        .observeOn(RxSchedulers.observeScheduler()).flatMap(new ResponseFlatMapper(getMvpView().getCurrentActivity(),
                        5)), new TaskResultCallback(getMvpView(),
                5, requestTag, RequestTags.create(url, paramMap)).setFinished(isFinished));

    }


    @Override
    public void loadNextStudentProblem(String examGroupId, String
            topicId, String studentId, int mTopicType,
                  boolean isFinished, int requestTag) {
        // Next and previous chains stop after conversion, with no observeOn or ResponseFlatMapper
        // step. The callback therefore receives the ScoreResult on whatever thread the converter
        // ran on.
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().
                getApi().getNextStudentProblem
                (examGroupId, topicId, studentId)
                .map(new ResultMapper<>())
                .map(subjectScoreTaskEntityBaseEntity -> toStudentProblem(subjectScoreTaskEntityBaseEntity));
        paramMap = null;
        paramMap = new HashMap<>();
        String url = "teacher/marking/v2/next-student-problem/{examGroupId}/{topicId}/{studentId}";
        // requestTag is used for both the key and the callback; the next
        // result has code 7 and the previous one has code 6.
        addRequest(requestTag + url, observable, new TaskResultCallback(getMvpView(),
                7, requestTag, RequestTags.create(url, paramMap)));
    }

    @Override
    public void loadPrevStudentProblem(String examGroupId, String
            topicId, String
                          studentId, int mTopicType,
                  boolean isFinished, int requestTag) {
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi().getPrevStudentProblem
                (examGroupId, topicId, studentId)
                .map(new ResultMapper<>())
                .map(subjectScoreTaskEntityBaseEntity -> toPrevStudentProblem(subjectScoreTaskEntityBaseEntity));
        // Unlike loadNextStudentProblem, this fills the tag map with the three path ids.
        paramMap = null;
        paramMap = new HashMap<>();
        paramMap.put("examGroupId", examGroupId);
        paramMap.put("topicId", topicId);
        paramMap.put("studentId", studentId);
        String url = "teacher/marking/v2/prev-student-problem/{examGroupId}/{topicId}/{studentId}";
        // The key uses the prev URL template with requestTag prefixed, and the result is reported
        // with code 6.
        addRequest(requestTag + url, observable, new TaskResultCallback(getMvpView(), 6, requestTag,
                RequestTags.create("teacher/marking/v2/next-student-problem/{examGroupId}/{topicId}/{studentId}", paramMap)));
    }


    /**
     * Fetches the list of paper image URLs for a student. It downloads each one as a File and
     * calls callback.onFilesLoaded once with all files in their original order.
     */
    @Override
    public void loadPaperImages(String examGroupId, String studentId, ListCallback callback) {
        paramMap = null;
        paramMap = new HashMap<>();
        paramMap.put("examGroupId", examGroupId);
        paramMap.put("studentId", studentId);
        String url = "qxk/marking/student/{studentId}/paper-img/{examGroupId}";
        addRequest(url, ApiClient.getInstance().getApi().studentPaperImg
                        (examGroupId, studentId)
                        .map(new ResultMapper<>()),
                new NetworkResultCallback<List<String>>(getMvpView(), RequestTags.create
                        (url, paramMap)) {
                    @Override
                    protected void onSuccess(List<String> response) {
                        // With no URLs the user sees a toast and the callback is never called.
                        if (ResUtils.isEmpty(response)) {
                            ToastUtils.show(R.string.grade_score_empty_original_original);
                            return;
                        }
                        // The list is filled by the download callbacks, and its size shows how
                        // many downloads have finished.
                        List<FileEntity> list = new ArrayList<>();
                        for (int index = 0; index < response.size(); index++) {
                            // A per-iteration copy of index, because the anonymous target can only
                            // capture an effectively final local.
                            int position = index;
                            ActivityUtils.loadFile(getMvpView().getCurrentActivity(), response.get(index), new ImageTarget<File>() {
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // 加载失败时以占位文件计入，保证列表数量完整
                                    onResourceReady(new File("file://error"), null);
                                }

                                @Override
                                public void onResourceReady(File resource, Transition<? super File> transition) {
                                    // Each finished file is tagged with its original position, so
                                    // arrival order does not matter.
                                    list.add(new FileEntity(position, resource));
                                    // Only the completion that makes the count equal
                                    // response.size() reaches the callback. With three URLs the
                                    // third arrival fires it. If a download reports neither
                                    // outcome, the count never reaches the size and the callback
                                    // is not called.
                                    if (list.size() == response.size()) {
                                        // Restores request order. For example, arrivals 2, 0, 1
                                        // become 0, 1, 2. The indices are small non-negative ints,
                                        // so the subtraction cannot overflow.
                                        Collections.sort(list, (p1, p2) -> p1.getIndex() - p2.getIndex());
                                        callback.onFilesLoaded(list);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Loads the answer and info for one topic and always hands the view a list. The list is empty
     * when the reply is null, otherwise it holds that single entity.
     */
    @Override
    public void loadTopicInfo(String topicId, int mTopicType, String examGroupId, String largeTopicId) {
        paramMap = null;
        paramMap = new HashMap<>();
        paramMap.put("examGroupId", examGroupId);
        paramMap.put("topicId", topicId);
        paramMap.put("largeTopicId", largeTopicId);
        // The fixed key has no requestTag prefix, so each page load that calls this method uses
        // the same "qxk/marking/topic-info" key.
        addRequest("qxk/marking/topic-info", ApiClient.getInstance().getApi().getSubjectTopicAnswer(examGroupId, topicId, largeTopicId).map(new ResultMapper<>()),
                new NetworkResultCallback<SubjectAnswerEntity>(getMvpView(), false, RequestTags.create("qxk/marking/topic-info", paramMap)) {
                    @Override
                    protected void onSuccess(SubjectAnswerEntity response) {
                        // A new list is built on every call, so the view never gets a list that is
                        // shared between results.
                        List<SubjectAnswerEntity> list = new ArrayList<>();
                        if (response != null) {
                            list.add(response);
                        }
                        getMvpView().onTopicInfo(list);
                    }
                });
    }
}
